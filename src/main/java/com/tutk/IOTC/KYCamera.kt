/*
 * KYCamera runs a peer-to-peer camera session for one device uid. It turns connection, session and
 * I/O-control callbacks from TutkClientManager into KY_SDKListener events, and it drives live or
 * playback video, talk, recording and snapshots for each AV channel. State for each channel lives
 * in a KYAVChannel entry in mKYAVChannels; KY_Connect or KY_startPlayer creates the entry,
 * KY_Disconnect removes it, and most other calls look it up by avChannel and do nothing when it is
 * missing. The init block registers a client callback and a media listener, so encoded audio and
 * video from MediaManager go back out through TutkClientManager. The avIndex that
 * receiveClientStartInfo stores is later used in playback URLs and IO-control sends, so a player
 * should start only after a connected status. The companion holds process-wide helpers: permission
 * check and init, region, LAN search, auth-key storage and uid helpers.
 */
package com.tutk.IOTC

import android.graphics.Bitmap
import android.os.Build
import app.aldedex.TutkClientManager
import app.codec.CodecUtils
import api.MediaListener
import app.obvotia.callback.AvCallbackAdapter
import app.obvotia.callback.ResultListener
import app.obvotia.model.StreamState
import app.obvotia.model.VideoConfig
import app.media.BaseEncodePreview
import app.media.MediaManager
import app.session.ByteCodec
import app.session.ProtocolConstants
import com.tutk.p2p.utils.AppPreferences
import pribemex.log.Logger
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The opt-in covers the GlobalScope.launch calls in KY_startPlayer and KY_stopPlayer, which send
 * one-shot IO controls that no caller waits for.
 */
@OptIn(DelicateCoroutinesApi::class)
class KYCamera : IKalaSDK {
    /**
     * Holds the PreviewFormat from the last KY_startVideo call. KY_switchVideo reuses its
     * encodeType, and that value is null before the first KY_startVideo.
     */
    private var format: PreviewFormat? = null
    /**
     * Set by KY_Connect and put into the playback and live URLs. The player log line masks it by
     * text replacement.
     */
    private var mPassword: String? = null
    /**
     * The one device uid this instance serves. KY_Connect overwrites it, and every callback filter
     * and outgoing call uses it, so a second uid replaces the first for all channels.
     */
    private var mUid: String? = null
    /**
     * Copy-on-write, so callback threads can iterate with forEach while listeners are added or
     * removed, with no lock. KY_registerSDKListener keeps out duplicates.
     */
    private val mSimpleIRegisterPribemexSDKListeners = CopyOnWriteArrayList<KY_SDKListener>()
    /**
     * Copy-on-write as well. Callbacks, media frames and API calls on different threads each
     * iterate over a snapshot, and KY_Disconnect can remove entries without disturbing them.
     */
    private val mKYAVChannels = CopyOnWriteArrayList<KYAVChannel>()

