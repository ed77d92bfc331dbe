package app.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.WindowCompat
import com.tutk.kalay2.base.KalayApplication

/**
 * The status bar: its height, and a transparent bar that the screen's content runs under.
 */
object StatusBarHelper {

    fun getStatusBarHeight(): Int {
        val resources = KalayApplication.application.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** With a view given, it is padded down by the bar's height so it stays below the bar. */
    fun setupTransparentStatusBar(activity: Activity, view: View?) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
        view?.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(), view.paddingRight, view.paddingBottom)
    }
}
