/*
 * Copies this app's logcat output into the file given by StoragePathUtils.getLogFilePath on a
 * background thread. start always calls stop first, so at most one LogcatReader is kept in
 * recorderThread. The reader's volatile running flag is cleared by stop, which then waits up to
 * one second for the thread to end and interrupts it. The reader closes its process, stream and
 * file when its loop ends.
 */
package app.util

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

object LogcatRecorder {

    val instance get() = this

    private var recorderThread: LogcatReader? = null

    /**
     * 启启动读取logcat程序
     */
    fun start() {
        // Stopping first always leaves recorderThread null, so the check below always creates a
        // fresh thread; a Thread object cannot be started twice.
        stop()
        if (recorderThread == null) {
            recorderThread = LogcatReader()
        }
        recorderThread?.start()
    }

    /**
     * 停止读取logcat程序
     */
    fun stop() {
        recorderThread?.stopReading()
        try {
            // 阻塞当前线程，超过参数指定的超时时间还没有完成线程的执行，为方法的调用返回
            recorderThread?.join(1000)
            recorderThread?.interrupt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        recorderThread = null
    }

    private class LogcatReader : Thread() {
        /**
         * Holds the current process id as text. It is used both in the command and to filter
         * lines.
         */
        private val pid: String by lazy(initializer = { android.os.Process.myPid().toString() })

        private var process: Process? = null
        private var reader: BufferedReader? = null
        private var output: FileOutputStream? = null

        @Volatile
        private var running: Boolean = true

        //只获取自己应用的日志
        private val cmd: String = "logcat | grep \"(" + pid + ")\""

        init {
            try {
                // FileOutputStream without an append flag truncates the file, so each start begins
                // a new log file. If it cannot be opened, output stays null and lines are read but
                // not written.
                output = FileOutputStream(File(StoragePathUtils.getLogFilePath()))
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * 停止读取logcat线程
         */
        fun stopReading() {
            running = false
        }

        /**
         * Ends when running is cleared or readLine returns null. The finally block releases the
         * process, reader and file in either case, and also after an IOException.
         */
        override fun run() {
            try {
                process = Runtime.getRuntime().exec(cmd)
                reader = BufferedReader(
                    InputStreamReader(
                        process!!.inputStream
                    ), 1024
                )
                while (running) {
                    val line = reader?.readLine() ?: break
                    if (line.isEmpty()) {
                        continue
                    }
                    // Only lines that contain the pid text are written, each followed by a
                    // newline.
                    if (line.contains(pid)) {
                        output?.write((line.plus("\n").toByteArray()))
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                process?.destroy()
                process = null
                reader?.close()
                reader = null
                output?.close()
                output = null
            }
        }
    }
}