    /**
     * Stays -1 until the first receiveSessionCheckInfo, which writes info.Mode even when the check
     * fails. It is volatile because callback threads write it and callers read it.
     */
    @Volatile
    var connectMode: Int = -1
    /**
     * Every override first drops events whose uid differs from mUid. This includes events that
     * arrive before KY_Connect, because mUid is then null and never equals a non-null uid.
     */
    private val mOnP2PClientListener = object : AvCallbackAdapter() {

        override fun downloadUploadOutput(
            uid: String,
            channel: Int,
            filePath: String,
            progress: Int,
            status: Int,
            errorCode: Int
        ) {
            if (mUid != uid) return
            mSimpleIRegisterPribemexSDKListeners.forEach {
                it.KY_DownloadUploadOutput(uid, channel, filePath, progress, status, errorCode)
            }
        }

        // A non-negative result is stored as the channel's avIndex. For example, result 3 on
        // channel 0 gives avIndex 3 and status KY_STATE_CONNECTED. CONNECTED is reported even when
        // no entry matches the channel, because the setup below runs only through the safe call.
        override fun receiveClientStartInfo(
            uid: String,
            result: Int,
            channel: Int
        ) {
            if (mUid != uid) {
                return
            }
            val state = if (result >= 0) {
                val kyavChannel = mKYAVChannels.find { it.avChannel == channel }
                kyavChannel?.apply {
                    // Before the index is stored, the video config is set to the codec id of
                    // "video/avc" with valid false, and audio is disabled. Then cmdSetTime is sent
                    // with the channel encoded as one int.
                    val streamState = StreamState()
                    streamState.index = CodecUtils.codecId("video/avc")
                    streamState.valid = false
                    TutkClientManager.setVideoConfig(uid, channel, streamState)

                    val config = VideoConfig().apply {
                        enabled = false
                    }
                    TutkClientManager.setAudioConfig(mUid, channel, config)
                    avIndex = result
                    TutkClientManager.sendIoCtrl(
                        mUid,
                        ProtocolConstants.cmdSetTime,
                        ProtocolConstants.IntBlockEncoder.encode(channel)
                    )
                }
                KY_STATE_CONNECTED
            } else when (result) {
                -20040 -> KY_STATE_WRONG_PASSWORD
                -20016, -20011 -> KY_STATE_TIMEOUT
                -20009 -> KY_STATE_WRONG_PASSWORD
                else -> KY_STATE_DISCONNECTED
            }

            // Status is reported for the channel the callback names, unlike receiveConnectInfo,
            // which always reports on channel 0.
            mSimpleIRegisterPribemexSDKListeners.forEach {
                it.KY_DeviceStatus(uid, channel, state)
            }
        }

        // Success is ignored here; the connected status comes only from receiveClientStartInfo. A
        // failure is mapped to a KY_STATE value and reported on channel 0.
        override fun receiveConnectInfo(
            uid: String,
            result: Int
        ) {
            if (mUid != uid) {
                return
            }
            if (result >= 0) {
                return
            }
            // Several codes share a state: -42 and -19 both give POOR_NETWORKSIGNAL, and -13 and
            // -23 both give TIMEOUT. Any unlisted negative code, for example -99, gives
            // CONNECT_FAILED.
            val state =
                when (result) {
                    -64 -> {
                        KY_STATE_SLEEP
                    }

                    -48 -> {
                        KY_STATE_DEVICE_MAX_SESSION
                    }

                    -46 -> {
                        KY_STATE_WRONG_AUTH_KEY
                    }

                    -42 -> {
                        KY_STATE_POOR_NETWORKSIGNAL
                    }

                    -40 -> {
                        KY_STATE_UNSUPPORTED
                    }

                    -19 -> {
                        KY_STATE_POOR_NETWORKSIGNAL
                    }

                    -15 -> {
                        KY_STATE_UNKNOWN_DEVICE
                    }

                    -13 -> {
                        KY_STATE_TIMEOUT
                    }

                    -10 -> {
                        KY_STATE_UNKNOWN_LICENSE
                    }

                    -23 -> {
                        KY_STATE_TIMEOUT
                    }

                    -22 -> {
                        KY_STATE_DISCONNECTED
                    }

                    else -> KY_STATE_CONNECT_FAILED
                }

            mSimpleIRegisterPribemexSDKListeners.forEach {
                it.KY_DeviceStatus(uid, 0, state)
            }
        }


        // Two message types also update local state or send a reply. Every message, handled or
        // not, is then forwarded to all listeners together with its byte length.
        override fun receiveIOCtrlDataInfo(
            uid: String,
            nIOCtrlType: Int,
            data: ByteArray
        ) {
            if (mUid != uid) {
                return
            }
            when (nIOCtrlType) {
                ProtocolConstants.cmdGetTime -> {
                    // Layout as read: an int at offset 0 (read but unused), an int at offset 4 for
                    // the audio format, and one byte at offset 8 for the sample. The payload needs
                    // at least 9 bytes.
                    val mode = ByteCodec.readInt(data, 0)
                    val format = ByteCodec.readInt(data, 4)
                    val sample = data[8].toInt()
                    // The values are applied to every channel, not only to one. KY_StartTalk later
                    // reads them, so talk uses 0 for both until this message has arrived.
                    mKYAVChannels.forEach {
                        it.apply {
                            mAudioSpeakCodec = format
                            mAudioSample = sample
                            // Byte 11 is read only when the payload has at least 12 bytes; a
                            // shorter payload sets the flag to false. The flag decides which
                            // speaking API KY_StartTalk calls.
                            avServChannelMain = data.size >= 12 && data[11] == 1.toByte()
                            Logger.info(
                                TAG,
                                "receiveIOCtrlDataInfo format:$format sample:$sample"
                            )
                        }
                    }
                }

                ProtocolConstants.cmdGetStats -> {
                    // The reply echoes the channel and data type back as cmdSetStats, and is sent
                    // only when that channel has an entry here.
                    val channel = ByteCodec.readInt(data, 0)
                    val dataType = ByteCodec.readInt(data, 4)
                    mKYAVChannels.find { it.avChannel == channel }?.run {
                        TutkClientManager.sendIoCtrl(
                            uid,
                            ProtocolConstants.cmdSetStats,
                            ProtocolConstants.IntPairEncoder.encode(channel, dataType)
                        )
                    }
                }
            }
            mSimpleIRegisterPribemexSDKListeners.forEach {
                it.KY_DidReceiveIOCtrlWithUid(
                    uid,
                    nIOCtrlType,
                    data,
                    data.size
                )
            }
        }

        // The mode is stored before the code is checked, so a failed check still updates
        // connectMode. A non-negative code reports nothing.
        override fun receiveSessionCheckInfo(
            uid: String,
            info: St_SInfoEx,
            code: Int
        ) {
            if (mUid != uid) {
                return
            }
            connectMode = info.Mode
            // -23 and -13 give TIMEOUT and every other negative code gives CONNECT_FAILED, always
            // reported on channel 0.
            if (code < 0) {
                val state = when (code) {
                    -23 -> KY_STATE_TIMEOUT
                    -13 -> KY_STATE_TIMEOUT
                    else -> KY_STATE_CONNECT_FAILED
                }

                mSimpleIRegisterPribemexSDKListeners.forEach {
                    it.KY_DeviceStatus(uid, 0, state)
                }
            }
        }

        // The channel is dropped when forwarding the listen result, while the talk result below
        // passes it on.
        override fun starListeningSuccess(uid: String, result: Boolean, channel: Int) {
            if (mUid != uid) {
                return
            }
            mSimpleIRegisterPribemexSDKListeners.forEach { it.KY_StartListenSuccess(uid, result) }
        }

        override fun startSpeakingSuccess(uid: String, result: Boolean, channel: Int) {
            if (mUid != uid) {
                return
            }
            mSimpleIRegisterPribemexSDKListeners.forEach {
                it.KY_StartTalkSuccess(
                    uid,
                    result, channel
                )
            }
        }
    }

