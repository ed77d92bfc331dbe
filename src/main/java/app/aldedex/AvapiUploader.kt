/*
 * Uploads a list of local files over one AV channel of an IOTC session, going through the list
 * again and again until the coroutine is cancelled. startUpload opens the AV server once, then
 * passes each path in turn to createFileFlow. That flow reads the file in 10240-byte chunks, sends
 * each chunk with a 76-byte header and reports progress to the listeners. avIndex is set when the
 * server opens and is shared by every send. Completion or cancellation stops the server and turns
 * the session channel off.
 */
package app.aldedex

import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_AVServStartOutConfig
import com.tutk.p2p.utils.AppPreferences
import app.session.ByteCodec
import app.session.Logger
import app.session.StartConfigBuilder
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

class AvapiUploader(
    private val client: Client,
    private val avChannel: Int
) {
    /**
     * Kept only so cancelUpload can cancel it; a second startUpload replaces it, so only the
     * latest job can be cancelled.
     */
    private var uploadJob: Job? = null
    /**
     * Stays -1 until avServStartEx succeeds; a negative value stops onCompletion from calling
     * avServStop, and createFileFlow needs a started index to send.
     */
    private var avIndex: Int = -1

    // 通知上传进度或异常
    private fun notifyUploadOutput(filePath: String, progress: Int, errorCode: Int, channel: Int) {
        // Every listener gets the same report; a null uid is sent as an empty string, and
        // errorCode 0 marks a normal progress step.
        TutkClientManager.avEventListeners.forEach { listener ->
            listener.downloadUploadOutput(client.uid ?: "", channel, filePath, progress, 1, errorCode)
        }
    }

    // 构造上传buffer
    private fun buildSendBuffer(filePath: String, fileSize: Int, currentSize: Int, sendEndFlag: Int): ByteArray {
        // Layout: bytes 0-63 name, 64-67 total file size, 68-71 size of this chunk, 72 end flag,
        // 73-75 left zero.
        val tempBuffer = ByteArray(76)
        val fileName = filePath.toByteArray()
        // Names longer than 64 bytes are cut; shorter ones stay zero-padded.
        System.arraycopy(fileName, 0, tempBuffer, 0, minOf(fileName.size, 64))
        System.arraycopy(ByteCodec.intToBytes(fileSize), 0, tempBuffer, 64, 4)
        System.arraycopy(ByteCodec.intToBytes(currentSize), 0, tempBuffer, 68, 4)
        tempBuffer[72] = sendEndFlag.toByte()
        return tempBuffer
    }

    // 主上传入口
    fun startUpload(connectScope: CoroutineScope, uploadFileList: List<String>) {
        // The job runs in the caller's scope, so cancelling that scope also ends the upload;
        // createFileFlow catches its own errors, so a failed file ends only that file and the next
        // path follows.
        uploadJob = connectScope.launch {
            // 重复上传文件列表，直到协程被取消
            flow {
                // Starts the list again after its last path; isLast is true only for the final
                // index of each pass.
                while (currentCoroutineContext().isActive) {
                    uploadFileList.forEachIndexed { index, filePath ->
                        emit(filePath to (index == uploadFileList.size - 1))
                    }
                }
            }
                .onStart {
                    Logger.info("ThreadAvapiUpload", "===startUpload===")
                    val securityMode = AppPreferences.getSecurityMode(client.uid ?: "")
                    val struInConfig = StartConfigBuilder().build(client.sid, avChannel, securityMode, client.password ?: "")

                    // avServStartEx from mSid and mAVChannel
                    val struOutConfig = St_AVServStartOutConfig()
                    // onStart runs once before the first path is emitted, so every file in every
                    // pass shares this one server index.
                    avIndex = AVAPIs.avServStartEx(struInConfig, struOutConfig)
                    if (avIndex < 0) {
                        notifyUploadOutput("", 0, avIndex, avChannel)
                        // Skips all uploads but still runs onCompletion (channel off, no
                        // avServStop); the empty catch below swallows the exception.
                        throw Exception("avServStartEx failed, avIndex = $avIndex sid = ${client.sid} channel = $avChannel")
                    }
                }
                .onCompletion {
                    if (avIndex >= 0) {
                        AVAPIs.avServStop(avIndex)
                        Logger.info("ThreadAvapiUpload", "stopThread [AVAPIs.avServStop] $avIndex")
                    }
                    if (avChannel >= 0) {
                        IOTCAPIs.IOTC_Session_Channel_OFF(client.sid, avChannel)
                        Logger.info("ThreadAvapiUpload", "stopThread [IOTCAPIs.IOTC_Session_Channel_OFF] sid = ${client.sid} mAVChannel = $avChannel")
                    }
                    Logger.info("ThreadAvapiUpload", "===stopUpload===")
                }
                .flowOn(Dispatchers.IO)
                .flatMapConcat { (filePath, isLast) ->
                    createFileFlow(filePath, isLast)
                }
                .catch { }
                .collect()
        }
    }

    fun cancelUpload() {
        // Cancelling makes the isActive loops exit and runs onCompletion, which stops the server
        // and turns the channel off.
        uploadJob?.cancel()
    }


    fun createFileFlow(filePath: String, isLast: Boolean): Flow<Unit> {
        // One buffer is reused for every chunk. Each chunk is sent before the next read because
        // the operators below run in one coroutine; a buffer between them would let a read
        // overwrite unsent data.
        val tempBuffer = ByteArray(10240)
        val file = File(filePath)
        // An empty file reads -1 at once, so nothing is sent or reported and the progress division
        // never runs.
        val fileSize = file.length().toInt()
        val sendFileName = file.name
        var totalSendSize = 0
        var fileStream: FileInputStream? = null
        var result = -1
        var sendEndFlag = -1
        var progress = 0

        return flow {
            fileStream = FileInputStream(file)
            while (currentCoroutineContext().isActive) {
                val readSize = fileStream?.read(tempBuffer) ?: -1
                if (readSize <= 0) break
                totalSendSize += readSize
                // Example: a 25600-byte file read as 10240, 10240 and 5120 bytes gives progress
                // 40, 80 and 100.
                progress = (totalSendSize.toDouble() / fileSize * 100).toInt()
                emit(readSize)
            }
        }
            .transform { size ->
                sendEndFlag = if (totalSendSize == fileSize && isLast) 1 else 0
                // The end flag is 1 only for the chunk that completes the last path of the list,
                // and totalSendSize already counts this chunk. The header carries file.name, not
                // the full path.
                val buffer = buildSendBuffer(sendFileName, fileSize, size, sendEndFlag)
                while (currentCoroutineContext().isActive) {
                    result = AVAPIs.avSendFrameData(avIndex, tempBuffer, size, buffer, buffer.size)
                    // Retries every 10 ms while this code is returned; any other negative result
                    // aborts this file after a report with progress 0.
                    if (result == AVAPIs.AV_ER_EXCEED_MAX_SIZE) {
                        delay(10)
                    } else if (result < 0) {
                        Logger.warn("ThreadAvapiUpload", "[AVAPIs.avSendFrameData] = $result")
                        notifyUploadOutput(filePath, 0, result, avChannel)
                        throw Exception("avSendFrameData failed, result = $result")
                    } else {
                        break
                    }
                }
                emit(result)
            }
            .transform {
                // After the final frame, waits for avResendBufUsageRate to reach 0, checking every
                // 20 ms, before reporting and moving on.
                if (sendEndFlag == 1) {
                    delay(100)
                    while (currentCoroutineContext().isActive) {
                        result = AVAPIs.avResendBufUsageRate(avIndex).toInt()
                        if (result == 0) {
                            break
                        } else {
                            Logger.warn("ThreadAvapiUpload", "[AVAPIs.avResendBufUsageRate] = $result")
                            delay(20)
                        }
                    }
                }
                // Sent once for each chunk, after its frame has been sent.
                notifyUploadOutput(filePath, progress, 0, avChannel)
                emit(Unit)
            }
            .onStart { Logger.info("ThreadAvapiUpload", "===startUpload filePath = $filePath ===") }
            .onCompletion {
                // Runs on normal end, error and cancellation alike, so the stream is closed in
                // each case.
                fileStream?.close()
                Logger.info("ThreadAvapiUpload", "===stopUpload filePath = $filePath ===")
            }
            .catch { }
            .flowOn(Dispatchers.IO)
    }

    companion object
}
