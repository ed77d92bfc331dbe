/*
 * Repeatedly checks an IOTC session from a suspend loop until stopSessionCheck clears the volatile
 * running flag. It waits in 50 ms steps for a non-negative session id. Then, every three seconds,
 * it calls IOTC_Session_Check_Ex and passes the result to TutkClientManager's event listeners for
 * a client, or to its frame listeners for a channel.
 */
package app.aldedex

import app.session.Logger
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_SInfoEx
import kotlinx.coroutines.delay

class SessionChecker {

    companion object {
        private const val TAG = "ThreadSessionCheck"
        private const val CHECK_INTERVAL = 3000L
    }

    @Volatile
    private var running = true
    private var info: DeviceManager.ChannelInfo? = null
    private var client: Client? = null
    private var sessionId = 0

    constructor(channelInfo: DeviceManager.ChannelInfo, sessionId: Int) {
        this.info = channelInfo
        this.sessionId = sessionId
    }

    constructor(client: Client) {
        this.client = client
    }

    /**
     * With a client, this is its current sid, read on each call; otherwise it is the fixed id
     * passed in with the channel info.
     */
    private fun  getSessionId():Int = client?.sid ?: sessionId

    suspend fun sessionCheckRun() {
        Logger.info(TAG, "===Thread tart===")
        while (running) {
            if (getSessionId() >= 0) {
                break
            }
            delay(50)
        }
        val srvInfo = St_SInfoEx()
        var ret: Int
        while (running) {
            if (getSessionId() >= 0) {
                // Used only as a label in the error log: the session id for a channel, or the
                // client's uid otherwise.
                val target = if (client == null) "" + sessionId else client!!.uid!!
                ret = IOTCAPIs.IOTC_Session_Check_Ex(getSessionId(), srvInfo)
                if (ret < 0) {
                    Logger.error(TAG, "IOTC_Session_Check(obj " + target + " SID " + getSessionId() + ") return " + ret)
                }

                client?.uid?.let { uid ->
                    TutkClientManager.avEventListeners.forEach{
                        it.receiveSessionCheckInfo(uid, srvInfo, ret)
                    }
                }

                info?.let {
                    TutkClientManager.avFrameListeners.forEach {
                        it.receiveSessionCheck(sessionId, srvInfo, ret)
                    }
                }
            }
            // The loop sleeps even when the id is negative, so a lost session is looked at again
            // every three seconds.
            delay(CHECK_INTERVAL)
        }
        Logger.info(TAG, "===Thread exit===")
    }

    fun stopSessionCheck() {
        Logger.info(TAG, "===call stopSessionCheck===")
        running = false
    }
}