    /**
     * This listener is not filtered by uid. It forwards frames using whatever mUid holds when the
     * frame arrives.
     */
    private val mOnMediaListener = object : MediaListener {
        override fun onAudioEncodeCallback(data: ByteArray?, len: Int, pts: Long) {
            // Encoded audio goes to every open channel, each with the same buffer and pts.
            mKYAVChannels.forEach {
                TutkClientManager.sendFrame(mUid, it.avChannel, data, len, pts)
            }
        }

        override fun onVideoEncodeCallback(
            data: ByteArray,
            len: Int,
            frame: Int,
            isKey: Boolean,
            pts: Long
        ) {
            // Encoded video goes only to the default channel 0. If there is no entry for channel
            // 0, the frame is dropped.
            mKYAVChannels.find { it.avChannel == DEFAULT_AV_CHANNEL }?.run {
                TutkClientManager.sendVideoFrame(mUid, avChannel, data, isKey, pts)
            }
        }
    }

    /**
     * Registration happens when the object is built, so callbacks can arrive before KY_Connect.
     * This is why each callback compares uids.
     */
    init {
        TutkClientManager.registerClientListener(mOnP2PClientListener)
        MediaManager.getInstance().registerListener(mOnMediaListener)
    }

    /**
     * The entry for the channel is reused or created before connecting, so a later
     * receiveClientStartInfo finds it and can store avIndex.
     */
    override fun KY_Connect(uid: String, password: String, channel: Int, withLan: Boolean) {
        var kyavChannel = mKYAVChannels.find { it.avChannel == channel }
        if (kyavChannel == null) {
            kyavChannel = KYAVChannel().apply {
                this.avChannel = channel
            }
            mKYAVChannels.add(kyavChannel)
        }
        // Uid and password are replaced for the whole instance, not only for this channel.
        mUid = uid
        mPassword = password
        TutkClientManager.connectDevice(
            uid,
            password,
            kyavChannel.avChannel
        )
    }

    override fun KY_Disconnect(channel: Int) {
        Logger.debug(TAG, "KY_Disconnect  $channel ")
        // Local microphone and preview capture belong to the default channel, so they stop only
        // when channel 0 is closed.
        if (channel == DEFAULT_AV_CHANNEL) {
            MediaManager.getInstance().stopAudioCapture()
            MediaManager.getInstance().stopPreviewCapture()
        }
        // The default channel closes all of them; any other channel closes only itself.
        val closing = mKYAVChannels.filter { channel == DEFAULT_AV_CHANNEL || it.avChannel == channel }
        // The channels to close are collected first, and each is disconnected and its view stopped
        // and released before removeAll. After removal, calls for that channel do nothing until
        // KY_Connect or KY_startPlayer creates it again.
        closing.forEach {
            TutkClientManager.disconnectClient(mUid, it.avChannel)
            it.mIjkVideoView?.stopPlayback()
            it.mIjkVideoView = null
        }
        mKYAVChannels.removeAll(closing)
    }

    override fun KY_SendIOCtrlToChannel(ioType: Int, data: ByteArray) {
        // The request goes to the session of mUid; no channel is chosen here.
        TutkClientManager.sendIoCtrl(mUid, ioType, data)
    }

    override fun KY_SetHWDecodingAbility(channel: Int, usable: Boolean): Boolean {
        return false
    }

