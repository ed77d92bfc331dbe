/*
 * Captures mono PCM from the microphone on a background thread, optionally runs each chunk through
 * a shared echo canceller, encodes it with FFmpeg and hands each encoded frame to every registered
 * MediaManager listener. start copies the settings into fields and launches EncodeThread, which
 * reads those fields; stop clears the thread's running flag and waits briefly for it. The thread
 * notifies MediaManager.audioStartLock once recording has begun, and it shares
 * MediaManager.echoCanceller and aecActive with MediaManager, which turns aecActive off before
 * stopping so the canceller is released during cleanup.
 */
package app.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tutk.aecm.AECM;
import com.tutk.ffmpeg.FFmpeg;

import util.AudioUtil;
import pribemex.log.Logger;

public class AudioEncoder {
    public EncodeThread encodeThread;
    public int audioId;
    public int sampleRate;
    public int bitsPerSample;
    /**
     * -1 while no AudioRecord is active; the thread sets it to the recorder's session id once
     * recording starts and resets it to -1 in its cleanup.
     */
    public int audioSessionId = -1;
    /**
     * -1 makes the thread size its read buffer with AudioUtil.frameSize(audioId, sampleRate).
     */
    public int bufferSize;

    /**
     * @param sampleRate     采样率
     * @param bitsPerSample  8 or 16
     * @param audioId        audio id
     * @param bufferSize     buffer size, -1 to compute it from audioId and sampleRate
     */
    public void start(int sampleRate, int bitsPerSample, int audioId, int bufferSize) {
        // The fields are written before Thread.start, so the new thread sees these values.
        this.audioId = audioId;
        this.bufferSize = bufferSize;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        encodeThread = new EncodeThread();
        encodeThread.start();
    }

    public void stop() {
        if (encodeThread != null) {
            encodeThread.requestStop();
            try {
                // Waits at most 500 ms. The loop checks the flag only between reads, so the thread
                // may still be finishing a read and its cleanup after the reference is dropped
                // below.
                encodeThread.join(500L);
            } catch (InterruptedException e) {
                Logger.error("MediaAudioEncode", e.toString());
            }

            encodeThread = null;
        }
    }

    public class EncodeThread extends Thread {
        /**
         * volatile so the loop sees the change made by requestStop from another thread.
         */
        public volatile boolean running = true;

        public EncodeThread() {
        }

        public void requestStop() {
            running = false;
        }

        public void run() {
            super.run();
            // start encoder
            FFmpeg fFmpeg = new FFmpeg();
            // The third argument is 0 for 8-bit samples and 1 for any other width, so 16 gives 1.
            // When this returns false, no recorder is opened and the thread ends after logging.
            boolean result = fFmpeg.startAudioEncoder(audioId, sampleRate,
                    bitsPerSample == 8 ? 0 : 1, 0);
            Logger.debug("MediaAudioEncode", " ------startEncodeThread------ mAudioID = " + audioId + " mAudioSampleRate = " + sampleRate + " mAudioBit = " + bitsPerSample + " result = " + result);

            // start AudioRecord
            if (result) {
                int audioFormat = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT
                        : AudioFormat.ENCODING_PCM_16BIT;
                // This minimum becomes the recorder's internal buffer. The size of each read is
                // chosen separately below.
                int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, audioFormat);
                AudioRecord audioRecord = null;
                try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, AudioFormat.CHANNEL_IN_MONO, audioFormat, minBufferSize);
                audioRecord.startRecording();
                audioSessionId = audioRecord.getAudioSessionId();
                Logger.debug("MediaAudioEncode", " minBufferSize = " + minBufferSize + " mRecordSessionId = " + audioSessionId);

                // start Encoding
                synchronized (MediaManager.audioStartLock) {
                    // Sent only after startRecording succeeds. notify wakes one thread waiting on
                    // the lock; if none is waiting, the signal is lost.
                    MediaManager.audioStartLock.notify();
                }
                final byte[] buffer;
                // For example, bufferSize 640 gives 640-byte reads, and -1 gives one frame as
                // computed by AudioUtil.
                if (bufferSize == -1) {
                    buffer = new byte[AudioUtil.frameSize(audioId, sampleRate)];
                } else {
                    buffer = new byte[bufferSize];
                }

                while (running) {
                    // Blocking read. A return of 0 or a negative error code is skipped, and the
                    // loop reads again.
                    int len = audioRecord.read(buffer, 0, buffer.length);

                    if (len > 0) {
                        // is aec enabled
                        if (MediaManager.aecActive) {
                            // Double-checked creation: the volatile field is tested again inside
                            // aecLock, so only one AECM is built and initialised, using the
                            // recorder's actual sample rate.
                            if (MediaManager.echoCanceller == null) {
                                synchronized (MediaManager.aecLock) {
                                    if (MediaManager.echoCanceller == null) {
                                        Logger.info("MediaAudioEncode", "=== start AEC ===");
                                        MediaManager.echoCanceller = new AECM();
                                        MediaManager.echoCanceller.init(audioRecord.getSampleRate());
                                    }
                                }
                            }
                            // Works on the buffer in place before it is encoded.
                            MediaManager.echoCanceller.cancelEcho(buffer);
                        }

                        byte[] out = fFmpeg.encodeAudio(buffer, len);
                        if (out != null && out.length > 0) {
                            for (int i = 0; i < MediaManager.getListeners().size(); i++) {
                                // Every listener gets the same array and a wall-clock timestamp
                                // taken at delivery time.
                                MediaManager.getListeners().get(i).onAudioEncodeCallback(out, out.length, System.currentTimeMillis());
                            }
                        }
                    }
                }
                } finally {
                // stop Encode
                fFmpeg.stopAudioEncoder();
                if (audioRecord != null) {
                    // AudioRecord.stop throws IllegalStateException on an uninitialised recorder,
                    // hence the state check; release is called either way.
                    if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                        audioRecord.stop();
                    }
                    audioRecord.release();
                }
                // The canceller is kept while aecActive is still true, so it is torn down only
                // after MediaManager has turned echo cancellation off.
                if (MediaManager.echoCanceller != null && !MediaManager.aecActive) {
                    Logger.info("MediaAudioEncode", "=== stop AEC ===");
                    MediaManager.echoCanceller.unInit();
                    MediaManager.echoCanceller = null;
                }
                audioSessionId = -1;
                }

                Logger.debug("MediaAudioEncode", " ------stop Audio EncodeThread------");
            }
        }
    }

}
