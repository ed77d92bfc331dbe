package app.media;

import widget.ScalableTextureView;

public abstract class ScaleTypePreview extends ScalableTextureView {

    /**
     * Forwards to the superclass unchanged, so scale behaviour is the same as
     * ScalableTextureView's.
     */
    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
    }
}
