/*
 * Centers a text view's text together with its left or right compound drawable by choosing start
 * or end gravity, then shifting the canvas before the base class draws.
 */
package com.tutk.pribemex2.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class MyDrawableCenterTextView (context: Context,attrs: AttributeSet?):
    AppCompatTextView(context,attrs,0) {

    // Shifts the canvas so that text and left/right drawable are centered together
    override fun onDraw(canvas: Canvas) {
        val drawables = compoundDrawables
        val drawableLeft = drawables[0]
        val drawableRight = drawables[2]

        val textLength = paint.measureText(text.toString())

        if(drawableLeft != null){
            this.gravity = Gravity.START or Gravity.CENTER
            // Example: text 100px, drawable padding 10, drawable 40, width 300 and no view padding
            // give a body of 150 and a shift of 75px to the right.
            val bodyWidth = textLength + compoundDrawablePadding + drawableLeft.intrinsicWidth.toFloat()
            if (width - bodyWidth > 0)
                canvas.translate((width - bodyWidth - paddingRight - paddingLeft) / 2, 0f)
        }
        if (drawableRight != null) {
            this.gravity = Gravity.END or Gravity.CENTER
            val bodyWidth = textLength + compoundDrawablePadding + drawableRight.intrinsicWidth.toFloat()
            if (width - bodyWidth > 0)
                // With end gravity the content hugs the right edge, so the same half-gap is
                // applied leftward.
                canvas.translate((-(width - bodyWidth - paddingRight - paddingLeft) / 2).toFloat(), 0f)
        }
        if (drawableRight == null && drawableLeft == null) {
            this.gravity = Gravity.CENTER
        }
        super.onDraw(canvas)
    }
}
