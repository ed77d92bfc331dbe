/*
 * Shows a small tip popup whose text, background and size are set after construction, and places
 * it centred above an anchor view. setup configures the close behaviour, background, text and
 * size. setContentText swaps the text and resizes a popup that is already showing. showAtAnchor
 * then positions it on screen.
 */
package app.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import app.util.ScreenUtil
import com.tutk.zowee.R

class TipsPopupWindow(context: Context) : PopupWindow(context) {
    init {
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_popuwidow_tips, null)
        contentView = rootView
    }

    fun setContentText(content: Int) {
        this.contentView.findViewById<TextView>(R.id.tv_content).apply {
            this.text = this.context.getString(content)
            val textPaint = TextPaint()
            val measureText = textPaint.measureText("${this.text}")
            // Width is the text's width measured with a default TextPaint, plus 50, converted as
            // dp to pixels. Height is fixed at 30 dp.
            this@TipsPopupWindow.width = ScreenUtil.dpToPx(measureText + 50f).toInt()
            this@TipsPopupWindow.height = ScreenUtil.dpToPx(30f).toInt()
        }
        update(width, height)
    }

    fun setup(
        drawableId: Int,
        @StringRes id: Int,
        outsideClose: Boolean,
        w: Int,
        h: Int,
        closeAction: (() -> Unit)? = null,
    ) {
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val closeView =
            this.contentView.findViewById<AppCompatImageView>(R.id.image_close)
        this.isOutsideTouchable = outsideClose
        // When outside touches close the popup, the close icon is hidden. Otherwise the icon is
        // the way to close it, and it runs closeAction before dismiss.
        if (this.isOutsideTouchable) {
            closeView.visibility = View.GONE
        } else {
            closeView.setOnClickListener {
                closeAction?.invoke()
                dismiss()
            }
        }
        contentView.measure(0, 0)
        contentView.setBackgroundResource(drawableId)
        this.contentView.findViewById<TextView>(R.id.tv_content).apply {
            this.text = this.context.getString(id)
        }
        width = w
        height = h
    }

    fun showAtAnchor(v: View) {
        var x = IntArray(2)
        v.getLocationOnScreen(x)
        // Centres the popup over the anchor and puts its bottom edge at the anchor's top. For
        // example, an anchor at x 100, 60 wide, with a 200-wide popup gives x = 100 + (30 - 100) =
        // 30.
        showAtLocation(v, Gravity.NO_GRAVITY, x[0] + (v.width / 2 - width / 2), x[1] - height)
    }
}
