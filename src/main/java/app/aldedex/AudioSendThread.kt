/*
 * Queues outgoing audio frames and sends each one through AVAPIs.avSendAudioData with a small
 * header built from the current audio format. Producers call enqueueAudio, while one of two
 * suspend loops drains the shared queue until running is cleared. sendAudioForChannelRun opens its
 * own AV server channel on a free IOTC channel and sends on that index. sendAudioRun sends
 * straight on sessionIndex. Both loops first wait in 50 ms steps for sessionIndex to become
 * non-negative and then send the speaker start command. stopSendAudio, called from outside or by a
 * loop on a disconnect error, ends the loop, which then sends the stop command and empties the
 * queue.
 */
package app.aldedex

import app.aldedex.Client.ClientInfo
import app.aldedex.DeviceManager.ChannelInfo
import app.obvotia.model.AudioFrame
import app.session.Logger
import app.session.ProtocolConstants
import app.session.StartConfigBuilder
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_AVServStartOutConfig
import com.tutk.p2p.utils.AppPreferences
import kotlinx.coroutines.delay
import java.util.concurrent.ConcurrentLinkedQueue

class AudioSendThread {
    companion object {
    }

    /**
     * Read by the loops and cleared by stopSendAudio, possibly from another thread. Nothing in
     * this class sets it back to true, so an instance runs only once.
     */
    @Volatile
    private var running = true

    /**
     * sessionId, audioAvIndex and freeChannel are set only by sendAudioForChannelRun. With
     * sendAudioRun they stay -1, so stopSendAudio tears down no channel.
     */
    private var sessionId = -1
    private var audioAvIndex = -1
    private var freeChannel = -1

    /**
     * Unbounded queue with enqueueAudio as producer and the run loop as consumer.
     */
    @Volatile
    private var audioQueue : ConcurrentLinkedQueue<AudioFrame> = ConcurrentLinkedQueue()

    private var clientInfo: ClientInfo? = null
    private var uid: String? = null
    private var info: ChannelInfo? = null

    /**
     * Re-read on every access, so the wait loops see a new avIndex once it is set on the info
     * object. For the ChannelInfo constructor clientInfo is null and info is used.
     */
    private val sessionIndex: Int
        get() {
            return if (clientInfo == null)
                info!!.avIndex
            else
                clientInfo!!.avIndex
        }

    constructor(clientInfo: ClientInfo, uid: String){
        this.clientInfo = clientInfo
        this.uid = uid
    }

    /**
     * Leaves uid null, so listener callbacks are skipped and sendIoCtrl receives a null uid.
     */
    constructor(info: ChannelInfo){
        this.info = info
    }

    /**
     * Frames arriving before a session index exists or after stop are dropped silently.
     */
    @Synchronized
    fun enqueueAudio(data: ByteArray?, size: Int, timestamp: Long) {
        if (!running || sessionIndex < 0) return

        val audioFrame = AudioFrame()
        audioFrame.data = data
        audioFrame.size = size
        audioFrame.timestamp = timestamp
        audioQueue.add(audioFrame)
    }

