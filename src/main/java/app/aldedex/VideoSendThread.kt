/*
 * Buffers video frames from producers and sends them one at a time over an AV channel from a
 * suspending loop. enqueueFrame adds frames under the object lock, and sendVideoRun polls them
 * under the same lock. The loop waits for a non-negative avIndex and notifies the client session
 * when there is one. It then skips frames until a key frame arrives, prefixes each frame with a
 * header and sends it. The running flag ends the loop; stopSendVideo clears it, including when
 * called on certain send errors, after which the client is notified again and the queue is
 * cleared.
 */
package app.aldedex

import app.session.Logger
import app.session.ProtocolConstants
import app.aldedex.Client.ClientInfo
import app.aldedex.DeviceManager.ChannelInfo
import app.obvotia.model.FrameInfo
import com.tutk.IOTC.AVAPIs
import java.util.LinkedList
import kotlinx.coroutines.delay

/**
 * Sends queued video frames over a TUTK AV channel.
 */
class VideoSendThread {
    private var clientInfo: ClientInfo? = null
    private var deviceInfo: ChannelInfo? = null
    @Volatile
    private var running = true
    @Volatile
    private var frameQueue = LinkedList<FrameInfo>()
    private var uid = ""
    private var sid = 0

    /**
     * Uses the client's index when a client was given, else the device channel's. Each constructor
     * sets exactly one of the two, and neither field is reassigned afterwards.
     */
    private val avIndex: Int
        get() = if (clientInfo == null) {
            deviceInfo!!.avIndex
        } else {
            clientInfo!!.avIndex
        }

    constructor(clientInfo: ClientInfo, uid: String) {
        this.clientInfo = clientInfo
        this.uid = uid
    }

    constructor(info: ChannelInfo, sid: Int) {
        this.deviceInfo = info
        this.sid = sid
    }

    /**
     * Frames are dropped while stopped or before the channel has an index. The lock matters
     * because LinkedList is not thread-safe and the send loop polls it concurrently.
     */
    @Synchronized fun enqueueFrame(data: ByteArray?, isKeyFrame: Boolean, pts: Long) {
        if (!running || (avIndex < 0)) return
        val info = FrameInfo().apply {
            this.data = data
            // A flag of 1 is what the send loop treats as a key frame.
            this.flag = (if (isKeyFrame) 1 else 0).toByte()
            this.timestamp = pts
        }
        frameQueue.add(info)
    }

