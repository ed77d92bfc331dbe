/*
 * Manages one IOTC session and its per-channel AV work, with each worker running as a coroutine in
 * a supervisor scope on Dispatchers.Default. initSession stores the session id and password and
 * then opens channel 0 through connectClient. Each channel gets a ChannelInfo that joins the
 * shared list only after its AV server start call returns. The start and stop methods look a
 * channel up by id in that list and create or tear down a job/worker pair for it, so calling them
 * before the channel is listed does nothing. disconnectClient(0) releases every channel, stops the
 * session-wide workers, closes the session and cancels the scope, after which the scope can no
 * longer run new coroutines.
 */
package app.aldedex

import app.obvotia.model.StreamState
import app.obvotia.model.VideoConfig
import app.session.Logger
import app.session.StartConfigBuilder
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_AVServStartOutConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.Vector

class DeviceManager {

    /**
     * Holds -1 until initSession runs, and disconnectClient closes the session only when the value
     * is 0 or more.
     */
    var sid = -1
        private set

    /**
     * Passed to StartConfigBuilder when a channel's AV server starts, with null becoming an empty
     * string.
     */
    var password: String? = null
        private set

    /**
     * Each job/worker pair follows the same pattern: the job is the coroutine, and the worker is
     * the object whose stop method ends the blocking run. Because the worker is assigned inside
     * the coroutine, it can still be null just after launch.
     */
    private var sessionCheckJob: Job? = null
    private var sessionCheck: SessionChecker? = null

    private var statusCheckJob: Job? = null
    private var statusCheck: StatusChecker? = null

    private var ioCtrlSendJob: Job? = null
    private var ioCtrlSend: IoCtrlSendThread? = null

    private var ioCtrlRecvJob: Job? = null
    private var ioCtrlRecv: ThreadReceiveIOCtrl? = null


    /**
     * Each add, remove and clear is synchronized, and disconnectClient copies the list under its
     * lock before iterating over it.
     */
    private val channels: MutableList<ChannelInfo> = Collections.synchronizedList(Vector())

    /**
     * The supervisor keeps one failing worker from cancelling its siblings, and it is cancelled
     * only by a full disconnect.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + supervisorJob)

    /**
     * Per-channel state; channelId is the lookup key used by every start and stop method.
     */
    class ChannelInfo {
        @Volatile
        var channelId: Int = -1

        var avServerThread: AvServerThread? = null
        var audioJob: Job? = null


        var videoJob: Job? = null
        var videoWorker: ThreadReceiveVideo? = null

        var listenerJob: Job? = null
        var listenerWorker: ThreadReceiveAudio? = null

        var speakingJob: Job? = null
        var speakingWorker: AudioSendThread? = null

        var sendVideoJob: Job? = null
        var sendVideoWorker: VideoSendThread? = null

        var audioStream: VideoConfig? = null
        var videoStream: StreamState? = null

        // Stays -1 unless avServStartEx returns an index of 0 or more, and stopAvServer uses it to
        // choose between stopping by index and exiting by session and channel.
        @Volatile
        var avIndex: Int = -1

        @Volatile
        var statusIndex: Int = -1

        @Volatile
        var recvIndex: Int = -1

    }

    /**
     * Runs synchronously on the calling coroutine; connectClient calls startAvServer and waits for
     * it before listing the channel.
     */
    inner class AvServerThread(private val channelInfo: ChannelInfo) {
        fun startAvServer() {
            Logger.info(TAG, "===ThreadAVServerStart startConnectClient=== sid = $sid")
            val inConfig = StartConfigBuilder().build(sid, channelInfo.channelId, 0, password ?: "")
            val outConfig = St_AVServStartOutConfig()
            val avIndex = AVAPIs.avServStartEx(inConfig, outConfig)
            Logger.info(
                TAG,
                "===avNewServStart avIndex === " + avIndex + " bResend = " + outConfig.resend + " sid = " + sid + " channel = " + channelInfo.channelId
            )

            // A negative index means the start failed, so avIndex stays -1 and the resend size of
            // 128 is set only on success.
            if (avIndex >= 0) {
                channelInfo.avIndex = avIndex
                AVAPIs.avServSetResendSize(avIndex, 128)
            }
            // Listeners receive the raw index, including a negative failure value.
            for (listener in TutkClientManager.avFrameListeners) {
                listener.receiveClientStart(sid, avIndex, channelInfo.channelId)
            }
            Logger.info(TAG, "===ThreadAVServerStart exit===")
        }

        fun stopAvServer() {
            // For example, after a failed start avIndex is -1, so the server is released with
            // avServExit(sid, channelId) instead.
            if (channelInfo.avIndex >= 0) {
                AVAPIs.avServStop(channelInfo.avIndex)
                Logger.info(TAG, "===ThreadAVServerStart avServStop=== sid = $sid")
            } else {
                AVAPIs.avServExit(sid, channelInfo.channelId)
                Logger.info(TAG, "===ThreadAVServerStart avServExit=== sid = $sid")
            }
        }
    }

