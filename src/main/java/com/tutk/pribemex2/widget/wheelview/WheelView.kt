/*
 * Wraps NumberPicker as a list wheel: setData shows the items as strings for indexes 0 to size-1,
 * and the listener maps value changes and scroll states onto WheelListener.
 */
package com.tutk.pribemex2.widget.wheelview

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker
import ui.wheel.WheelListener

/**
 * Scrolling wheel that picks one item of a list; the listener hears the scroll and the item picked.
 */
class WheelView(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    fun setData(items: List<*>) {
        displayedValues = null
        minValue = 0
        maxValue = (items.size - 1).coerceAtLeast(0)
        // An empty list still gets one blank entry, matching the 0..0 range set above.
        displayedValues = items.map { it.toString() }.ifEmpty { listOf("") }.toTypedArray()
    }

    fun setDefaultPosition(position: Int) {
        value = position
    }

    fun setOnWheelChangedListener(listener: WheelListener) {
        setOnValueChangedListener { _, _, index -> listener.onItemSelected(this, index) }
        setOnScrollListener { _, state ->
            when (state) {
                // Idle reports the value the wheel settled on; states other than idle and touch
                // scroll report progress.
                OnScrollListener.SCROLL_STATE_IDLE -> listener.onScrollingEnded(this, value)
                OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> listener.onScrollingStarted(this)
                else -> listener.onScrollingProgress(this, value)
            }
        }
    }
}
