/*
 * Abstract scalable texture view that only passes setScaleType through to its parent.
 */
package app.media;

import android.content.Context;

import widget.ScalableTextureView;

public abstract class ScaleTypePreview extends ScalableTextureView {
    public ScaleTypePreview(Context context) {
        super(context);
    }


    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
    }
}
