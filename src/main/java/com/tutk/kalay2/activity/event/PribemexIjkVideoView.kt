/*
 * A video view that turns flings into short PTZ moves. The listener set in init calls handleFling,
 * which sends one direction command and then sends 0 a second later. Flings are ignored while
 * gestures are off, while the view is scaled, or within 500 ms of the last accepted fling.
 */
package com.tutk.kalay2.activity.event

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView

class PribemexIjkVideoView(context: Context?, attrs: AttributeSet?) : IjkVideoView(context, attrs) {

    private var gestureEnabled = false

    private var lastGestureTime = 0L

    init {
        setListener { e1, e2, velocityX, velocityY -> handleFling(this, e1, e2, velocityX, velocityY) }
        gestureEnabled = true
    }

    fun setGestureEnabled(enable: Boolean) {
        gestureEnabled = enable
    }

    companion object {
        fun handleFling(
            view: PribemexIjkVideoView,
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ) {
            if (!view.gestureEnabled) return
            if (view.scaleX != 1.0f) return

            val now = System.currentTimeMillis()
            // Only accepted flings update the timestamp. For flings at 0, 300 and 600 ms, the
            // second is dropped and the third is accepted.
            if (now - view.lastGestureTime < 500L) return
            view.lastGestureTime = now

            // Horizontal travel is tested first, so a fling 150 px left and 150 px up sends 3.
            if (e1.x - e2.x > 100.0f && kotlin.math.abs(velocityX) > 0.0f) {
                PtzControlViewModel.sendPtzCommand(3)
            } else if (e2.x - e1.x > 100.0f && kotlin.math.abs(velocityX) > 0.0f) {
                PtzControlViewModel.sendPtzCommand(6)
            } else if (e1.y - e2.y > 100.0f && kotlin.math.abs(velocityY) > 0.0f) {
                PtzControlViewModel.sendPtzCommand(1)
            } else if (e2.y - e1.y > 100.0f && kotlin.math.abs(velocityY) > 0.0f) {
                PtzControlViewModel.sendPtzCommand(2)
            }

            // Stop the movement after one second
            GlobalScope.launch {
                delay(1000L)
                PtzControlViewModel.sendPtzCommand(0)
            }
        }
    }
}
