/*
 * Implements every AvEventListener callback as an empty method, so a subclass overrides only the
 * events it handles and the rest are ignored. Because the class is open and not abstract, it can
 * also be created directly as a listener that ignores every event.
 */
package app.obvotia.callback

import com.tutk.IOTC.St_AvStatus
import com.tutk.IOTC.St_SInfoEx

/**
 * Any method added to AvEventListener needs an empty override here, or this class stops compiling.
 */
open class AvCallbackAdapter : AvEventListener {
    override fun downloadUploadOutput(uid: String, channel: Int, filePath: String, progress: Int, status: Int, errorCode: Int) {}
    override fun receiveAudioInfo(uid: String, channel: Int, audioData: ByteArray, pFrmInfoBuf: ByteArray) {}
    override fun receiveClientStartInfo(uid: String, avIndex: Int, channel: Int) {}
    override fun receiveConnectInfo(uid: String, result: Int) {}
    override fun receiveIOCtrlDataInfo(uid: String, ioType: Int, data: ByteArray) {}
    override fun receiveSessionCheckInfo(uid: String, info: St_SInfoEx, result: Int) {}
    override fun receiveStatusCheckInfo(uid: String, status: St_AvStatus, result: Int) {}
    override fun receiveVideoInfo(uid: String, channel: Int, videoData: ByteArray, pFrmInfoBuf: ByteArray) {}
    override fun sendIOCtrlDataInfo(uid: String, channel: Int, ioType: Int, data: ByteArray) {}
    override fun starListeningSuccess(uid: String, success: Boolean, avIndex: Int) {}
    override fun startSpeakingSuccess(uid: String, success: Boolean, avIndex: Int) {}
}
