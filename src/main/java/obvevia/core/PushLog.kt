package obvevia.core

/**
 * Every tag gets the "obvevia_" prefix, so "ObveVia" logs as "obvevia_ObveVia". With enabled
 * false, nothing is logged.
 */
object PushLog {
    const val TAG_PREFIX = "obvevia_"
    @JvmField
    var enabled = true
    const val TEST_TAG = "dev_test"

    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    fun logInfo(tag: String, content: String) {
        if (enabled) {
            android.util.Log.i(TAG_PREFIX + tag, content)
        }
    }

    fun logWarn(tag: String, content: String) {
        if (enabled) {
            android.util.Log.w(TAG_PREFIX + tag, content)
        }
    }

    fun logError(tag: String, content: String) {
        if (enabled) {
            android.util.Log.e(TAG_PREFIX + tag, content)
        }
    }
}
