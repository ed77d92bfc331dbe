/*
 * Manages one device connection: connect stores the uid and password and starts channel 0, which
 * opens the IOTC session on a coroutine and then starts the IOCtrl sender and receiver, the
 * session checker and the status checker. Each channel that startChannel accepts gets a ClientInfo
 * holding its AV index and its stream workers. All work runs in one IO scope under a
 * SupervisorJob, so one worker's failure does not cancel the others. The per-channel start and
 * stop methods find the ClientInfo by channel number and use its Job field as the started flag.
 * sid, written by the connect step, gates each channel's AV client start, and stopChannel(0)
 * releases the channels, closes the session and cancels the scope.
 */
package app.aldedex

import app.obvotia.model.StreamState
import app.obvotia.model.VideoConfig
import app.session.Logger
import app.session.ProtocolConstants
import app.session.SessionConfigFactory
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.St_AVClientStartOutConfig
import com.tutk.IOTC.St_IOTCConnectInput
import com.tutk.IOTC.St_SInfoEx
import com.tutk.p2p.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.Vector

/**
 * Channel numbers are the keys into clientInfoList, and startChannel refuses a channel that is
 * already in the list.
 */
class Client {

    companion object {}

    /**
     * Set only by connect. Workers that need the uid (the IOCtrl sender and receiver, the status
     * checker, and the video and audio senders) are not created while it is null.
     */
    var uid: String? = null
        private set
    var password: String? = null
        private set

    /**
     * Holds the session handle written by connectThread, including negative results. It stays -1
     * until a connect returns and again after stopChannel(0), and ThreadAVClientStart polls it
     * until it is non-negative.
     */
    var sid: Int = -1
        private set
    /**
     * Id from IOTC_Get_SessionID used for the connect attempt; stopChannel(0) passes it to
     * IOTC_Connect_Stop_BySID before the session is closed.
     */
    private var sessionId: Int = -1

    /**
     * Per-channel state: the AV index from avClientStartEx plus each stream worker and the Job
     * that runs it. A non-null Job marks the stream as started, and the stop methods clear both
     * fields.
     */
    class ClientInfo {
        /**
         * Written on a scope coroutine by ThreadAVClientStart and read by releaseClient on the
         * caller's thread, hence volatile; -1 means no AV client index is held.
         */
        @Volatile var avIndex: Int = -1
        @Volatile var sendIndex: Int = -1
        @Volatile var recvIndex: Int = -1
        /**
         * This is the key used by every lookup. releaseClient resets it to -1 so that a released
         * entry no longer matches any channel.
         */
        @Volatile var channel: Int = -1
        var audioCallback: VideoConfig? = null
        var videoCallback: StreamState? = null

        var avClientStartJob: Job? = null     // start avClientStartEx
        var avClientStarter: ThreadAVClientStart? = null
        var videoSendJob: Job? = null     // start video send
        var videoSender: VideoSendThread? = null
        var videoReceiveJob: Job? = null   // start vedio receive
        var videoReceiver: ThreadReceiveVideo? = null
        var audioReceiveJob: Job? = null    // start audio receive
        var audioReceiver: ThreadReceiveAudio? = null
        var speakJob: Job? = null   // start audio send
        var speakerHandle: AudioSendThread? = null

    }
    // Use synchronizedList for thread safety
    val clientInfoList: MutableList<ClientInfo> =
        Collections.synchronizedList(Vector<ClientInfo>())

    // Use supervisorJob for the scope
    // This allows child jobs to fail independently
    private val scopeJob = SupervisorJob()
    /**
     * Every worker, upload and download in this class runs here on the IO dispatcher. Once
     * stopChannel(0) cancels it, new launches on it do not run, so the same Client cannot open
     * channels again.
     */
    private val scope = CoroutineScope(Dispatchers.IO + scopeJob)

    /**
     * The IOCtrl workers are shared by all channels and exist at most once per Client; only
     * channel 0 launches the sender loop and the receiver.
     */
    private var ioCtrlSendJob: Job? = null
    private var ioCtrlSender: IoCtrlSendThread? = null
    private var ioCtrlReceiveJob: Job? = null
    private var ioCtrlReceiver: ThreadReceiveIOCtrl? = null
    private var sessionCheckJob: Job? = null
    private var statusCheckJob: Job? = null
    private var sessionChecker: SessionChecker? = null
    private var statusChecker: StatusChecker? = null
    private var threadUpload: AvapiUploader? = null
    private var threadRecord: AvapiDownloader? = null

