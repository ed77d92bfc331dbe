package api;

import app.media.BaseEncodePreview;
import app.obvotia.callback.ResultListener;

/**
 * The media module's entry points (MediaManager): encode listeners, the phone camera preview and
 * its encoder, microphone capture for talk, and the module's licence check.
 */
public interface MediaApi {
    void registerListener(MediaListener listener);

    boolean startPreviewCapture(String fileFullPath, boolean isMuted);

    void stopPreviewCapture();

    void bindView(BaseEncodePreview view);

    void unbindView();

    void switchCamera(int camera);

    void setScaleType(int type);

    void changeQuality(int[] size, float bitrate, int fps, int gop);

    void startAudioCapture(int sampleRate, int bitsPerSample, int audioId);

    void stopAudioCapture();

    void checkPermission(String permission, ResultListener callback);
}
