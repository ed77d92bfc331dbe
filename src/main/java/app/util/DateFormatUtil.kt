/*
 * Formats epoch milliseconds as text using the caller's SimpleDateFormat pattern and the device's
 * default locale.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtil {

    val instance get() = this
    /**
     * 格式化时间
     */
    fun formatTime(date: Long, pattern: String): String {
        // A new formatter is built on every call, so no formatter state is shared between threads.
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        return formatter.format(Date(date))
    }
}
