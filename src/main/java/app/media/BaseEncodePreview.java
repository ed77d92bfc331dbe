/*
 * Base for a scalable texture view that captures and encodes its preview. Subclasses implement
 * capture, rotation and unbinding, while this class stores the encoding settings given through
 * setQuality and setCamera and returns them from getters. MediaManager drives the bound instance
 * through these methods.
 */
package app.media;

import android.content.Context;

import widget.ScalableTextureView;

public abstract class BaseEncodePreview extends ScalableTextureView {
    public BaseEncodePreview(Context context) {
        super(context);
    }

    public int[] resolution;
    public float bitrate;
    public int fps;
    public int gop;
    public int camera;

    public abstract void stopCapture();

    public abstract boolean startCapture(String fileFullPath, boolean withMicroPhone);

    public abstract void unbindView();

    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
    }

    public void setQuality(int[] size, float bitrate, int fps, int gop) {
        // The array is stored by reference, so later changes by the caller show up in
        // getResolution.
        this.resolution = size;
        this.bitrate = bitrate;
        this.fps = fps;
        this.gop = gop;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public abstract void setRotation(int rotation);

    public float getBitrate() {
        return bitrate;
    }

    public int getCamera() {
        return camera;
    }

    public int getFPS() {
        return fps;
    }

    public int getGOP() {
        return gop;
    }

    public int[] getResolution() {
        return resolution;
    }

    public abstract int getEncodeRotation();

}
