/*
 * Routes logging through a debug switch stored in MmkvUtils under sp_open_debug. When the switch
 * is off, nothing is written. When it is on, messages are split into pieces of at most 3072
 * characters before they reach android.util.Log. Each log function repeats the same gate-and-split
 * logic with a different Log level or tag.
 */
package app.util

import android.util.Log

object LogUtil {

    val instance get() = this

    // The other names the code logs under: info, debug and plain logs go to logInfoWithTag,
    // errors to logError, warnings to logWarning.
    fun d(tag: String?, msg: String) = logInfoWithTag(tag, msg)
    fun i(tag: String?, msg: String) = logInfoWithTag(tag, msg)
    fun info(tag: String?, msg: String) = logInfoWithTag(tag, msg)
    fun log(tag: String?, msg: String) = logInfoWithTag(tag, msg)
    fun debug(tag: String?, msg: String) = logInfoWithTag(tag, msg)
    fun debugInfo(tag: String?, msg: String) = logInfoWithTag(tag, msg)
    fun iWithTag(tag: String?, msg: String) = logInfoWithTag(tag, msg)
    fun logWithTag(tag: String?, msg: String) = logInfoWithTag(tag, msg)
    fun e(tag: String?, msg: String) = logError(tag, msg)
    fun error(tag: String?, msg: String) = logError(tag, msg)
    fun logErrorWithTag(tag: String?, msg: String) = logError(tag, msg)
    fun w(tag: String?, msg: String) = logWarning(tag, msg)

    /**
     * Read once, on first use, and then kept for the life of the process. Once it is true, logging
     * cannot be turned off without restarting.
     */
    private val debugEnabled by lazy(initializer = {
        MmkvUtils.getValue("sp_open_debug", false)
    })


    /**
     * 开启调试功能
     */
    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

    fun logInfoWithTag(tag: String?, msg: String) {
        // When the cached flag is false, the stored flag is read again on every call, so turning
        // debugging on later still takes effect.
        if (!isDebugEnabled() && !MmkvUtils.getValue("sp_open_debug", false)) {
            return
        }
        val maxLogSize = 3072
        var result = msg
        // Splits the message into 3072-character pieces. For example, a 7000-character message
        // becomes 3072, 3072 and 856, and an empty message is still logged as one empty line.
        while (result.length > maxLogSize) {
            val content = result.substring(0, maxLogSize)
            result = result.substring(maxLogSize)
            Log.i(tag, content)
        }
        Log.i(tag, result)
    }

    /**
     * Same gate and split as logInfoWithTag, but always under the fixed tag DEBUG_LOG.
     */
    fun logInfo(msg: String) {
        if (!isDebugEnabled() && !MmkvUtils.getValue("sp_open_debug", false)) {
            return
        }
        val maxLogSize = 3072
        var result = msg
        while (result.length > maxLogSize) {
            val content = result.substring(0, maxLogSize)
            result = result.substring(maxLogSize)
            Log.i("DEBUG_LOG", content)
        }
        Log.i("DEBUG_LOG", result)
    }

    /**
     * Same gate and split, but written at error level. NetworkChangeCallback logs all of its
     * events through this function.
     */
    fun logError(tag: String?, msg: String) {
        if (!isDebugEnabled() && !MmkvUtils.getValue("sp_open_debug", false)) {
            return
        }
        val maxLogSize = 3072
        var result = msg
        while (result.length > maxLogSize) {
            val content = result.substring(0, maxLogSize)
            result = result.substring(maxLogSize)
            Log.e(tag, content)
        }
        Log.e(tag, result)
    }

    /**
     * Same gate and split, written at warning level.
     */
    fun logWarning(tag: String?, msg: String) {
        if (!isDebugEnabled() && !MmkvUtils.getValue("sp_open_debug", false)) {
            return
        }
        val maxLogSize = 3072
        var result = msg
        while (result.length > maxLogSize) {
            val content = result.substring(0, maxLogSize)
            result = result.substring(maxLogSize)
            Log.w(tag, content)
        }
        Log.w(tag, result)
    }
}
