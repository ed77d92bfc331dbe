/*
 * Queues IO control commands and sends them one at a time on the session's AV index from a suspend
 * loop. sendIOCtrlRun waits for a non-negative sessionIndex and may first send type 255 with a
 * zero int payload. It then polls the queue, sends each command under the IOTC global lock,
 * reports successes to listeners and puts two specific error codes back for a retry.
 * stopSendIOCtrl clears running and calls avSendIOCtrlExit on the current index.
 */
package app.aldedex

import app.aldedex.Client.ClientInfo
import app.aldedex.DeviceManager.ChannelInfo
import app.session.ByteCodec
import app.session.Logger
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import kotlinx.coroutines.delay

class IoCtrlSendThread {
    companion object {
    }

    /**
     * Set to true again at the start of sendIOCtrlRun and cleared by stopSendIOCtrl.
     */
    @Volatile
    private var running = true

    private val ioCtrlQueue = IoCtrlQueue()

    private var clientInfo: ClientInfo? = null
    private var uid: String? = null
    private var info: ChannelInfo? = null
    /**
     * Set only by the ChannelInfo constructor and passed to frame listeners on success.
     */
    private var sid = 0

    private val sessionIndex: Int
        get() {
            return if (clientInfo == null)
                info!!.avIndex
            else
                clientInfo!!.avIndex
        }

    constructor(clientInfo: ClientInfo, uid: String) {
        this.clientInfo = clientInfo
        this.uid = uid
    }

    constructor(info: ChannelInfo, sid: Int) {
        this.info = info
        this.sid = sid
    }

    /**
     * data must not be null, because the !! throws before anything is queued.
     */
    fun enqueueIOCtrl(type: Int, data: ByteArray?) {
        ioCtrlQueue.enqueue(type, data!!)
    }

    suspend fun sendIOCtrlRun() {
        Logger.info("ThreadSendIOCtrl", "===Thread start===")

        running = true

        while (running && sessionIndex < 0) {
            delay(50)
        }

        // Stays true unless a video stream or callback exists and is marked invalid. Only then is
        // the initial 255 command skipped.
        var bypassValid = true
        if (clientInfo == null) {
            if (info!!.videoStream != null) bypassValid = info!!.videoStream!!.valid
        } else {
            if (clientInfo!!.videoCallback != null) bypassValid =clientInfo!!.videoCallback!!.valid
        }

        if (bypassValid) {
            if (running && sessionIndex >= 0) {
                val data = ByteCodec.intToBytes(0)
                val dataSize = 4
                val result = AVAPIs.avSendIOCtrl(sessionIndex, 255, data, dataSize)

                Logger.info("ThreadSendIOCtrl","avSendIOCtrl($sessionIndex, 0x" + Integer.toHexString(255) + ", " + ByteCodec.toHexString(data, dataSize) + ") result = $result")
            }
        }

        var buf : IoCtrlQueue.IoCtrlBuf?
        while (running){
            // While the index is negative the loop sleeps in 100 ms steps and leaves queued
            // commands in place.
            if (sessionIndex >= 0){
                buf = ioCtrlQueue.poll()

                if (running && buf != null) {
                    // Each send is wrapped in the global lock, which is always released because
                    // avSendIOCtrl returns a code.
                    IOTCAPIs.IOTC_GlobalLock_Lock()
                    val result = AVAPIs.avSendIOCtrl(sessionIndex, buf.type, buf.data, buf.data.size)
                    IOTCAPIs.IOTC_GlobalLock_Unlock()

                    // Each constructor sets only one of clientInfo or info, so only one listener
                    // group is notified. The ChannelInfo variant reports sid instead of uid.
                    if (result >= -0){
                        if (clientInfo != null && uid != null){
                            for (listener in TutkClientManager.avEventListeners)
                                listener.sendIOCtrlDataInfo(uid!!, buf.type, result, buf.data)
                        }

                        if (info != null){
                            for (listener in TutkClientManager.avFrameListeners)
                                listener.sendIOCtrlData(sid, buf.type, result, buf.data)
                        }

                        Logger.info("ThreadSendIOCtrl", "  avSendIOCtrl($sessionIndex, 0x" + Integer.toHexString(buf.type) + ", " + ByteCodec.toHexString(buf.data, buf.data.size) + ")  return $result")
                    }
                    else if (result == -20029 || result == -20021){
                        // retry these errors after a short pause
                        Logger.error("ThreadSendIOCtrl", "avSendIOCtrl($sessionIndex, 0x" + Integer.toHexString(buf.type) + ", " + ByteCodec.toHexString(buf.data, buf.data.size) + ")  failed $result")
                        // The command is put back into the queue and retried after the pause. Any
                        // other negative result drops it.
                        ioCtrlQueue.enqueue(buf.type, buf.data)
                        delay(100)
                    }
                    else{
                        Logger.warn("ThreadSendIOCtrl", "avSendIOCtrl($sessionIndex, 0x" + Integer.toHexString(buf.type) + ", " + ByteCodec.toHexString(buf.data, buf.data.size) + ")  failed $result")
                    }
                }
            }
            else {
                delay(100)
            }
        }

        // Commands still queued at exit are discarded.
        ioCtrlQueue.clear()
        Logger.info("ThreadSendIOCtrl", "===Thread exit===")
    }

    fun stopSendIOCtrl() {
        Logger.info("ThreadSendIOCtrl", "===call stopSendIOCtrl=== ")

        running = false

        // Called after running is cleared, so the loop will not send again once the current
        // command completes.
        if (sessionIndex >= 0) {
            AVAPIs.avSendIOCtrlExit(sessionIndex)
            Logger.info("ThreadSendIOCtrl", "avSendIOCtrlExit($sessionIndex)")
        }
    }
}
