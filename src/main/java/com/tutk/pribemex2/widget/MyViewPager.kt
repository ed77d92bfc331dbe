/*
 * A ViewPager whose swiping can be switched off and whose jumps of more than one page can skip the
 * slide animation.
 */
package com.tutk.pribemex2.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * @property canScroll 手势是否允许左右滑动
 * @property showChangeAnim 跳转超过一页时是否显示切换动画
 */
class MyViewPager (context: Context,attrs: AttributeSet?) :
    ViewPager(context, attrs) {



    var canScroll = true
    var showChangeAnim : Boolean = true


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canScroll)super.onInterceptTouchEvent(ev) else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // While scrolling is locked, touches are still consumed, so they do not reach views behind
        // the pager.
        return if (canScroll) super.onTouchEvent(ev) else true
    }

    override fun setCurrentItem(item: Int) {
        // A move to an adjacent page keeps the default smooth scroll; a jump such as page 0 to 3
        // animates only if showChangeAnim is true.
        if (abs(currentItem-item) <= 1) {
            super.setCurrentItem(item)
        } else {
            super.setCurrentItem(item, showChangeAnim)
        }
    }
}
