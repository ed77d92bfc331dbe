/*
 * Downloads files from a device over AVAPIs, with one coroutine job per channel. startDownload
 * launches a flow that first opens an AV client for the channel, then polls for frames and writes
 * each frame to a file. The file name, size, chunk size and end flag are read from an 80-byte
 * frame header. Progress goes to the registered listeners, and on completion the stream is closed
 * and the AV client stopped or exited. Jobs are kept by channel under a lock on the map, and
 * cancel stops one of them or all.
 */
package app.aldedex

import app.session.ByteCodec
import app.session.Logger
import app.session.SessionConfigFactory
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.St_AVClientStartOutConfig
import com.tutk.p2p.utils.AppPreferences
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AvapiDownloader(private val client: Client) {
    /**
     * Holds the most recently launched job and is overwritten on each call.
     */
    private var downloadJob: Job? = null
    /**
     * Maps channel to its running job; it is only read or written inside synchronized(jobs).
     */
    private val jobs = hashMapOf<Int, Job>()

    fun startDownload(scope: CoroutineScope, dirPath: String, channel: Int) {
        // Skips a channel that already has a registered job.
        if (synchronized(jobs) { jobs[channel] } != null) return
        downloadJob = scope.launch {
            var outputStream: OutputStream? = null
            val frameInfo = IntArray(1)
            val nFrmSize = IntArray(1)
            val nFrmInfoSize = IntArray(1)
            val nActualFrmSize = IntArray(1)
            // frameData receives the file bytes, and frameInfoBuf is the header: name in bytes 0
            // to 63, file size at 64, chunk size at 68 and end flag at 72.
            val frameData = ByteArray(1048576)
            val frameInfoBuf = ByteArray(80)
            var downloadSize = 0
            var saveFilePath = ""
            var progress = 0
            // Stays -1 until onStart sets it; onCompletion uses its sign to choose between
            // avClientStop and avClientExit.
            var avIndex = -1

            flow {
                Logger.log(
                    TAG,
                    "===startDownload ---- flow ----"
                )
                // Errors never end this loop; it runs until the coroutine is cancelled, by
                // cancel() or by the end flag.
                while (currentCoroutineContext().isActive) {
                    val nFrameData = AVAPIs.avRecvFrameData2(
                        avIndex,
                        frameData,
                        frameData.size,
                        nFrmSize,
                        nActualFrmSize,
                        frameInfoBuf,
                        frameInfoBuf.size,
                        nFrmInfoSize,
                        frameInfo
                    )
                    // This result is retried after a short 4 ms wait, and other non-positive
                    // results are logged and retried after 33 ms.
                    if (nFrameData == -20012) {
                        delay(4)
                    } else if (nFrameData <= 0) {
                        Logger.log(
                            TAG,
                            "===startDownload ---- 其他错误----readSize:$nFrameData"
                        )
                        delay(33)
                    } else {
                        Logger.log(
                            TAG,
                            "===startDownload ---- flow ----readSize:$nFrameData"
                        )
                        // map runs before emit returns, so frameData is written out before the
                        // next receive overwrites it.
                        emit(nFrameData)
                    }
                }
            }.onStart {
                Logger.log(TAG, "===startDownload dirPath = $dirPath ===")
                val securityMode =
                    AppPreferences.getSecurityMode(client.uid ?: "")
                // 创建会话连接信息
                val sessionConfig = SessionConfigFactory().createConfig(
                    client.sid,
                    channel,
                    client.password ?: "",
                    securityMode
                )
                val stAVServStartOutConfig = St_AVClientStartOutConfig()
                avIndex = AVAPIs.avClientStartEx(
                    sessionConfig,
                    stAVServStartOutConfig
                )
                Logger.log(TAG, "===startDownload AVAPIs.avClientStartEx = $avIndex")
                // A failed start is reported with an empty name and avIndex as the code, then
                // thrown so that the flow ends through onCompletion and the empty catch.
                if (avIndex < 0) {
                    sendOutput("", 0, avIndex, channel)
                    throw Exception(
                        "avServStartEx failed, avIndex = "
                                + avIndex
                                + " sid = "
                                + client.sid
                                + " channel = "
                                + channel
                    )
                }
            }.map { nFrameData ->
                val filePathByte = ByteArray(64)
                System.arraycopy(frameInfoBuf, 0, filePathByte, 0, filePathByte.size)
                val fileName = ByteCodec.readString(filePathByte)
                val fileSize = ByteCodec.readInt(frameInfoBuf, 64)
                // 用于标识当前帧数据中所包含的文件数据的字节大小。
                val nFrmSize = ByteCodec.readInt(frameInfoBuf, 68)
                // 后续是否还有帧的标记。
                val nEndFlag = frameInfoBuf[72]
                // downloadSize 0 marks the start of a new file: the previous stream is closed and
                // a new one opened at a checked path.
                if (downloadSize == 0) {
                    saveFilePath = resolveSavePath(dirPath, fileName)
                    Logger.logDetail(
                        TAG,
                        " filePath = " + saveFilePath + " channel = " + channel + "   ,dataLength:" + nFrmSize + "  ,fileName:" + fileName
                    )
                    // 设置保存路径
                    outputStream?.close()
                    outputStream = FileOutputStream(saveFilePath)
                }
                // 将数据写入文件
                outputStream?.write(frameData, 0, nFrameData)
                downloadSize += nFrmSize
                // For example, 250000 of 1000000 gives 25; a fileSize of 0 makes the quotient
                // Infinity, which toInt turns into Int.MAX_VALUE.
                progress = (downloadSize.toDouble() / fileSize * 100).toInt()
                Logger.logDetail(
                    TAG,
                    "fileDownloadSize = " + downloadSize + " fileSize = " + fileSize + " progress = " + progress + " endFlag = " + nEndFlag + " channel = " + channel
                )
                sendOutput(saveFilePath, progress, 0, channel)
                // Resetting here makes the next frame open the next file.
                if (downloadSize >= fileSize) {
                    //文件下载完成，开始切换文件下载
                    downloadSize = 0
                }
                // A flag of 1 cancels the current coroutine, so the receive loop stops at its
                // isActive check.
                if (nEndFlag.toInt() == 1) {
                    currentCoroutineContext().cancel()
                }
            }
                .onCompletion { cause: Throwable? ->
                    if (cause != null) {
                        Logger.log(
                            TAG,
                            "onCompletion  error = " + cause.message
                        )
                    }
                    // Frees the channel so a new download may start on it.
                    synchronized(jobs) { jobs.remove(channel) }
                    if (outputStream != null) {
                        outputStream!!.flush()
                        outputStream!!.close()
                    }
                    // A non-negative index means avClientStartEx succeeded; otherwise the session
                    // channel is exited when sid is valid.
                    if (avIndex >= 0) {
                        AVAPIs.avClientStop(avIndex)
                        Logger.log(
                            TAG,
                            "stopThread [AVAPIs.avClientStop] avIndex = $avIndex"
                        )
                    } else if (client.sid >= 0) {
                        AVAPIs.avClientExit(client.sid, channel)
                        Logger.log(
                            TAG,
                            "stopThread [AVAPIs.avClientExit] sid = " + client.sid + " avChannel = " + channel
                        )
                    }
                    Logger.log(TAG, "===stopDownload dirPath = $dirPath ===")
                }
                .catch { }
                .flowOn(Dispatchers.IO)
                .collect()
        }
        // Registers the job after launch, and removes the entry when the job completes only if it
        // still maps to this same job, so a newer job for the channel stays registered.
        downloadJob?.let { job ->
            synchronized(jobs) { jobs[channel] = job }
            job.invokeOnCompletion {
                synchronized(jobs) { if (jobs[channel] === job) jobs.remove(channel) }
            }
        }
    }

    /**
     * With null, every job is cancelled from a snapshot copied under the lock, so removals by
     * completion handlers do not touch the list being walked.
     */
    fun cancel(channel: Int? = null) {
        if (channel == null) {
            synchronized(jobs) { jobs.values.toList() }.forEach {
                it.cancel()
            }
        } else {
            synchronized(jobs) { jobs[channel] }?.cancel()
        }
    }

    /**
     * Joins dirPath and fileName as plain strings, then requires the canonical result to lie under
     * the base directory. That base is dirPath when it ends with a separator, otherwise dirPath's
     * parent. For example, "/data/dl/" with "../x" resolves to "/data/x" and throws, which ends
     * the flow.
     */
    private fun resolveSavePath(dirPath: String, fileName: String): String {
        val path = dirPath + fileName
        val base = if (dirPath.isEmpty()) {
            File(".")
        } else if (dirPath.endsWith("/") || dirPath.endsWith(File.separator)) {
            File(dirPath)
        } else {
            File(dirPath).absoluteFile.parentFile ?: File(".")
        }
        val basePath = base.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        if (!File(path).canonicalPath.startsWith(prefix)) {
            throw IllegalArgumentException("invalid file name: $fileName")
        }
        return path
    }

    /**
     * Notifies each listener with the uid, or an empty string when it is null, and always passes 0
     * as the fifth argument.
     */
    private fun sendOutput(fileName: String, progress: Int, code: Int, channel: Int) {
        for (listener in TutkClientManager.avEventListeners) {
            listener.downloadUploadOutput(
                client.uid ?: "",
                channel,
                fileName,
                progress,
                0,
                code
            )
        }
    }

    companion object {

        private const val TAG = "ThreadAvapiDownload"
    }

}