    override fun KY_Snapshot(channel: Int, fileName: String): Boolean {
        // A soft-decoded channel is captured from the frame grabbed by the player. A
        // hardware-decoded one is read from its surface. An unknown channel or a missing view
        // gives null, and saveImage then returns false.
        val view =
            mKYAVChannels.find { it.avChannel == channel }?.run {
                if (isSoft) {
                    mIjkVideoView?.toBitmap(mIjkVideoView?.getFrame())
                } else {
                    mIjkVideoView?.surfaceViewAsBitmap
                }
            }

        return saveImage(fileName, view)
    }

    override fun KY_StartListen(channel: Int, start: Boolean) {
        // 768 enables and 769 disables audio listening on the device
        if (start) {
            Logger.info(TAG, "KY_StartListen   TUTKP2P.TK_client_startListene")
            TutkClientManager.sendIoCtrl(
                mUid,
                768,
                ProtocolConstants.IntEncoder.encode(channel)
            )
        } else {
            TutkClientManager.sendIoCtrl(
                mUid,
                769,
                ProtocolConstants.IntEncoder.encode(channel)
            )
        }
    }

    fun KY_StartRecording(
        channel: Int,
        start: Boolean,
        recFileName: String?,
        withAudio: Boolean
    ): Boolean {
        // Returns true only when the view call returns 0. A missing channel returns false, and so
        // does a missing view, because null never equals 0.
        val kyavChannel = mKYAVChannels.find { it.avChannel == channel }
        if (kyavChannel != null) {
            Logger.debug(TAG, "startRecord KY_StartRecording isOn:$start ")
            return if (start) {
                kyavChannel.mIjkVideoView?.startVideoRecord(recFileName, 0, withAudio) == 0
            } else {
                kyavChannel.mIjkVideoView?.stopVideoRecord() == 0
            }
        }
        return false
    }

    override fun KY_StartRecording(channel: Int, start: Boolean, recFileName: String?): Boolean {
        // The three-argument form always records without audio.
        return KY_StartRecording(channel, start, recFileName, false)
    }

    override fun KY_StartTalk(channel: Int, speakFlag: Boolean, start: Boolean) {
        // The talk config reuses VideoConfig fields for audio: width carries the codec and height
        // carries the sample value, both taken from the last cmdGetTime reply.
        val kyavChannel =
            mKYAVChannels.find { it.avChannel == channel }
        kyavChannel?.let {
            if (start) {

                val audioConfig = VideoConfig().apply {
                    enabled = false
                    mode = 16
                    width = it.mAudioSpeakCodec
                    height = it.mAudioSample
                }
                TutkClientManager.setAudioConfig(mUid, channel, audioConfig)
                // Capture starts with the sample rate that AudioUtils derives from the stored
                // sample value, before speaking is started on the device.
                MediaManager.getInstance().startAudioCapture(
                    AudioUtils.getAudioSampleRate(audioConfig.height),
                    audioConfig.mode,
                    audioConfig.width
                )
                // The flag from byte 11 of cmdGetTime chooses between the per-uid speaking call
                // and the flag-based one. The stop branch below uses the same choice.
                if (it.avServChannelMain) {
                    TutkClientManager.startSpeakingForUid(mUid, channel)
                } else {
                    TutkClientManager.startSpeakingWithFlag(mUid, channel, speakFlag)
                }
            } else {
                // Local capture stops first, then the matching stop call is made for the same
                // flag.
                MediaManager.getInstance().stopAudioCapture()
                if (it.avServChannelMain) {
                    TutkClientManager.stopSpeakingForUid(mUid, channel)
                } else {
                    TutkClientManager.stopSpeakingAll(mUid, channel)
                }
            }
        }
    }

    override fun KY_getSdDownloadUrl(channel: Int, seconds: Long): String {
        // The session comes from the connection state of mUid. The URL always has channel=1 and
        // uses the avIndex of the requested channel's entry. An unknown channel returns an empty
        // string.
        val sessionId = mUid?.let { TutkClientManager.getConnectionState(it) }
        return mKYAVChannels.find { it.avChannel == channel }?.run {
            "avapi://tutk.com/playback?session-id=$sessionId&channel=1&account=admin&password=$mPassword&start-time=${seconds}&av-index=$avIndex"
        } ?: ""
    }

    override fun KY_registerSDKListener(listener: KY_SDKListener) {
        // A listener that is already registered is logged and not added a second time, so each
        // listener gets each event once.
        if (!mSimpleIRegisterPribemexSDKListeners.contains(listener))
            mSimpleIRegisterPribemexSDKListeners.add(listener)
        else
            Logger.error(TAG, "KY_registerSDKListener error! this listener already register")
    }

