/*
 * Converts dp and sp values to pixels and reads the screen size. It uses the system display
 * metrics for unit conversion and the application's WindowManager for size. Size queries take the
 * window-metrics path on Android R and later, and the display-size path before that.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.WindowManager
import com.tutk.kalay2.base.KalayApplication

object ScreenUtil {

    val instance get() = this

    /**
     * 将dp转换为px
     */
    fun dpToPx(dp: Float): Float {
        // Uses the system Resources, not an app context, so scaling follows the default display.
        // For example, at density 3.0, 16dp gives 48px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * 将sp转换为px
     */
    fun spToPx(sp: Float): Float {
        // For sp the result also includes the user's font scale, on top of the density used for
        // dp.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp,
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(): Int {
        val windowManager =
            KalayApplication.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On R and later this is the width of the current window bounds. Before R, if
            // defaultDisplay is null the point stays at zero and 0 is returned.
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val point = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay?.getSize(point)
            point.x
        }
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(): Int {
        val windowManager =
            KalayApplication.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Same split as getScreenWidth. Before R, a null defaultDisplay gives a height of 0.
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val point = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay?.getSize(point)
            point.y
        }
    }
}