    /**
     * Credentials are stored before the channel starts because the workers created in startChannel
     * read uid and password. Only channel 0 opens the session, so connecting with another channel
     * leaves sid at -1 and that channel's AV client start keeps waiting.
     */
    fun connect(uid: String, password: String, channel: Int) {
        this.uid = uid
        this.password = password
        startChannel(channel)
    }

    // Channel 0 opens the session and starts the session workers;
    // any other channel is requested over the IOCtrl sender.
    fun startChannel(channel: Int) {

        // A channel that is already present is rejected so its workers are not started twice.
        // Released entries have channel -1 and do not block a restart.
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            Logger.error("Client", " start error has already this channel $channel sid = $sid")
            return
        }

        val info = ClientInfo()
        info.channel = channel
        clientInfoList.add(info)

        // Everything below runs on the IO scope, so startChannel returns before the session or the
        // AV client is up; results reach the listeners in TutkClientManager.
        scope.launch {
            if (info.avClientStartJob == null) {
                // Launched first even for channel 0. It polls sid every 100 ms, so it waits until
                // connectThread below has set a valid session.
                info.avClientStartJob = launch {
                    info.avClientStarter = ThreadAVClientStart(info)
                    (info.avClientStarter)?.avClientStartRun()
                }
            }

            // Create IoCtrlSendThread instance
            val uid = uid
            // The first channel started while uid is set supplies the ClientInfo for the one
            // shared sender; later channels reuse that sender.
            if (ioCtrlSender == null && uid != null) {
                ioCtrlSender = IoCtrlSendThread(info, uid)
            }

            // connectThread blocks this coroutine until the connect call returns. The IOCtrl,
            // session and status workers below are therefore launched only after sid has been
            // written, whether or not it is valid.
            if (channel == 0) {
                // open the main session
                connectThread()

                ioCtrlSendJob = launch {
                    ioCtrlSender?.sendIOCtrlRun()
                }

                ioCtrlReceiveJob = launch {
                    // The receiver, like the status checker below, is built only when uid is set;
                    // otherwise the field is cleared and the job ends at once.
                    this@Client.uid?.let {
                        ioCtrlReceiver = ThreadReceiveIOCtrl(info, it)
                    } ?: let {
                        ioCtrlReceiver = null
                    }
                    ioCtrlReceiver?.receiveIOCtrlRun()
                }

                sessionCheckJob = launch {
                    sessionChecker = SessionChecker(this@Client)
                    sessionChecker?.sessionCheckRun()
                }

                statusCheckJob = launch {
                    this@Client.uid?.let {
                        statusChecker = StatusChecker(info, it)
                    } ?: let {
                        statusChecker = null
                    }
                    // Store reference before starting
                    statusChecker?.statusCheckRun()
                }
            } else {
                // IOCtrl 0x05FF (1535) for a non-zero channel
                ioCtrlSender?.enqueueIOCtrl(1535, ProtocolConstants.IntEncoder.encode(channel))
            }
        }


    }

    /**
     * Channel 0 tears down the whole connection; any other channel queues a stop request and
     * releases only its own entry.
     */
    fun stopChannel(channel: Int) {
        // Order matters here. Channels are released first, while sid is still valid, because
        // stopAvClient calls avClientExit only when sid is non-negative; the session itself is
        // closed afterwards.
        if (channel == 0) {
            // stopping main connection
            clientInfoList.forEach { info ->
                releaseClient(info)
            }
            // Cleared here because releaseClient resets each entry's channel to -1 but does not
            // remove it from the list.
            clientInfoList.clear()

            // stopping main connection, release all resources
            ioCtrlReceiver?.stopReceiveIOCtrl()
            ioCtrlReceiver = null
            ioCtrlReceiveJob = null
            ioCtrlSender?.stopSendIOCtrl()
            ioCtrlSender = null
            ioCtrlSendJob = null
            sessionChecker?.stopSessionCheck()
            sessionChecker = null
            sessionCheckJob = null
            statusChecker?.stopStatusCheck()
            statusChecker = null
            statusCheckJob = null
            threadUpload?.cancelUpload()
            threadUpload = null
            threadRecord?.cancel()
            threadRecord = null

            // Each handle is stopped only if it was obtained; a failed connect leaves sid negative
            // and skips IOTC_Session_Close.
            if (sessionId >= 0) {
                IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId)
                Logger.info("Client", "disconnect 3 IOTC_Connect_Stop_BySID nGet_SID = $sessionId")
            }
            if (sid >= 0) {
                IOTCAPIs.IOTC_Session_Close(sid)
                Logger.info("Client", "disconnect 4 IOTC_Session_Close sid = $sid")
            }

            // Reset so that stopAvClient and the sid checks elsewhere see no session.
            sid = -1
            sessionId = -1

            // Cancel the entire scope
            scopeJob.cancel()
            scope.cancel()
        } else {
            // IOCtrl 0x06FF (1791) for the channel being stopped
            ioCtrlSender?.enqueueIOCtrl(1791, ProtocolConstants.IntEncoder.encode(channel))
            // The stop request is queued while the shared sender still exists, before the entry is
            // released; remove drops this exact object from the list.
            clientInfoList.find { it.channel == channel }?.let { info ->
                releaseClient(info)
                clientInfoList.remove(info)
            }

        }
    }

    /**
     * Stops only the audio receiver, leaving the entry and its other streams in place; an unknown
     * channel does nothing.
     */
    fun stopListener(channel: Int) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            // audioReceiveJob marks whether the audio receiver was started. Both fields are cleared
            // either way, so the next start is allowed.
            if (clientInfo.audioReceiveJob != null) {
                clientInfo.audioReceiver?.stopReceiveAudio()

            } else {
                Logger.error(
                    "Client",
                    " stopListener error ! this channel $channel has already stop listener sid = $sid"
                )
            }
            clientInfo.audioReceiver = null
            clientInfo.audioReceiveJob = null
        }
    }

    /**
     * Same pattern as stopListener, applied to the video receiver: stop is called only when the
     * job exists, and both fields are cleared either way.
     */
    fun stopReceiveVideo(channel: Int) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            if (clientInfo.videoReceiveJob != null) {
                clientInfo.videoReceiver?.stopReceiveVideo()

            } else {
                Logger.error(
                    "Client",
                    " stopReceiveVideo error ! this channel $channel has already stop show sid = $sid"
                )
            }
            clientInfo.videoReceiveJob = null
            clientInfo.videoReceiver = null
        }
    }

    /**
     * Frames for a channel without a video sender are dropped without notice, because the lookup
     * also requires videoSender to be set.
     */
    fun sendVideoFrame(channel: Int, data: ByteArray?, isKeyFrame: Boolean, frameInfo: Long) {
        val clientInfo = clientInfoList.find { it.channel == channel && it.videoSender != null }
        if (clientInfo != null) {
            clientInfo.videoSender?.enqueueFrame(data, isKeyFrame, frameInfo)
        }
    }

    /**
     * The callback is stored only if the channel has already been started; for an unknown channel
     * the call does nothing.
     */
    fun setAudioCallback(channel: Int, callback: VideoConfig) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        clientInfo?.audioCallback = callback
    }

    fun setVideoCallback(channel: Int, callback: StreamState) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        clientInfo?.videoCallback = callback
    }

    /**
     * videoSendJob is set before the sender exists, so a second call in that window is rejected.
     * The sender is created inside the coroutine, and only when uid is set.
     */
    fun startSendVideo(channel: Int) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            if (clientInfo.videoSendJob == null) {
                clientInfo.videoSendJob = scope.launch {
                    if (clientInfo.videoSender == null) {
                        clientInfo.videoSender = uid?.let { VideoSendThread(clientInfo, it) }
                        clientInfo.videoSender?.sendVideoRun()
                    }
                }
            } else {
                Logger.error(
                    "Client",
                    " startSendVideo error ! this channel $channel has already start send video sid = $sid"
                )
            }
        }
    }
    /**
     * stopSendVideo on the sender is called when one exists. Both fields are then cleared, which
     * allows startSendVideo to run again.
     */
    fun stopSendVideo(channel: Int) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            if (clientInfo.videoSender != null) {
                clientInfo.videoSender?.stopSendVideo()
            } else {
                Logger.error(
                    "Client",
                    " stopSendVideo error ! this channel $channel has already stop send video sid = $sid"
                )
            }
            // The job is cancelled only when no sender was created, so a running sender is ended
            // through its own stop call. For example, startSendVideo with uid null leaves
            // videoSender null, and that job is cancelled here.
            if (clientInfo.videoSender == null) clientInfo.videoSendJob?.cancel()
            clientInfo.videoSendJob = null
            clientInfo.videoSender = null
        }
    }

    /**
     * Uses speakJob as the started flag, and sendAudioRun runs inside the job. A null uid leaves
     * speakerHandle null, so the job ends at once.
     */
    fun startSpeaking(channel: Int) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            if (clientInfo.speakJob == null) {
                clientInfo.speakJob = scope.launch {
                    clientInfo.speakerHandle = uid?.let { AudioSendThread(clientInfo, it) }
                    clientInfo.speakerHandle?.sendAudioRun()
                }
            } else {
                Logger.error(
                    "Client",
                    " startSpeaking error ! this channel $channel has already start speaking sid = $sid"
                )
            }
        }
    }

    /**
     * Works like startSpeaking but runs sendAudioForChannelRun with the current sid and password,
     * and only when a password is set. It shares speakJob and speakerHandle with startSpeaking, so
     * only one of the two can run per channel.
     */
    fun startSpeakingForChannel(channel: Int, flag: Boolean) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            if (clientInfo.speakJob == null) {
                clientInfo.speakJob = scope.launch {
                    clientInfo.speakerHandle = uid?.let { AudioSendThread(clientInfo, it) }
                    password?.let {
                        clientInfo.speakerHandle?.sendAudioForChannelRun(sid, it)
                    }
                }
            } else {
                Logger.error(
                    "Client",
                    " startSpeakingForChannel error ! this channel $channel has already start speaking sid = $sid"
                )
            }
        }
    }

    /**
     * Queues the data on the channel's speaker handle; nothing happens unless startSpeaking or
     * startSpeakingForChannel has created one.
     */
    fun receiveAudio(channel: Int, data: ByteArray?, size: Int, frameInfo: Long) {
        val clientInfo = clientInfoList.find { it.channel == channel && it.speakerHandle != null }
        if (clientInfo != null) {
            clientInfo.speakerHandle?.enqueueAudio(data, size, frameInfo)
        }
    }

    /**
     * speakJob is cancelled only when no handle was created; otherwise stopSendAudio is called on
     * the handle. Both fields are cleared so that speaking can restart.
     */
    fun stopSpeaking(channel: Int) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            if (clientInfo.speakJob != null) {
                clientInfo.speakerHandle?.stopSendAudio()
            } else {
                Logger.error(
                    "Client",
                    " stopSpeaking error ! this channel $channel has already stop speaking sid = $sid"
                )
            }
            if (clientInfo.speakerHandle == null) clientInfo.speakJob?.cancel()
            clientInfo.speakerHandle = null
            clientInfo.speakJob = null
        }
    }
    /**
     * Same body as stopSpeaking. releaseClient calls both, and the second call finds speakJob
     * already null, so it only logs.
     */
    fun stopSpeakingForChannel(channel: Int) {
        val clientInfo = clientInfoList.find { it.channel == channel }
        if (clientInfo != null) {
            if (clientInfo.speakJob != null) {
                clientInfo.speakerHandle?.stopSendAudio()
            } else {
                Logger.error(
                    "Client",
                    " stopSpeaking error ! this channel $channel has already stop speaking sid = $sid"
                )
            }
            if (clientInfo.speakerHandle == null) clientInfo.speakJob?.cancel()
            clientInfo.speakerHandle = null
            clientInfo.speakJob = null
        }
    }

    /**
     * Queues the command on the shared sender; before any channel has created that sender, or
     * after stopChannel(0), the command is dropped.
     */
    fun sendCommand(ioType: Int, data: ByteArray?) {
        ioCtrlSender?.enqueueIOCtrl(ioType, data)
    }

    /**
     * One downloader per Client is kept and reused, and each call starts a download on the shared
     * scope for the given channel.
     */
    fun startRecording(channel: Int, dirPath: String) {
        if (threadRecord==null) {
            threadRecord = AvapiDownloader(this@Client)
        }
        threadRecord?.startDownload(scope, dirPath, channel)
    }

    /**
     * Starts only when no uploader exists; while one does, further calls are ignored until
     * stopUpload clears it.
     */
    fun uploadFiles(channel: Int, uploadFileList: List<String>) {
        if (threadUpload == null) {
            threadUpload = AvapiUploader(this@Client, channel)
            threadUpload?.startUpload(scope, uploadFileList)
        }
    }

    fun stopUpload() {
        threadUpload?.cancelUpload()
        threadUpload = null
    }

    /**
     * The channel is passed through, null included, and the downloader is then dropped so that the
     * next startRecording creates a new one.
     */
    fun stopRecordTask(channel: Int?) {
        threadRecord?.cancel(channel)
        threadRecord = null
    }

    // Opens the IOTC session for the device uid, retrying without the auth key on some errors
    private fun connectThread() {
        Logger.info("Client", "===ThreadConnect start=== mDeviceUID $uid")

        sessionId = IOTCAPIs.IOTC_Get_SessionID()
        // If no session id can be obtained, the method returns without notifying listeners. sid
        // stays -1, so AV client start coroutines keep waiting until they are stopped.
        if (sessionId < 0) {
            Logger.error("Client", "===ThreadConnect exit=== IOTC_Get_SessionID $sessionId")
            return
        }

        val appPrefs = AppPreferences
        val authKey = appPrefs.getAuthKey(uid ?: "")
        val realUid = TutkClientManager.stripUidPrefix(uid ?: "")

        Logger.info("Client", "===ThreadConnect === authKey = *** realUid = $realUid")

        // Without a stored auth key the parallel connect is used directly; otherwise the keyed
        // connect with this input is tried first.
        if (authKey == "") {
            sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel(realUid, sessionId)
        } else {
            val input = St_IOTCConnectInput().apply {
                authenticationType = 0
                this.authKey = authKey
                timeout = 10
            }

            sid = IOTCAPIs.IOTC_Connect_ByUIDEx(realUid, sessionId, input)
            Logger.info("Client", "===ThreadConnect IOTC_Connect_ByUIDEx mSID = $sid")

            // For these result codes the keyed attempt's session id is stopped, a fresh one is
            // taken and the connect is retried without the key; on success the stored auth value
            // for the uid is overwritten. Other negative results are kept in sid as returned.
            when (sid) {
                -71, -69, -19, -13 -> {
                    IOTCAPIs.IOTC_Connect_Stop_BySID(sessionId)
                    sessionId = IOTCAPIs.IOTC_Get_SessionID()

                    sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel(realUid, sessionId)
                    Logger.warn("Client", "===ThreadConnect IOTC_Connect_ByUID_Parallel $sid")

                    if (sid >= 0) {
                        uid?.let { appPrefs.saveAuth(it, "") }
                    }
                }
            }
        }

        // Notify listeners
        uid?.let { uid ->
            TutkClientManager.avEventListeners.forEach { listener ->
                listener.receiveConnectInfo(uid, sid)
            }
        }

        Logger.info("Client", "===ThreadConnect exit=== sid = $sid")
    }

    /**
     * Stops every stream of the entry and then the AV client, using avClientExit via stopAvClient
     * while sid is valid and avClientStop on the stored index. It does not remove the entry;
     * callers do that.
     */
    fun releaseClient(info: ClientInfo) {
        stopSpeaking(info.channel)
        stopSpeakingForChannel(info.channel)
        stopListener(info.channel)
        stopSendVideo(info.channel)
        stopReceiveVideo(info.channel)

        // disconnect avClient
        info.avClientStarter?.stopAvClient()
        info.avClientStarter = null

        // cancel the AV client start job
        info.avClientStartJob?.cancel()
        info.avClientStartJob = null

        if (info.avIndex >= 0) {
            AVAPIs.avClientStop(info.avIndex)
            Logger.info("Client", "disconnect 2 avClientStop avIndex = ${info.avIndex}")
        }

        // Resetting channel keeps a stale entry from matching lookups while it stays in the list.
        info.channel = -1
        info.avIndex = -1
    }

    // Starts the AV client for one channel once the session is up
    inner class ThreadAVClientStart(private val clientInfo: ClientInfo) {
        /**
         * Cleared by stopAvClient to end the wait loop; it is volatile because the loop runs on an
         * IO thread.
         */
        @Volatile private var isRunning = true

        /**
         * Waits for sid in 100 ms steps, then makes exactly one avClientStartEx attempt and
         * breaks, so a failed start is not retried. Listeners get the returned index whatever its
         * sign.
         */
        suspend fun avClientStartRun() {
            Logger.info("Client", "===ThreadAVClientStart start=== channel = ${clientInfo.channel}")

            while (isRunning) {
                if (sid < 0) {
                    kotlinx.coroutines.delay(100)
                    continue
                }

                val appPrefs = AppPreferences
                // The security mode saved by the last successful start feeds the config, and the
                // branches below overwrite or clear it with this attempt's outcome.
                val savedSecurityMode = appPrefs.getSecurityMode(uid ?: "")
                val avClientInConfig = SessionConfigFactory().createConfig(
                    sid,
                    clientInfo.channel,
                    password ?: "",
                    savedSecurityMode
                )
                val avClientOutConfig = St_AVClientStartOutConfig()

                val avChannelAuto = AVAPIs.avClientStartEx(avClientInConfig, avClientOutConfig)

                Logger.info(
                    "Client",
                    "avNewClientStart(account = admin " +
                            "password = *** " +
                            "channel = ${clientInfo.channel} " +
                            "in mSID($sid) returns $avChannelAuto " +
                            "servType = ${avClientOutConfig.server_type} " +
                            "bResend = ${avClientOutConfig.resend} " +
                            "InSecurity = ${avClientInConfig.security_mode} " +
                            "OutSecurity = ${avClientOutConfig.security_mode} "
                )

                if (avChannelAuto >= 0) {
                    val uid = uid ?: ""
                    // When the preferences ask for it, the session's isUseAuthkey flag decides
                    // which auth value is stored; values other than 0 and 1 leave the stored value
                    // unchanged.
                    if (appPrefs.isCheckNeeded(uid)) {
                        val info = St_SInfoEx()
                        if (IOTCAPIs.IOTC_Session_Check_Ex(sid, info) >= 0) {
                            Logger.info(
                                "Client",
                                "===ThreadAVClientStart IOTC_Session_Check_Ex " +
                                        "isUseAuthkey = ${info.isUseAuthkey}"
                            )

                            when (info.isUseAuthkey.toInt()) {
                                0 -> appPrefs.saveAuth(
                                    uid,
                                    ""
                                )

                                1 -> appPrefs.saveAuth(
                                    uid,
                                    "00000000"
                                )
                            }
                        }
                    }
                    // Stored before the listeners are told, so releaseClient can later stop this
                    // index.
                    clientInfo.avIndex = avChannelAuto
                    AVAPIs.avServSetResendSize(avChannelAuto, 128)
                    appPrefs.setSecurityMode(this@Client.uid ?: "", avClientOutConfig.security_mode)
                } else {
                    // A failed start clears the saved security mode, so the next attempt does not
                    // read the mode saved by an earlier success.
                    appPrefs.clearSecurityMode(uid ?: "")
                }

                // Read once, so the listeners get one consistent channel even if releaseClient
                // resets it to -1 meanwhile.
                val currentChannel = clientInfo.channel

                uid?.let { uid ->
                    TutkClientManager.avEventListeners.forEach { listener ->
                        listener.receiveClientStartInfo(
                            uid,
                            avChannelAuto,
                            currentChannel,
                        )
                    }
                }

                break
            }

            Logger.info("Client", "===ThreadAVClientStart exit=== sid = $sid")
        }

        /**
         * Ends the wait loop if the start attempt has not yet run, and sends avClientExit only
         * while a session exists.
         */
        fun stopAvClient() {
            isRunning = false
            if (sid >= 0) {
                AVAPIs.avClientExit(sid, clientInfo.channel)
                Logger.info(
                    "Client",
                    "disconnect 1 avClientExit sid = $sid channel = ${clientInfo.channel}"
                )
            }
        }
    }


}