    override fun KY_startPlayer(
        ijkVideoView: IjkVideoView,
        channel: Int,
        softDecode: Boolean,
        startTime: Long,
        playPath: String?,
        options: Map<String, String>?,
        forceEasyMode: Boolean
    ) {
        // As in KY_Connect, a missing entry is created, so a player can be attached to a channel
        // before its connect result arrives.
        var kyavChannel = mKYAVChannels.find { it.avChannel == channel }
        if (kyavChannel == null) {
            kyavChannel = KYAVChannel().apply {
                this.avChannel = channel
            }
            mKYAVChannels.add(kyavChannel)
        }
        kyavChannel.mIjkVideoView = ijkVideoView

        // avGetAPI3s fills the one-element array as an out-parameter, and its handle is given to
        // the view together with the security mode saved for mUid.
        val avApi = LongArray(1)
        AVAPIs.avGetAPI3s(avApi)
        val config =
            AppPreferences.getSecurityMode(mUid ?: "")
        kyavChannel.mIjkVideoView?.setAVAPI(
            avApi[0],
            3,
            config
        )
        // Hardware decoding is used only when it is requested and the device runs API level 24 (N)
        // or higher. Otherwise frame grabbing is enabled, which KY_Snapshot and getCurrentBitmap
        // need for soft-decoded channels.
        if (!softDecode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            kyavChannel.isSoft = false
            kyavChannel.mIjkVideoView?.enableMediaCodec()
        } else {
            kyavChannel.isSoft = true
            kyavChannel.mIjkVideoView?.enableGetFrame()
        }
        val session = mUid?.let { TutkClientManager.getConnectionState(it) }
        // The URL index always comes from the default channel 0 entry, whichever channel is
        // playing, and is null when channel 0 has no entry.
        val index = mKYAVChannels.find { it.avChannel == DEFAULT_AV_CHANNEL }?.avIndex
        // The source is chosen in this order: a positive startTime (playback), then a non-empty
        // playPath, then live on channel 0, then live on another channel. Low delay is off for the
        // first two and on for live. For example, channel 2 with startTime 0, no playPath and
        // forceEasyMode true gives live?av-index=<channel 2's avIndex> and sends 0x1ff.
        val url = if (startTime > 0) {
            kyavChannel.mIjkVideoView?.setLowDelay(false)
            kyavChannel.sendVideoCommand = false
            "avapi://tutk.com/playback?session-id=$session&account=admin&password=$mPassword&start-time=$startTime&av-index=$index"
        } else if (!playPath.isNullOrEmpty()) {
            kyavChannel.mIjkVideoView?.setLowDelay(false)
            kyavChannel.sendVideoCommand = false
            playPath
        } else if (channel == DEFAULT_AV_CHANNEL) {
            kyavChannel.mIjkVideoView?.setLowDelay(true)
            kyavChannel.sendVideoCommand = false
            "avapi://tutk.com/live?channel=0&av-index=$index"
        } else {
            kyavChannel.mIjkVideoView?.setLowDelay(true)
            if (forceEasyMode) {
                // The flag is set so that KY_stopPlayer knows it must send the matching stop
                // command.
                kyavChannel.sendVideoCommand = true
                // Ask the device to start sending this channel, giving up after two seconds
                GlobalScope.launch {
                    val payload = ProtocolConstants.IntEncoder.encode(channel)
                    val send = async(Dispatchers.IO) {
                        AVAPIs.avSendIOCtrl(kyavChannel.avIndex, 0x1ff, payload, payload.size)
                    }
                    // The timeout only stops waiting; the async call keeps running on
                    // Dispatchers.IO. On timeout, ret is null and avSendIOCtrlExit is called for
                    // the same avIndex.
                    val ret = withTimeoutOrNull(2000) { send.await() }
                    if (ret == null) {
                        AVAPIs.avSendIOCtrlExit(kyavChannel.avIndex)
                        Logger.info(TAG, "avSendIOCtrlExit(avIndex=${kyavChannel.avIndex})")
                    }
                    Logger.info(TAG, "send 0x1ff(channel=$channel,avIndex=${kyavChannel.avIndex}): $ret")
                }
                // launch returns at once, so easy mode and playback start without waiting for the
                // send to finish.
                kyavChannel.mIjkVideoView?.enableEasyMode()
                "avapi://tutk.com/live?av-index=${kyavChannel.avIndex}"
            } else {
                kyavChannel.sendVideoCommand = false
                "avapi://tutk.com/live?session-id=$session&channel=$channel&account=admin&password=$mPassword&av-index=$index"
            }
        }
        Logger.info(TAG, "startIjkplayer : " + url.replace("password=$mPassword", "password=***"))
        kyavChannel.mIjkVideoView?.setVideoPath(url, options)
        kyavChannel.mIjkVideoView?.start()
        Logger.info(TAG, "startIjkplayer success")
    }