    suspend fun sendAudioForChannelRun(sid : Int, password: String){
        Logger.info("ThreadSendAudio", "===sendAudioForChannelRun Thread start===")

        sessionId = sid

        while (running && sessionIndex < 0){
            delay(50)
        }

        // Reached when stopSendAudio ran during the wait. No channel has been opened yet.
        if (!running) return

        freeChannel = IOTCAPIs.IOTC_Session_Get_Free_Channel(sid)

        Logger.info("ThreadSendAudio", "IOTC_Session_Get_Free_Channel = $freeChannel sid = $sid")

        // A negative channel is reported to listeners as a failed start, with the error code in
        // place of an index.
        if (freeChannel < 0){
            if (uid != null) {
                for (clientListener in TutkClientManager.avEventListeners){
                    clientListener.startSpeakingSuccess(uid!!, false, freeChannel)
                }
            }
            return
        }

        // 848: speaker start command
        TutkClientManager.sendIoCtrl(uid, 848, ProtocolConstants.IntEncoder.encode(freeChannel))

        // With no uid, the security mode is looked up under the empty key.
        val securityMode =  AppPreferences.getSecurityMode(uid?: "")
        val config = St_AVServStartOutConfig()
        val startInConfig = StartConfigBuilder().build(sid, freeChannel, securityMode, password)
        // audioAvIndex is kept so stopSendAudio can call avServStop on it. A negative value means
        // the start failed, and the method returns after telling listeners.
        audioAvIndex = AVAPIs.avServStartEx(startInConfig, config)

        Logger.info("ThreadSendAudio", "AVAPIs.avServStartEx avIndex = $audioAvIndex mode = $securityMode")

        if (uid != null) {
            for (listener in TutkClientManager.avEventListeners){
                listener.startSpeakingSuccess(uid!!, audioAvIndex >= 0, audioAvIndex)
            }
        }

        if (audioAvIndex < 0) return

        // Drops frames queued while the channel was being set up, so sending starts with fresh
        // audio.
        audioQueue.clear()

        var headerFlag: Int
        var headerWidth = 0
        var packet: ByteArray

        while (running){
            // Polls about every 33 ms while the queue is empty.
            if (audioQueue.isEmpty()){
                delay(33)
                continue
            }

            // Only this loop consumes the queue, but a null poll is still skipped.
            val audioFrame = audioQueue.poll() ?: continue

            // The flag byte puts mode in bit 1 and height from bit 2 upward, each cut to a byte.
            // Example: mode 1, height 3 gives 2 or 12 = 14. This loop reads the format from
            // clientInfo's audioCallback, or from info's audioStream when that is not available.
            headerFlag = 0 or
                    ((clientInfo?.audioCallback?.mode ?: info!!.audioStream!!.mode) shl 1).toByte().toInt() or
                    ((clientInfo?.audioCallback?.height ?: info!!.audioStream!!.height) shl 2).toByte().toInt()

            headerWidth = clientInfo?.audioCallback?.width ?: info!!.audioStream!!.width
            // Width is cut to a short and the timestamp to an Int.
            packet = ProtocolConstants.HeaderEncoder.encode(headerWidth.toShort(), headerFlag.toByte(), 0, 0, audioFrame.timestamp.toInt())

            // Sends on the channel opened above, not on sessionIndex.
            val result = AVAPIs.avSendAudioData(audioAvIndex, audioFrame.data, audioFrame.size, packet, packet.size)

            // Only the three disconnect codes stop sending. -20006 drops the frame and continues.
            // Other negative results, apart from -20000, are logged and the loop goes on.
            when (result) {
                -20016 -> {
                    Logger.warn("ThreadSendAudio", "=== exit by avSendFrameData AV_ER_REMOTE_TIMEOUT_DISCONNECT ===" )
                    stopSendAudio()
                }
                -20015 -> {
                    Logger.warn("ThreadSendAudio", "=== exit by avSendFrameData AV_ER_SESSION_CLOSE_BY_REMOTE ===" )
                    stopSendAudio()
                }
                -14 -> {
                    Logger.warn("ThreadSendAudio", "=== exit by avSendFrameData IOTC_ER_INVALID_SID ===" )
                    stopSendAudio()
                }
                -20006 -> {
                    Logger.warn("ThreadSendAudio", "=== error by avSendFrameData AV_ER_EXCEED_MAX_SIZE ===")
                }
                else -> {
                    if (result < 0 && result != -20000){
                        Logger.warn("ThreadSendAudio", "=== avSendFrameData undefine error result === $result checkAvIndex = $sessionIndex")
                    }
                }
            }
        }

        // The stop command is skipped if the session index has meanwhile become negative.
        if (sessionIndex >= 0) {
            // 849: speaker stop command
            TutkClientManager.sendIoCtrl(uid, 849, ProtocolConstants.IntEncoder.encode(freeChannel))
        }

        audioQueue.clear()

        Logger.info("ThreadSendAudio", "=== Thread exit===")
    }

