package obvevia.core

import com.tutk.obvevia.ObveVia
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/**
 * One GET to a push relay, run on its own thread; get() on the returned Future waits for the
 * result: the reply's body and HTTP status, or, when no reply came, the failure's text and
 * ObveVia.ERROR_CODE_PROCESS.
 */
class ApiService {

    class TaskResult(val errMsg: String, val errCode: Int)

    fun execute(url: String): Future<TaskResult> {
        val task = FutureTask {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    val code = connection.responseCode
                    val body = (if (code < 400) connection.inputStream else connection.errorStream)
                        ?.bufferedReader()?.use { it.readText() } ?: ""
                    TaskResult(body, code)
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                TaskResult(e.toString(), ObveVia.ERROR_CODE_PROCESS)
            }
        }
        Thread(task, "obvevia-api").start()
        return task
    }
}
