/*
 * Singleton facade over media capture. It forwards preview commands to a single bound
 * BaseEncodePreview and owns at most one AudioEncoder at a time. Each command logs an error and
 * does nothing when its precondition fails, such as a preview call before bindView or a second
 * startAudioCapture. The static listener list, the echo-canceller fields and audioStartLock are
 * shared with AudioEncoder's thread, which reads aecActive, creates echoCanceller, notifies
 * audioStartLock and delivers encoded audio to the listeners.
 */
package app.media;

import com.tutk.aecm.AECM;
import com.tutk.libTUTKMedia.permission.PermissionCheck;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import api.MediaApi;
import api.MediaListener;
import app.obvotia.callback.ResultListener;
import helper.MediaHelper;
import pribemex.log.Logger;

public final class MediaManager implements MediaApi {

    /**
     * Nested holder class: the JVM creates its static members on the first access to Holder, and
     * class initialisation runs once, so one shared instance results.
     */
    public static final class Holder {
        public static final MediaManager instance = new MediaManager();

        public static final MediaHelper helper = new MediaHelper();

        /**
         * Synchronized list backed by a Vector, because AudioEncoder's thread iterates it while
         * other threads may register listeners.
         */
        public static final List<MediaListener> listeners
                = Collections.synchronizedList(new Vector<MediaListener>());

        @SuppressWarnings("rawtypes")
        public static final List objects
                = Collections.synchronizedList(new Vector<Object>());

        public static MediaManager getInstance() {
            return instance;
        }

        public static List<MediaListener> getListeners() {
            return listeners;
        }

    }

    public final List<ScaleTypePreview> scaleTypeViews
            = Collections.synchronizedList(new Vector<ScaleTypePreview>());

    /**
     * When this list is non-empty at the moment audio capture starts, echo cancellation is turned
     * on for that capture.
     */
    @SuppressWarnings("rawtypes")
    public final List attachedObjects
            = Collections.synchronizedList(new Vector<Object>());

    // guards creation of echoCanceller
    public static final Object aecLock = new Object();
    /**
     * volatile so the encoder thread and callers of stopAudioCapture see each other's writes.
     */
    public static volatile AECM echoCanceller = null;

    // whether echo cancellation is enabled
    public static volatile boolean aecActive = false;

    // Indicator for the audio to start to transmit
    public static final Object audioStartLock = new Object();

    /**
     * At most one view at a time; bindView leaves it unchanged until unbindView clears it.
     */
    public BaseEncodePreview boundView;
    /**
     * Non-null from startAudioCapture until stopAudioCapture; a second start is refused while it
     * is set.
     */
    public AudioEncoder audioCapture;

    public MediaManager() {
        Logger.debug("TUTKMedia", " VERSION :" + getVersion());
    }

    /**
     * Always returns the Holder instance, regardless of any other MediaManager created through the
     * public constructor.
     */
    public static MediaApi getInstance() {
        return Holder.getInstance();
    }

    public static List<MediaListener> getListeners() {
        return Holder.getListeners();
    }

    public final boolean isAvailable() {
        return true;
    }

    public String getVersion() {
        return "";
    }

    @Override
    public void registerListener(MediaListener listener) {
        // contains compares with equals, so an equal listener is rejected and only logged.
        if (!getListeners().contains(listener)) {
            getListeners().add(listener);
        } else {
            Logger.error("TUTKMedia", " TK_registerListener error ! this listener already register");
        }
    }

    @Override
    public boolean startPreviewCapture(String fileFullPath, boolean isMuted) {
        if (boundView != null) {
            // Capture needs the view's surface texture to exist; otherwise it logs and returns
            // false.
            if (boundView.getSurfaceTexture() != null) {
                return boundView.startCapture(fileFullPath, isMuted);
            } else {
                Logger.error("TUTKMedia", " TK_preview_startCapture error ! BaseEncodePreview is not Available !" + boundView.getId());
            }
        } else {
            Logger.error("TUTKMedia", " TK_preview_startCapture error ! please bindView first !");
        }
        return false;
    }

    @Override
    public void stopPreviewCapture() {
        if (boundView != null) {
            boundView.stopCapture();
        } else {
            Logger.error("TUTKMedia", " TK_preview_stopCapture error ! please bindView first");
        }

    }

    @Override
    public void bindView(BaseEncodePreview view) {
        if (isAvailable()) {
            if (boundView == null) {
                boundView = view;
            } else {
                Logger.error("TUTKMedia", " TK_encode_bindView error ! this has already bindView");
            }
        }

    }

    @Override
    public void unbindView() {
        if (boundView != null) {
            // The view runs its own unbinding before the reference is cleared, after which
            // bindView accepts a new view.
            boundView.unbindView();
            boundView = null;
        } else {
            Logger.error("TUTKMedia", " TK_encode_unBindView error ! please bindView first");
        }
    }

    @Override
    public void switchCamera(int camera) {
        if (boundView != null) {
            boundView.setCamera(camera);
        } else {
            Logger.error("TUTKMedia", " TK_preview_switchCamera error ! please bindView first");
        }
    }

    @Override
    public void setScaleType(int type) {
        if (boundView != null) {
            boundView.setScaleType(type);
        } else {
            Logger.error("TUTKMedia", " TK_preview_setScaleType error ! please bindView first");
        }
    }

    @Override
    public void changeQuality(int[] size, float bitrate, int fps, int gop) {
        if (boundView != null) {
            boundView.setQuality(size, bitrate, fps, gop);
        } else {
            Logger.error("TUTKMedia", " TK_preview_changeQuality error ! please bindView first");
        }
    }

    @Override
    public void startAudioCapture(int sampleRate, int bitsPerSample, int audioId) {
        // -1 makes the encoder size each read from audioId and sampleRate.
        startAudioCapture(sampleRate, bitsPerSample, audioId, -1);
    }

    @Override
    public void stopAudioCapture() {
        // Cleared before the encoder stops so that its cleanup releases the echo canceller. It is
        // cleared even when no capture is running.
        aecActive = false;
        if (audioCapture != null) {
            audioCapture.stop();
            audioCapture = null;
        } else {
            Logger.error("TUTKMedia", " TK_audio_stopCapture error ! please  startCapture first");
        }
    }

    @Override
    public void checkPermission(String permission, ResultListener callback) {
        PermissionCheck.checkVendor(permission, callback);
    }

    /**
     * @param sampleRate     采样率
     * @param bitsPerSample  8 or 16
     */
    public void startAudioCapture(int sampleRate, int bitsPerSample, int audioId, int bufferSize) {
        if (isAvailable()) {
            if (audioCapture == null) {
                // Checked only at start; objects attached later do not enable echo cancellation
                // until the next start.
                if (attachedObjects.size() > 0) {
                    aecActive = true;
                }
                audioCapture = new AudioEncoder();

                audioCapture.start(sampleRate, bitsPerSample, audioId, bufferSize);
            } else {
                Logger.error("TUTKMedia", " TK_audio_startCapture error ! has already  startCapture ");
            }

        }
    }
}
