/*
 * Declares frame-level callbacks keyed by an integer sid rather than a uid. Audio and video frames
 * arrive with a timestamp and size, and video also carries its dimensions and a key-frame flag.
 */
package app.obvotia.callback

import com.tutk.IOTC.St_AvStatus
import com.tutk.IOTC.St_SInfoEx

interface AvFrameListener {
    fun receiveIOCtrlData(sid: Int, ioType: Int, data: ByteArray)
    fun receiveAudioData(sid: Int, channel: Int, audioData: ByteArray, timestamp: Long, size: Int)
    /**
     * The channel comes before avIndex here, the reverse of
     * AvEventListener.receiveClientStartInfo.
     */
    fun receiveClientStart(sid: Int, channel: Int, avIndex: Int)
    fun sendIOCtrlData(sid: Int, channel: Int, ioType: Int, data: ByteArray)
    fun receiveSessionCheck(sid: Int, info: St_SInfoEx, result: Int)
    fun receiveStatusCheck(sid: Int, status: St_AvStatus, result: Int)
    fun receiveVideoData(sid: Int, channel: Int, videoData: ByteArray, timestamp: Long, size: Int, width: Int, height: Int, isKeyFrame: Boolean)
}