    /**
     * 开始推视频流
     * @param previewView  视频需要渲染在此控件上
     */
    fun KY_startVideo(previewView: BaseEncodePreview, format: PreviewFormat) {
        // Sending on channel 0 is started first. Then the format is stored for KY_switchVideo, and
        // capture is configured in order: bind the view, set quality, choose the camera, start the
        // preview.
        TutkClientManager.startSendVideoForUid(mUid, DEFAULT_AV_CHANNEL)
        this.format = format
        MediaManager.getInstance().apply {
            bindView(previewView)
            changeQuality(
                intArrayOf(format.width, format.height),
                format.bitrateLevel,
                format.fps,
                format.gop
            )
            switchCamera(format.lensFacing)
            startPreviewCapture(format.encodeType, false)
        }
    }

    override fun KY_stopPlayer(channel: Int) {
        Logger.info(TAG, "stopPlayer : $channel")
        // The channel entry and its view reference remain; only KY_Disconnect removes them.
        mKYAVChannels.find { it.avChannel == channel }?.run {
            mIjkVideoView?.stopPlayback()

            // The flag is cleared before the send is queued, so a second stop for the same channel
            // does not send 0x2ff again.
            if (sendVideoCommand) {
                sendVideoCommand = false
                // Ask the device to stop sending this channel, giving up after two seconds
                GlobalScope.launch {
                    val payload = ProtocolConstants.IntEncoder.encode(channel)
                    val send = async(Dispatchers.IO) {
                        AVAPIs.avSendIOCtrl(avIndex, 0x2ff, payload, payload.size)
                    }
                    val ret = withTimeoutOrNull(2000) { send.await() }
                    if (ret == null) {
                        AVAPIs.avSendIOCtrlExit(avIndex)
                        Logger.info(TAG, "avSendIOCtrlExit(avIndex=$avIndex)")
                    }
                    Logger.info(TAG, "send 0x2ff(channel=$channel,avIndex=$avIndex): $ret")
                }
            }
        }
    }

    fun KY_stopVideo() {
        // Undoes KY_startVideo in reverse: stop sending, stop capture, unbind the view.
        TutkClientManager.stopSendVideoForUid(mUid, DEFAULT_AV_CHANNEL)
        MediaManager.getInstance().stopPreviewCapture()
        MediaManager.getInstance().unbindView()
    }

    fun KY_switchVideo(facing: Int) {
        MediaManager.getInstance().apply {
            // Capture is restarted with the saved encodeType. Before any KY_startVideo call,
            // format is null and null is passed.
            switchCamera(facing)
            stopPreviewCapture()
            startPreviewCapture(format?.encodeType, false)
        }
    }

    override fun KY_unRegisterSDKListener(listener: KY_SDKListener) {
        // Removing a listener that was never registered only logs an error.
        if (mSimpleIRegisterPribemexSDKListeners.contains(listener))
            mSimpleIRegisterPribemexSDKListeners.remove(listener)
        else
            Logger.error(TAG, "KY_unRegisterSDKListener error! not found this listener")
    }

    override fun TK_sendJsonIOCtrlToChannel(jsonRequest: String, timeoutMs: Long): String {
        // A null response from the manager becomes an empty string.
        return TutkClientManager.sendJsonRequest(mUid, jsonRequest, timeoutMs) ?: ""
    }

    fun getCurrentBitmap(channel: Int): Bitmap? {
        // Same capture as KY_Snapshot, but the bitmap is returned instead of saved. Unknown
        // channels and missing views give null.
        val view =
            mKYAVChannels.find { it.avChannel == channel }?.run {
                if (isSoft) {
                    mIjkVideoView?.toBitmap(mIjkVideoView?.getFrame())
                } else {
                    mIjkVideoView?.surfaceViewAsBitmap
                }
            }
        return view
    }

    fun startAvapiDownload(
        channel: Int,
        start: Boolean,
        sid: Int? = null,
        path: String? = null
    ) {
        // The channel only decides whether anything runs; it is not passed on. A start without sid
        // or path does nothing, and a stop passes sid even when it is null.
        mKYAVChannels.find { it.avChannel == channel }?.run {
            if (start && sid != null && path != null) {
                TutkClientManager.startRecording(mUid, sid, path)
            } else if (!start) {
                TutkClientManager.setRecordState(mUid, sid)
            }
        }
    }

    fun startAvapiUpload(
        channel: Int,
        start: Boolean,
        sid: Int? = null,
        path: List<String>? = null
    ) {
        // Follows the pattern of startAvapiDownload. The stop path calls stopRecording for mUid
        // and ignores sid and path.
        mKYAVChannels.find { it.avChannel == channel }?.run {
            if (start && sid != null && path != null) {
                TutkClientManager.uploadFiles(mUid, sid, path)
            } else if (!start) {
                TutkClientManager.stopRecording(mUid)
            }
        }
    }

