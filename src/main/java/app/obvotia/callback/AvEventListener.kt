/*
 * Declares the events a listener receives for a device named by a uid string. These are the
 * connect result, a client start on an av index, audio and video frames with their frame info
 * buffers, control data sent and received, and session and status check results.
 */
package app.obvotia.callback

import com.tutk.IOTC.St_AvStatus
import com.tutk.IOTC.St_SInfoEx

interface AvEventListener {
    /**
     * Reports the file path, progress, status and error code of a transfer in one call.
     */
    fun downloadUploadOutput(uid: String, channel: Int, filePath: String, progress: Int, status: Int, errorCode: Int)
    fun receiveAudioInfo(uid: String, channel: Int, audioData: ByteArray, pFrmInfoBuf: ByteArray)
    fun receiveClientStartInfo(uid: String, avIndex: Int, channel: Int)
    fun receiveConnectInfo(uid: String, result: Int)
    fun receiveIOCtrlDataInfo(uid: String, ioType: Int, data: ByteArray)
    fun receiveSessionCheckInfo(uid: String, info: St_SInfoEx, result: Int)
    fun receiveStatusCheckInfo(uid: String, status: St_AvStatus, result: Int)
    fun receiveVideoInfo(uid: String, channel: Int, videoData: ByteArray, pFrmInfoBuf: ByteArray)
    fun sendIOCtrlDataInfo(uid: String, channel: Int, ioType: Int, data: ByteArray)
    fun starListeningSuccess(uid: String, success: Boolean, avIndex: Int)
    fun startSpeakingSuccess(uid: String, success: Boolean, avIndex: Int)
}