    /**
     * Cancels the coroutine and then stops the worker. Both fields are cleared in every case so a
     * later startSpeaking can begin again, and an unknown channel id is a no-op.
     */
    fun stopSpeaking(channelId: Int) {
        channels.firstOrNull() { it.channelId == channelId }?.apply {
            if (speakingJob != null) {
                speakingJob?.cancel()
                speakingWorker?.stopSendAudio()
            } else {
                Logger.error(
                    TAG,
                    " stopSpeaking error ! this channel $channelId has already stop speaking sid = $sid"
                )
            }
            speakingWorker = null
            speakingJob = null
        }
    }

    /**
     * The lock covers only this call, and connectClient returns before its coroutine has added the
     * channel.
     */
    @Synchronized
    fun initSession(sessionId: Int, channelId: Int, password: String) {
        sid = sessionId
        this.password = password
        connectClient(channelId)
    }

    fun disconnectClient(channelId: Int) {
        // Channel 0 stands for the whole session, so closing it tears everything down.
        if (channelId == 0) {
            for (channelInfo in synchronized(channels) { channels.toList() }) {
                releaseChannel(channelInfo)
            }
            // Cleared only after releasing, because the stop methods find channels by searching
            // this list; clearing first would turn them into no-ops.
            channels.clear()

            Logger.info(TAG, "disConnectClient channel:$channelId")

            // Session workers are ended through their stop methods, and their jobs are dropped
            // here rather than cancelled; the scope cancellation below covers them.
            statusCheck?.stopStatusCheck()
            statusCheck = null
            statusCheckJob = null

            ioCtrlSend?.stopSendIOCtrl()
            ioCtrlSend = null
            ioCtrlSendJob = null

            sessionCheck?.stopSessionCheck()
            sessionCheck = null
            sessionCheckJob = null

            ioCtrlRecv?.stopReceiveIOCtrl()
            ioCtrlRecv = null
            ioCtrlRecvJob = null

            if (sid >= 0) {
                IOTCAPIs.IOTC_Session_Close(sid)
                Logger.info(TAG, "IOTC_Session_Close sid = $sid")
            }

            // Cancelling the supervisor cancels the scope, so a later connectClient on this
            // instance launches a coroutine that never runs.
            supervisorJob.cancel()
            scope.cancel()
        } else {
            // Any other channel is released on its own, leaving the session, the session-wide
            // workers and the scope running.
            channels.find { it.channelId == channelId }?.let {
                releaseChannel(it)
                channels.remove(it)
            }
        }
    }

    fun connectClient(channelId: Int) {
        // Duplicates are rejected only when the channel is already listed.
        for (channelInfo in channels) {
            if (channelInfo.channelId == channelId) {
                Logger.error(TAG, " connectClient has already this channel $channelId sid = $sid")
                return
            }
        }
        val channelInfo = ChannelInfo()
        channelInfo.channelId = channelId
        // Starts the AV server, which blocks, then lists the channel even if the start failed.
        // Only for channel 0 does it then launch the four session-wide workers as child
        // coroutines.
        scope.launch {
            if (channelInfo.avServerThread == null) {
                channelInfo.avServerThread = AvServerThread(channelInfo)
                channelInfo.avServerThread?.startAvServer()
            }
            channels.add(channelInfo)
            // Session-wide workers run only for the main channel
            if (channelId == 0) {
                // Each worker object is built inside its own coroutine, so its field is null until
                // that coroutine runs, and disconnectClient's ?. calls skip a worker that is not
                // yet built.
                sessionCheckJob = launch {
                    sessionCheck = SessionChecker(channelInfo, sid)
                    sessionCheck?.sessionCheckRun()
                }

                statusCheckJob = launch {
                    statusCheck = StatusChecker(channelInfo, sid)
                    Logger.info(TAG, "===Device   start===   StatusCheck")
                    statusCheck?.statusCheckRun()
                }

                ioCtrlRecvJob = launch {
                    Logger.info(TAG, "===Device   start===   ThreadReceiveIOCtrl  1")
                    ioCtrlRecv = ThreadReceiveIOCtrl(channelInfo, sid)
                    Logger.info(TAG, "===Device   start===   ThreadReceiveIOCtrl")
                    ioCtrlRecv?.receiveIOCtrlRun()
                }

                ioCtrlSendJob = launch {
                    ioCtrlSend = IoCtrlSendThread(channelInfo, sid)
                    Logger.info(TAG, "===Device   start===   ThreadSendIOCtrl")
                    ioCtrlSend?.sendIOCtrlRun()
                }
            }
        }
        Logger.info(TAG, "===Device  -- start  --end--")
    }

    /**
     * Refuses only when audioStream exists and is disabled; the default null audioStream allows
     * the start. The Deferred from async is never awaited and is stored only as a Job.
     */
    fun startListener(channelId: Int) {
        channels.firstOrNull() { it.channelId == channelId }?.apply {
            if (audioStream?.enabled == false) {
                Logger.error(
                    TAG, " startListener error ! this channel " + channelId + "  avRecvAudioData = " +
                            "false"
                )
            } else {
                if (listenerJob == null) {
                    listenerJob = scope.async {
                        listenerWorker = ThreadReceiveAudio(this@apply, sid)
                        // Skips the blocking run if the job was cancelled between launch and this
                        // point.
                        if (isActive) listenerWorker?.receiveAudioRun()
                    }
                } else {
                    Logger.error(
                        TAG, " startListener error ! this channel " + channelId + " has already " +
                                "start listener sid = $sid"
                    )
                }
            }
        }
    }