    private fun saveImage(desFile: String, newbm: Bitmap?): Boolean {
        // Null, recycled and zero-sized bitmaps are rejected before any file is touched, so an
        // existing file survives those cases.
        if (newbm == null) return false
        if (newbm.isRecycled) return false
        if (newbm.width == 0 || newbm.height == 0) return false
        val file = File(desFile)
        // An existing file is deleted first, so the JPEG is written to a new file.
        if (file.exists()) {
            file.delete()
        }
        try {
            // JPEG quality 80. use closes the stream even when writing throws, and an IOException
            // is logged and returns false.
            FileOutputStream(file).use { out ->
                newbm.compress(Bitmap.CompressFormat.JPEG, 80, out)
                out.flush()
            }
            return true
        } catch (e: IOException) {
            Logger.error(TAG, e.toString())
            return false
        }
    }

    /**
     * State for one AV channel. avChannel is its key in mKYAVChannels, and the other fields are
     * written by callbacks and by the player and talk calls.
     */
    class KYAVChannel {
        var avChannel = 0
        var mIjkVideoView: IjkVideoView? = null
        var mAudioSpeakCodec = 0
        var mAudioSample = 0
        /**
         * Set from byte 11 of the cmdGetTime payload; chooses the speaking API.
         */
        var avServChannelMain = false
        /**
         * True only while a forceEasyMode live player is running, meaning 0x2ff is owed on stop.
         */
        var sendVideoCommand = false
        /**
         * Records the decode mode chosen in KY_startPlayer, which picks the capture path for
         * snapshots.
         */
        var isSoft = false
        /**
         * 0 until receiveClientStartInfo stores the non-negative result for this channel.
         */
        var avIndex = 0
    }

