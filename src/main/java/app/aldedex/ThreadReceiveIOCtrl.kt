/*
 * Receives IO control commands from an AV channel in a coroutine loop and routes each one by mode.
 * In device mode, known command values go to the matching TutkClientManager handlers, and then
 * every command goes to the frame listeners with the session id. In client mode, commands go to
 * the event listeners with the uid. receiveIOCtrlRun waits for a valid avIndex and then reads
 * under the IOTC global lock until stopReceiveIOCtrl clears running.
 */
package app.aldedex

import app.aldedex.DeviceManager.ChannelInfo
import app.session.ByteCodec
import app.session.Logger
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.p2p.utils.AppPreferences
import kotlinx.coroutines.delay

/**
 * The two public constructors fix the mode: client mode sets clientInfo and uid, device mode sets
 * info and sid.
 */
class ThreadReceiveIOCtrl private constructor(
    @Volatile
    private var running: Boolean,
    private var clientInfo: Client.ClientInfo?,
    private var uid: String?,
    private var info: ChannelInfo?,
    private var sid: Int
) {
    /**
     * Client mode; sid is set to 0 and info stays null, so the device-side branches are skipped.
     */
    constructor(clientInfo: Client.ClientInfo, uid: String) : this(true,clientInfo,uid,null,0)
    constructor( info: ChannelInfo,sid: Int) : this(true,null,null, info,sid)
    /**
     * The client index wins; in device mode info is non-null by construction, so the !! holds.
     */
    private val avIndex: Int
        get() = clientInfo?.avIndex ?: info!!.avIndex

    suspend fun receiveIOCtrlRun() {
        Logger.debug(TAG, "===Thread start===")
        while (this.running && avIndex < 0) {
            delay(100)
        }
        while (this.running) {
            if (avIndex >= 0) {
                // Fresh arrays for each read: arrayOfInt receives the command type, and
                // arrayOfByte receives up to 1024 payload bytes.
                val arrayOfInt = IntArray(1)
                val arrayOfByte = ByteArray(1024)
                // The receive runs inside the IOTC global lock with a timeout argument of 0, and
                // the lock is released before any handler or listener runs.
                IOTCAPIs.IOTC_GlobalLock_Lock()
                val ret = AVAPIs.avRecvIOCtrl(
                    avIndex,
                    arrayOfInt,
                    arrayOfByte,
                    arrayOfByte.size,
                    0
                )
                IOTCAPIs.IOTC_GlobalLock_Unlock()
                if (ret >= 0) {
                    // ret is the payload length, and the copy trimmed to it gives handlers and
                    // listeners their own array.
                    val bytes = arrayOfByte.copyOf(ret)
                    val len: Int = ret
                    Logger.debug(
                        TAG,
                        "avReceiveIOCtrl(" + avIndex + ", 0x" + Integer.toHexString(arrayOfInt[0]) + ", " + ByteCodec.toHexString(bytes, len) + ")"
                    )
                    // Device side: dispatch the command value to the manager
                    if (this.info != null) {
                        // Each handler gets the int decoded from payload offset 0; command values
                        // not listed here reach only the listeners below.
                        when (arrayOfInt[0]) {
                            511 -> TutkClientManager.onStartSendVideo(sid, ByteCodec.bytesToInt(bytes, 0))
                            1023 -> TutkClientManager.onStartReceiveVideo(sid, ByteCodec.bytesToInt(bytes, 0), false)
                            1279 -> TutkClientManager.onStopReceiveVideo(sid, ByteCodec.bytesToInt(bytes, 0))
                            1535 -> TutkClientManager.onConnectClient(sid, ByteCodec.bytesToInt(bytes, 0))
                            1791 -> TutkClientManager.onDisconnectDevice(sid, ByteCodec.bytesToInt(bytes, 0))
                            848 -> TutkClientManager.onStartListener(sid, ByteCodec.bytesToInt(bytes, 0))
                            849 -> TutkClientManager.onStopListener(sid, ByteCodec.bytesToInt(bytes, 0))
                            767 -> TutkClientManager.onStopSendVideo(sid, ByteCodec.bytesToInt(bytes, 0))
                            768 -> TutkClientManager.onAudioStart(sid, ByteCodec.bytesToInt(bytes, 0))
                            769 -> TutkClientManager.onAudioStop(sid, ByteCodec.bytesToInt(bytes, 0))
                        }
                    }
                    if (this.clientInfo != null) {
                        // On command 32770, auth for the current uid is saved before the listeners
                        // are notified.
                        if (arrayOfInt[0] == 32770) {
                            val currentUid = this.uid
                            if (currentUid != null) {
                                AppPreferences.saveAuth(currentUid, "00000000", true)
                            }
                        }
                        val uid = this.uid
                        if (uid != null) {
                            for (listener in TutkClientManager.avEventListeners) {
                                listener.receiveIOCtrlDataInfo(uid, arrayOfInt[0], bytes)
                            }
                        }
                    }
                    if (this.info != null) {
                        for (listener in TutkClientManager.avFrameListeners) {
                            listener.receiveIOCtrlData(sid, arrayOfInt[0], bytes)
                        }
                    }
                    // A successful read loops straight back for the next command; only a negative
                    // ret waits 100 ms.
                    continue
                }
                delay(100)
            }
        }
        Logger.debug(TAG, "===Thread exit===")
    }

    /**
     * The loop sees the cleared flag once the current read or delay returns.
     */
    fun stopReceiveIOCtrl() {
        Logger.debug(TAG, "===call stopReceiveIOCtrl===")
        running = false
    }

    companion object {
        private const val TAG = "ThreadReceiveIOCtrl"
    }
}