    /**
     * Follows the same gate as startListener: a null videoStream allows the start, and only an
     * explicit valid == false blocks it.
     */
    fun startReceiveVideo(channelId: Int, isSkipFrames: Boolean) {
        channels.firstOrNull() { it.channelId == channelId }?.apply {
            if (videoStream?.valid == false) {
                Logger.error(
                    TAG, " startReceiveVideo error " + " channel: " + channelId + "  avRecvFrameData2 "
                            + "= false"
                )
            } else {
                if (videoJob == null) {
                    videoJob = scope.async {
                        // A new worker is created only when none is stored, and the skip-frames
                        // flag is applied before the receive loop starts.
                        if (videoWorker == null) {
                            videoWorker = ThreadReceiveVideo(this@apply, sid)
                            videoWorker?.setSkipFrames(isSkipFrames)
                            if (isActive) videoWorker?.receiveVideoRun()
                        }
                    }
                } else {
                    Logger.error(
                        TAG, " startReceiveVideo error ! this channel " + channelId + " has already "
                                + "start show sid = $sid"
                    )
                }
            }
        }
    }

    /**
     * Unlike the receive paths, this one checks no stream state before starting.
     */
    fun startSendVideo(channelId: Int) {
        channels.firstOrNull() { it.channelId == channelId }?.apply {
            if (sendVideoJob == null) {
                sendVideoJob = scope.launch {
                    sendVideoWorker = VideoSendThread(this@apply, sid)
                    if (isActive) sendVideoWorker?.sendVideoRun()
                }
            } else {
                Logger.error(
                    TAG, " startSendVideo error ! this channel " + channelId + " has already start "
                            + "send video sid = $sid"
                )
            }
        }
    }

    /**
     * This worker is built from the ChannelInfo alone, with no session id.
     */
    fun startSpeaking(channelId: Int) {
        channels.firstOrNull() { it.channelId == channelId }?.apply {
            if (speakingJob == null) {
                speakingJob = scope.async {
                    speakingWorker = AudioSendThread(this@apply)
                    if (isActive) speakingWorker?.sendAudioRun()
                }
            } else {
                Logger.error(
                    TAG, " startSpeaking error ! this channel " + channelId + " has already start "
                            + "speaking " + "sid = $sid"
                )
            }
        }
    }


    /**
     * Stops all four media workers before the AV server they depend on, then resets avIndex to -1.
     * Each stop method logs an error when its part was not running.
     */
    private fun releaseChannel(channelInfo: ChannelInfo) {
        stopSpeaking(channelInfo.channelId)
        stopListener(channelInfo.channelId)
        stopSendVideo(channelInfo.channelId)
        stopReceiveVideo(channelInfo.channelId)
        channelInfo.avServerThread?.stopAvServer()
        channelInfo.audioJob?.cancel()
        channelInfo.avServerThread = null
        channelInfo.avIndex = -1
    }

    /**
     * Mirrors stopSpeaking: cancel, stop the worker, then clear both fields in every case.
     */
    fun stopListener(channelId: Int) {
        channels.firstOrNull() { it.channelId == channelId }?.apply {
            if (listenerJob != null) {
                listenerJob?.cancel()
                listenerWorker?.stopReceiveAudio()
            } else {
                Logger.error(
                    TAG, " stopListener error ! this channel " + channelId + " has already stop " +
                            "listener sid = $sid"
                )
            }
            listenerWorker = null
            listenerJob = null
        }
    }


    fun stopReceiveVideo(channelId: Int) {
        channels.firstOrNull() { it.channelId == channelId }?.apply {
            if (videoJob != null) {
                videoJob?.cancel()
                videoWorker?.stopReceiveVideo()
            } else {
                Logger.error(
                    TAG, " stopReceiveVideo error ! this channel " + channelId + " has already stop "
                            + "show sid = $sid"
                )
            }
            videoJob = null
            videoWorker = null
        }
    }

    /**
     * Unlike the other stop methods, this one cancels the job unconditionally and logs based on
     * the worker alone. A job whose worker is not yet built is therefore cancelled and also logged
     * as already stopped.
     */
    fun stopSendVideo(channelId: Int) {
        channels.firstOrNull() { it.channelId == channelId }?.apply {
            sendVideoJob?.cancel()
            if (sendVideoWorker != null) {
                sendVideoWorker!!.stopSendVideo()
            } else {
                Logger.error(
                    TAG, " stopSendVideo error ! this channel :$channelId   has already stop send " +
                            "video sid =  " + sid
                )
            }
            sendVideoJob = null
            sendVideoWorker = null
        }
    }

    companion object {
        private const val TAG = "Device"
    }
}
