/*
 * Samples AV channel statistics once a second in a suspend loop until stopStatusCheck clears the
 * running flag. It first waits in 50 ms steps for a non-negative AV index. Each successful
 * avStatusCheck then feeds a debounce on round-trip time. The status and the current verdict go to
 * event listeners for a client, or to frame listeners for a channel.
 */
package app.aldedex

import app.session.Logger
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.St_AvStatus
import kotlinx.coroutines.delay

class StatusChecker {

    companion object {
        private const val TAG = "ThreadStatusCheck"
        private const val CHECK_INTERVAL = 1000L
    }

    @Volatile
    private var running = true
    private var clientInfo: Client.ClientInfo? = null
    private var info: DeviceManager.ChannelInfo? = null
    private var uid: String? = null
    private var sessionId: Int = 0

    /**
     * Uses the client info's avIndex when it is present; otherwise it uses the channel's, so the
     * channel info must then be non-null.
     */
    private fun getAvIndex() = clientInfo?.avIndex ?: info!!.avIndex

    constructor(info: DeviceManager.ChannelInfo, sessionId: Int) {
        this.info = info
        this.sessionId = sessionId
    }

    constructor(clientInfo: Client.ClientInfo, uid: String) {
        this.clientInfo = clientInfo
        this.uid = uid
    }

    suspend fun statusCheckRun() {
        Logger.info(TAG, "===Thread start===")
        while (running) {
            if (getAvIndex() >= 0) {
                break
            }
            delay(50)
        }

        val status = St_AvStatus()
        var normalCount = 0
        var blockCount = 0
        // This is the verdict sent to listeners: -1 until one is reached, 1 after ten slow samples
        // in a row, and 0 after ten normal ones. It keeps its value between decisions.
        var ret = -1
        while(running) {
            if (getAvIndex() >= 0) {
                if(AVAPIs.avStatusCheck(getAvIndex(), status) >= 0) {
                    // A round-trip time above 200 counts as slow. For example, ten samples of 250
                    // in a row set ret to 1, and a single sample of 150 resets the slow streak.
                    when(status.RoundTripTime > (200)) {
                        true -> {
                            blockCount++
                            normalCount = 0

                            // The counter restarts after each decision, so a slow run that keeps
                            // going logs the block warning again every ten samples.
                            if (blockCount >= 10) {
                                ret = 1
                                blockCount = 0
                                Logger.warn(TAG, "===P2PUtils.STATUS_CHECK_BLOCK===")
                            }
                        }
                        else -> {
                            normalCount++
                            blockCount = 0

                            if (normalCount >= 10) {
                                ret = 0
                                normalCount = 0
                            }
                        }
                    }

                    clientInfo?.let { ci->
                        uid?.let { id ->
                            TutkClientManager.avEventListeners.forEach{
                                it.receiveStatusCheckInfo(id, status, ret)
                            }
                        }
                    }

                    info?.let {
                        TutkClientManager.avFrameListeners.forEach {
                            it.receiveStatusCheck(sessionId, status, ret)
                        }
                    }
                }
            }
            delay(CHECK_INTERVAL)
        }

        Logger.info(TAG, "===Thread exit===")
    }

    fun stopStatusCheck() {
        Logger.info(TAG, "===call stopStatusCheck===")
        running = false
    }
}