    companion object {
        private const val TAG = "KYCamera"

        const val KYPRIVATE_KEY_ERROR_NO_VALID = -10000//error code: The provided key is invalid/incorrect.

        const val KYPRIVATE_KEY_ERROR_EXPIRE = -10003//error code: The provided ky api key has expired

        //状态
        const val KY_STATE_NONE = 0
        const val KY_STATE_CONNECTING = 1 /* connecting device */
        const val KY_STATE_CONNECTED = 2 /* connected device */
        const val KY_STATE_DISCONNECTED = 3 /* disConnect of device */
        const val KY_STATE_UNKNOWN_DEVICE = 4 /*illegal device id */
        const val KY_STATE_WRONG_PASSWORD = 5 /* wrong password*/
        const val KY_STATE_TIMEOUT = 6
        const val KY_STATE_UNSUPPORTED = 7
        const val KY_STATE_CONNECT_FAILED = 8 /*cannot connect to device */
        const val KY_STATE_UNKNOWN_LICENSE = 9 /*illegal license */
        const val KY_STATE_SLEEP = 10 /*device sleep */
        const val KY_STATE_DEVICE_MAX_SESSION = 11 /* the max session number of the device is reached */
        const val KY_STATE_POOR_NETWORKSIGNAL = 12 /* for weak signal strength */
        const val KY_STATE_WRONG_AUTH_KEY = 13

        /**
         * Channel 0 is special here: closing it stops local capture and closes all channels, it
         * alone carries outgoing video, and its avIndex goes into the player URLs.
         */
        const val DEFAULT_AV_CHANNEL = 0

        /**
         * Returned by TK_getCertKey for uids of 20 characters or fewer.
         */
        const val DEFAULT_CERT_KEY = "TUTKKALAY20000000000"

        private fun KY_getAVAPis(): String {
            val temp = ByteArray(4)
            val ver = AVAPIs.avGetAVApiVer()
            val sb = StringBuffer()
            temp[0] = (ver ushr 24).toByte()
            temp[1] = (ver ushr 16).toByte()
            temp[2] = (ver ushr 8).toByte()
            temp[3] = ver.toByte()
            return sb.append(temp[0].toInt() and 0xff)
                .append('.').append(temp[1].toInt() and 0xff)
                .append('.').append(temp[2].toInt() and 0xff)
                .append('.').append(temp[3].toInt() and 0xff).toString()
        }

        /**
         * Same formatting as KY_getAVAPis, but the version comes back through a one-element out
         * array.
         */
        private fun KY_getIOTCAPis(): String {
            val temp = ByteArray(4)
            val version = IntArray(1)
            IOTCAPIs.IOTC_Get_Version(version)
            val ver = version[0]
            val sb = StringBuffer()
            temp[0] = (ver ushr 24).toByte()
            temp[1] = (ver ushr 16).toByte()
            temp[2] = (ver ushr 8).toByte()
            temp[3] = ver.toByte()
            return sb.append(temp[0].toInt() and 0xff)
                .append('.').append(temp[1].toInt() and 0xff)
                .append('.').append(temp[2].toInt() and 0xff)
                .append('.').append(temp[3].toInt() and 0xff).toString()
        }

        suspend fun KY_CheckOnline(uid: String?, timeoutMs: Long): Int? {
            // A null uid is passed on as an empty string, and the result is whatever the manager
            // returns within timeoutMs.
            return TutkClientManager.checkDeviceOnline(uid ?: "", timeoutMs)
        }

        fun KY_SetSdkLog(dirPath: String, level: LogLevel) {
            TutkClientManager.setLogConfig(dirPath, level)
        }

        fun KY_InitIOTC(
            privateKey: String,
            licenseKey: String,
            onSuccess: (() -> Unit)? = null,
            onFailure: ((Int) -> Unit)? = null
        ) {
            // A negative permission code calls onFailure. On success, an empty licenseKey skips
            // init and calls onSuccess; otherwise init runs, and a negative result calls
            // onFailure.
            TutkClientManager.checkPermission(privateKey, object : ResultListener {
                override fun result(
                    code: Int,
                    endTime: Long,
                    message: String?
                ) {
                    Logger.info(TAG, "KY_InitIOTC code:$code endTime:$endTime msg:$message")
                    if (code < 0) {
                        onFailure?.invoke(code)
                    } else {
                        if (licenseKey.isEmpty()) {
                            onSuccess?.invoke()
                        } else {
                            val iotcRet = TutkClientManager.init(licenseKey)
                            if (iotcRet < 0) {
                                onFailure?.invoke(code)
                            } else {
                                onSuccess?.invoke()
                            }
                        }
                    }
                }
            })
            // The media permission check uses a no-op callback, so its result is not reported to
            // the caller.
            MediaManager.getInstance().checkPermission(privateKey) { _, _, _ -> }

            // Versions are logged after both checks are started, whatever their outcome.
            Logger.info(TAG, "KY_InitIOTC getIOTCAPis():" + KY_getIOTCAPis())
            Logger.info(TAG, "KY_InitIOTC getAVAPis():" + KY_getAVAPis())
        }

        /**
         * 获取局域网列表
         */
        @Synchronized
        fun KY_LanSearch(timeout: Int): Array<st_LanSearchInfo> {
            // The call is synchronized on the companion, so only one search runs at a time. The
            // one-element out array is created for the call and then discarded, and the call
            // returns the array of found entries.
            return IOTCAPIs.IOTC_Lan_Search(IntArray(1), timeout)
        }

        fun KY_getAuthKey(uid: String): String? {
            // Thin wrappers over AppPreferences. The DTLS setting stored by KY_setDtls is read
            // back in KY_startPlayer.
            return AppPreferences.getAuthKey(uid)
        }

        fun KY_setAuthKey(uid: String, authKey: String, specifySetting: Boolean) {
            AppPreferences.saveAuth(uid, authKey, specifySetting)
        }

        fun KY_setDtls(uid: String, config: Int) {
            AppPreferences.setSecurityMode(uid, config)
        }

        fun KY_UninitIOTC() {
            TutkClientManager.unInit()
        }

        /**
         * Sets the master region; returns -1 for an unknown region value.
         */
        fun KY_SetMasterRegion(region: Int): Int {
            // Only the four listed region values call the SDK; any other value leaves result at
            // -1.
            var result = -1
            when (region) {
                TUTKRegion.REGION_RESERVED.value -> result =
                    TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_RESERVED)
                TUTKRegion.REGION_CN.value -> result =
                    TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_CN)
                TUTKRegion.REGION_EU.value -> result =
                    TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_EU)
                TUTKRegion.REGION_US.value -> result =
                    TUTKGlobalAPIs.TUTK_SDK_Set_Region(TUTKRegion.REGION_US)
            }
            return result
        }

        fun TK_creatUid40(uid: String, certKey: String): String {
            return TutkClientManager.buildUid(uid, certKey)
        }

        fun TK_getCertKey(uid: String): String {
            // A uid longer than 20 characters gives its first 20 characters; a uid of 20
            // characters or fewer gives DEFAULT_CERT_KEY. For example, a 40-character uid gives
            // its 20-character prefix.
            return if (uid.length <= 20) {
                DEFAULT_CERT_KEY
            } else {
                uid.substring(0, 20)
            }
        }

        fun TK_getUid20(uid: String): String {
            return TutkClientManager.stripUidPrefix(uid)
        }

        fun KY_GetSDKVersion(): String {
            return ""
        }
    }
}
