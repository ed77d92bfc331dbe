package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the QR scanner view of the bga-qrcode library (outside code that drives the phone
 * camera): a plain FrameLayout with the members the app calls. There is no camera here; a decoded
 * frame is handed in through {@link #onFrameDecoded(String)} and reaches the screen's delegate.
 */
public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Delegate delegate;
    private boolean previewing;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        previewing = true;
    }

    public void stopCamera() {
        stopSpot();
        previewing = false;
    }

    /** Starts the preview if needed and decodes the frames that follow. */
    public void startSpotAndShowRect() {
        startCamera();
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    /** Decodes a QR code from the picture at path and reports it (null when none is found). */
    public abstract void decodeQRCode(String path);

    /**
     * The text of a camera frame that decoded: while spotting it goes to the delegate on the main
     * thread, as a scan does. Returns false when nothing is being scanned.
     */
    public boolean onFrameDecoded(final String text) {
        if (!previewing || !spotting) {
            return false;
        }
        mainHandler.post(() -> {
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(text);
            }
        });
        return true;
    }
}
