package pribemex.log

import android.util.Log

/**
 * Every tag gets a PribemexSDK_ prefix, and setting enabled to false silences all three levels.
 */
object Logger {
    var enabled: Boolean = true

    fun isEnabled(): Boolean {
        return enabled
    }

    @JvmStatic
    fun debug(tag: String, text: String) {
        if (isEnabled()) {
            Log.d("PribemexSDK_$tag", text)
        }
    }

    @JvmStatic
    fun error(tag: String, text: String) {
        if (isEnabled()) {
            Log.e("PribemexSDK_$tag", text)
        }
    }

    @JvmStatic
    fun info(tag: String, text: String) {
        if (isEnabled()) {
            Log.i("PribemexSDK_$tag", text)
        }
    }
}
