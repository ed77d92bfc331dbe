/*
 * Draws a divider drawable under each visible RecyclerView child except the last, inset on both
 * sides when a margin is given. getItemOffsets reserves dividerHeight pixels below every item.
 * onDrawOver then paints the drawable on top of the drawn items, starting at each child's bottom
 * edge plus its bottom margin.
 */
package app.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tutk.zowee.R

class DividerDecoration(context: Context, private val dividerMargin: Int, private val dividerHeight: Int) :
    RecyclerView.ItemDecoration() {

    private var mDivider: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.bg_line)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // 设置分割线高度
        outRect.set(0, 0, 0, dividerHeight)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // Stops one short of childCount, so the last laid-out child gets the reserved space but no
        // drawn line.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // The line's height comes from the drawable's intrinsic height, not from
            // dividerHeight.
            val bottom = top + mDivider!!.intrinsicHeight
            // For example, dividerMargin 16 on a 360-pixel-wide list with no padding gives
            // horizontal bounds from 16 to 344.
            if (dividerMargin > 0) {
                // 从左侧到右侧
                 mDivider!!.setBounds(left + dividerMargin, top, right - dividerMargin, bottom)
            } else {
                mDivider!!.setBounds(left, top, right, bottom)
            }

            mDivider!!.draw(c)
        }
    }
}
