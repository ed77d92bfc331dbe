package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The TextureView the phone-camera previews (BaseEncodePreview, ScaleTypePreview) draw on; it keeps
 * the scale type they are given.
 */
public class ScalableTextureView extends TextureView {
    protected int scaleType;

    public ScalableTextureView(Context context) {
        super(context);
    }

    public ScalableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(int type) {
        scaleType = type;
        requestLayout();
    }
}
