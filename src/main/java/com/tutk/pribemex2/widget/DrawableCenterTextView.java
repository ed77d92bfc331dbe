package com.tutk.pribemex2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shifts the canvas so the text and one compound drawable are centred together as one block.
     * With no left or right drawable, the canvas is returned unshifted.
     */
    public final Canvas translateToCenter(Canvas canvas) {
        final Drawable[] drawables = getCompoundDrawables();
        // left drawable, else the right one
        Drawable drawable = drawables[0];
        final boolean isRight = drawable == null;
        if (drawable == null) {
            drawable = drawables[2];
        }
        if (drawable != null) {
            float bodyWidth = getPaint().measureText(
                    getText().toString()) + drawable.getIntrinsicWidth() + getCompoundDrawablePadding();

            setGravity(Gravity.CENTER_VERTICAL | (isRight ? Gravity.END : Gravity.START));
            // Example: width 300 without padding and body 200 shift by 50, right for a left drawable
            // and left for a right one. A body wider than the view reverses the shift.
            float shift = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            canvas.translate(isRight ? -shift : shift, 0);
        }

        return canvas;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(translateToCenter(canvas));
    }
}
