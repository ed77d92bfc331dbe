/*
 * Every public call goes through write. Logcat always gets the line, whatever its level. The file
 * gets it only after setLogConfig has run, and only when the level reaches minLevel. Aliases such
 * as i, e and log just rename the four level calls.
 */
package app.session

import android.util.Log
import com.tutk.IOTC.LogLevel
import java.io.File

/**
 * Log of the P2P session layer. Lines go to logcat under a TUTKP2P_ prefix; after setLogConfig
 * they are also appended to sdk.log in that directory, from the given level up.
 */
object Logger {
    @Volatile
    private var logFile: File? = null

    /**
     * Filters only the file, compared with >= using LogLevel's own ordering.
     */
    @Volatile
    private var minLevel = LogLevel.LEVEL_VERBOSE

    fun setLogConfig(dirPath: String, level: LogLevel) {
        val dir = File(dirPath)
        // A failed mkdirs is not reported; later appends then fail inside runCatching.
        dir.mkdirs()
        logFile = File(dir, "sdk.log")
        minLevel = level
    }

    private fun write(level: LogLevel, tag: String, msg: String) {
        when (level) {
            LogLevel.LEVEL_VERBOSE -> Log.v("TUTKP2P_$tag", msg)
            LogLevel.LEVEL_DEBUG -> Log.d("TUTKP2P_$tag", msg)
            LogLevel.LEVEL_INFO -> Log.i("TUTKP2P_$tag", msg)
            LogLevel.LEVEL_WARNING -> Log.w("TUTKP2P_$tag", msg)
            LogLevel.LEVEL_ERROR -> Log.e("TUTKP2P_$tag", msg)
        }
        val file = logFile ?: return
        if (level >= minLevel) {
            synchronized(this) {
                // The lock keeps lines from different threads whole, and a failing append is
                // dropped silently.
                runCatching { file.appendText("${System.currentTimeMillis()} ${level.name} $tag: $msg\n") }
            }
        }
    }

    fun debug(tag: String, msg: String) = write(LogLevel.LEVEL_DEBUG, tag, msg)

    fun info(tag: String, msg: String) = write(LogLevel.LEVEL_INFO, tag, msg)

    fun warn(tag: String, msg: String) = write(LogLevel.LEVEL_WARNING, tag, msg)

    fun error(tag: String, msg: String) = write(LogLevel.LEVEL_ERROR, tag, msg)

    fun i(tag: String, msg: String) = info(tag, msg)

    fun e(tag: String, msg: String) = error(tag, msg)

    fun log(tag: String, msg: String) = debug(tag, msg)

    fun logDetail(tag: String, msg: String) = write(LogLevel.LEVEL_VERBOSE, tag, msg)
}
