/*
 * Draws and toggles an on/off switch: a click goes through performClick to toggle and setChecked,
 * which stores the state, redraws and calls the listener; onDraw reads the state for the track
 * color and thumb side.
 */
package com.tutk.pribemex2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tutk.zowee.R;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it; the listener hears
 * every change, whether the user or the code made it (callers tell them apart with isPressed()).
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private int checkedColor;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedColor = context.getColor(R.color.main_green);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * A repeated value returns here, so neither a redraw nor a listener call happens.
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Toggles first, so a click listener run by super.performClick already sees the new state.
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48x28 dp unless the parent's spec sets another size; at density 2 that is 96x56
        // px.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // r is half the height, so the track's ends are round; the thumb, 2 px smaller in radius,
        // centers at r when off and at w - r when on.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(checked ? checkedColor : getContext().getColor(R.color.gray_238));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(getContext().getColor(R.color.white));
        canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
    }
}