    suspend fun sendVideoRun() {
        Logger.info("ThreadSendVideo", "===Thread start=== ")

        // While this is 0, non-key frames are skipped. It is set to 1 after a send attempt and
        // reset to 0 on the oversize error.
        var iFrameCount = 0
        var lastTime: Long = 0
        var packetSize = 0
        var displayMode = 0

        // The resend size starts here and is only ever raised, from measured throughput.
        var defaultResendSize = 128

        // Polls every 50 ms until the channel has an index or a stop is requested.
        while (running && (avIndex < 0)) {
            delay(50)
        }

        if (running) {
            clientInfo?.apply {
                if (avIndex >= 0) {
                    // Notify the client that streaming starts
                    TutkClientManager.sendIoCtrl(
                        this@VideoSendThread.uid,
                        1023,
                        ProtocolConstants.IntEncoder.encode(channel)
                    )
                }
            }
        }
        while (running) {

            if (synchronized(this) { frameQueue.isEmpty() }) {

                delay(33)
            } else {
                val frame = synchronized(this) { frameQueue.poll() } ?: continue
                val size = frame.data?.size ?: 0
                // Bytes are counted before the key-frame check, so frames that are skipped still
                // add to the throughput figure.
                packetSize += size
                if (System.currentTimeMillis() - lastTime >= 1000) {
                    lastTime = System.currentTimeMillis()
                    // Because lastTime starts at 0, this runs on the first frame. For example,
                    // 300000 bytes in a window gives netSpeed 300, which is above 128, so the
                    // resend size becomes 300*120/100 = 360. A netSpeed of 9000 would give 10800,
                    // which is capped at 10240.
                    val netSpeed: Int = packetSize / 1000
                    if (netSpeed > defaultResendSize) {

                        defaultResendSize = netSpeed * 120 / 100
                        if (defaultResendSize > 10240)
                            defaultResendSize = 10240
                        Logger.debug("ThreadSendVideo", "reset defaultResendSize = $defaultResendSize")
                        AVAPIs.avServSetResendSize(avIndex, defaultResendSize)
                    }
                    packetSize = 0
                }
                // Wait for a key frame before sending
                if ((iFrameCount == 0) && ((frame.flag != 1.toByte()))) continue

                // The count of registered clients or devices goes into the header narrowed to one
                // byte, and the timestamp is truncated to Int.
                var clientCnt = 0
                if (clientInfo != null) {
                    clientCnt = TutkClientManager.clients.size
                    clientInfo!!.videoCallback?.let { displayMode = it.index }
                } else {
                    clientCnt = TutkClientManager.devices.size
                    deviceInfo!!.videoStream?.let { displayMode = it.index }
                }

                val keyHeader =
                    ProtocolConstants.HeaderEncoder
                    .encode(
                        displayMode.toShort(),
                        frame.flag,
                        avIndex.toByte(),
                        clientCnt.toByte(),
                        frame.timestamp.toInt()
                    )

                    val ret = AVAPIs
                    .avSendFrameData(avIndex, frame.data, frame.data!!.size,
                        keyHeader, keyHeader.size)
                // The remote-timeout, remote-close and invalid-session results stop the loop. The
                // oversize result resets the send buffer so sending resumes at the next key frame.
                // Other negative results are only logged.
                when (ret) {
                    -20016 -> {
                        Logger.error("ThreadSendVideo", "===ThreadSendVideo exit by avSendFrameData AV_ER_REMOTE_TIMEOUT_DISCONNECT ===")
                        stopSendVideo()
                    }
                    -20015 -> {
                        Logger.error("ThreadSendVideo", "===ThreadSendVideo exit by avSendFrameData AV_ER_SESSION_CLOSE_BY_REMOTE ===")
                        stopSendVideo()
                    }
                    -14 -> {
                        Logger.error("ThreadSendVideo", "===ThreadSendVideo exit by avSendFrameData IOTC_ER_INVALID_SID ===")
                        stopSendVideo()
                    }
                    -20006 -> {
                        iFrameCount = 0
                        AVAPIs.avServResetBuffer(avIndex, 0, 0)
                        Logger.error("ThreadSendVideo", "===ThreadSendVideo error by avSendFrameData AV_ER_EXCEED_MAX_SIZE ===")
                        // Skips setting iFrameCount to 1, so later frames wait for a key frame.
                        continue
                    }
                    else -> {
                        if (ret < 0) {
                            Logger.error(
                                "ThreadSendVideo",
                                "===ThreadSendVideo avSendFrameData undefine error result === $ret checkAvIndex = $avIndex"
                            )
                        }
                    }
                }
                iFrameCount = 1
            }
        }

        // Runs once after the loop ends, only for client-backed instances.
        clientInfo?.apply {
            if (avIndex >= 0) {
                // Notify the client that streaming stops
                TutkClientManager.sendIoCtrl(
                    this@VideoSendThread.uid,
                    1279,
                    ProtocolConstants.IntEncoder.encode(channel)
                )
            }
        }

        // Drops any frames enqueued after the last poll.
        synchronized(this) { frameQueue.clear() }
        Logger.info("ThreadSendVideo", "===Thread exit===")
    }

    /**
     * Locked so the clear cannot interleave with enqueueFrame or the loop's poll. Nothing sets
     * running back to true, so an instance cannot be restarted.
     */
    @Synchronized fun stopSendVideo() {
        Logger.info("ThreadSendVideo", "===call stopSendVideo=== ")
        running = false
        frameQueue.clear()
    }

    companion object
}