    /**
     * Sends on the session's own AV index, without opening a channel, and reads sessionIndex anew
     * for every frame.
     */
    suspend fun sendAudioRun() {
        Logger.info("ThreadSendAudio", "===sendAudioRun Thread start===")

        while (running && sessionIndex < 0){
            delay(50)
        }

        // The start command is sent only for ClientInfo instances that were not stopped during the
        // wait, using the client's channel.
        if (running && clientInfo != null && clientInfo!!.avIndex >= 0){
            TutkClientManager.sendIoCtrl(uid, 848, ProtocolConstants.IntEncoder.encode(clientInfo!!.channel))
        }

        audioQueue.clear()

        // header values are kept from the previous frame when no format is known
        var headerFlag: Int = 0
        var headerWidth = 0
        var packet: ByteArray

        while (running){
            if (audioQueue.isEmpty()) {
                delay(33)
                continue
            }

            val audioFrame = audioQueue.poll() ?: continue

            // audioCallback wins over audioStream. When neither is set, the last header values are
            // reused.
            if (clientInfo != null && clientInfo!!.audioCallback != null) {
                headerFlag = (clientInfo!!.audioCallback!!.height shl 2).toByte().toInt() or
                        (clientInfo!!.audioCallback!!.mode shl 1).toByte().toInt()
                headerWidth = clientInfo!!.audioCallback!!.width
            } else if (info != null && info!!.audioStream != null) {
                headerFlag = 0 or
                        (info!!.audioStream!!.mode shl 1).toByte().toInt() or
                        (info!!.audioStream!!.height shl 2).toByte().toInt()

                headerWidth = info!!.audioStream!!.width
            }

            packet = ProtocolConstants.HeaderEncoder.encode(headerWidth.toShort(), headerFlag.toByte(), 0, 0, audioFrame.timestamp.toInt())

            // If sessionIndex has turned negative, the send simply returns an error that is
            // logged.
            val result = AVAPIs.avSendAudioData(sessionIndex, audioFrame.data, audioFrame.size, packet, packet.size)

            when (result) {
                -20016 -> {
                    Logger.warn("ThreadSendAudio", "=== exit by avSendFrameData AV_ER_REMOTE_TIMEOUT_DISCONNECT ===" )
                    stopSendAudio()
                }
                -20015 -> {
                    Logger.warn("ThreadSendAudio", "=== exit by avSendFrameData AV_ER_SESSION_CLOSE_BY_REMOTE ===" )
                    stopSendAudio()
                }
                -14 -> {
                    Logger.warn("ThreadSendAudio", "=== exit by avSendFrameData IOTC_ER_INVALID_SID ===" )
                    stopSendAudio()
                }
                -20006 -> {
                    Logger.warn("ThreadSendAudio", "=== error by avSendFrameData AV_ER_EXCEED_MAX_SIZE ===")
                }
                else -> {
                    if (result < 0 && result != -20000) {
                        Logger.warn("ThreadSendAudio","=== avSendFrameData undefine error result === $result checkAvIndex = $sessionIndex")
                    }
                }
            }
        }

        // Mirrors the start condition, so ChannelInfo instances send neither command.
        if (clientInfo != null && clientInfo!!.avIndex >= 0)
            TutkClientManager.sendIoCtrl(uid, 849, ProtocolConstants.IntEncoder.encode(clientInfo!!.channel))

        audioQueue.clear()

        Logger.info("ThreadSendAudio", "===Thread exit===")
    }

    /**
     * Teardown depends on how far sendAudioForChannelRun got. After a successful avServStartEx the
     * server is stopped. If only a free channel was obtained, avServExit is called on it.
     */
    fun stopSendAudio() {
        Logger.info("ThreadSendAudio", "===call stopSendAudio===")

        if (sessionId != -1) {
            if (audioAvIndex >= 0) {

                Logger.info("ThreadSendAudio", "===start avServStop audioAvIndex${audioAvIndex}===")
                AVAPIs.avServStop(audioAvIndex)
                Logger.info("ThreadSendAudio", "===finish avServStop audioAvIndex${audioAvIndex}===")
            } else if (freeChannel > 0) {
                AVAPIs.avServExit(sessionId, freeChannel)
            }
        }

        // Cleared after teardown. Each loop notices it on its next pass and then runs its closing
        // steps.
        running = false
        audioQueue.clear()
    }
}
