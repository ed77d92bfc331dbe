/*
 * Declares callbacks for scroll start, scroll progress, scroll end and item selection on a
 * WheelView; each callback may receive a null view.
 */
package ui.wheel

import com.tutk.pribemex2.widget.wheelview.WheelView

interface WheelListener {

    fun onScrollingStarted(wheelView: WheelView?)

    fun onScrollingProgress(wheelView: WheelView?, pieces: Int)

    fun onScrollingEnded(wheelView: WheelView?, index: Int)

    fun onItemSelected(wheelView: WheelView?, index: Int)
}
