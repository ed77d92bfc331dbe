/*
 * Window and input helpers: an input filter that drops typed spaces, and a call that hides the
 * status and navigation bars for an activity.
 */
package app.util

import android.app.Activity
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WindowUtil {

    val instance get() = this

    /**
     * 用于拦截输入框空格
     */
    val spaceFilter = InputFilter { source, start, end, dest, dstart, dend ->
        if (" ".contentEquals(source)) {
            return@InputFilter ""
        }
        null
    }

    fun hideSystemBars(activity: Activity) {
        // The insets controller is looked up from the content view, and hiding is skipped when no
        // controller is found.
        val decorView: View = activity.findViewById<View>(android.R.id.content)
        val controller = ViewCompat.getWindowInsetsController(decorView)
        controller?.hide(WindowInsetsCompat.Type.systemBars())
    }
}
