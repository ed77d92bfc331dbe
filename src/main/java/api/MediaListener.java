package api;

/**
 * Receives what the media module encodes: microphone audio (talk) and preview video.
 */
public interface MediaListener {
    void onAudioEncodeCallback(byte[] data, int len, long pts);

    void onVideoEncodeCallback(byte[] data, int len, int frame, boolean isKey, long pts);
}
