package app.util

import android.view.View
import com.tutk.zowee.R

/**
 * Tells a second tap on the same view within half a second from a real one.
 */
object ClickDebouncer {

    private const val INTERVAL_MS = 500L

    val instance get() = this

    fun isRapidClick(view: View): Boolean {
        val now = System.currentTimeMillis()
        val last = view.getTag(R.id.view_tag_click_time) as? Long
        view.setTag(R.id.view_tag_click_time, now)
        return last != null && now - last < INTERVAL_MS
    }

    fun isFastClick(view: View) = isRapidClick(view)

    fun rapidClick(view: View) = isRapidClick(view)
}
