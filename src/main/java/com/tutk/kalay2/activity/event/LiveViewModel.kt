/*
 * Runs one camera player screen for the play type held in PlayerViewModel.playType and reports
 * everything to the UI through MutableLiveData fields posted from any thread. Every playback start
 * and stop goes through startPlayByLock and stopPlayByLock, which queue on a one-at-a-time IO
 * dispatcher and also share a lock, while playLockState skips a repeat of the operation already
 * running. An SDK listener registered in onActivityCreate receives device state changes and IO
 * control responses. Each response cancels the coroutine held in timeoutJob, which otherwise
 * reverts or finishes the request after a fixed delay. release switches off talk, recording,
 * sound, timers and playback before any restart; release(true) also unregisters the listener and
 * disconnects the device.
 */
package com.tutk.kalay2.activity.event

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.pribemex2.widget.TimeRuleView.TimePart as TimeRuleEvent
import com.tutk.zowee.R
import app.camera.DeviceHelper
import app.dialog.DialogListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.common.ListenerHub
import app.profile.ProfileHelp
import app.protocol.ByteRecord
import app.protocol.RecordBatch
import app.protocol.ResultRecord
import app.protocol.TimeSlot
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import app.util.LogUtil
import app.util.MmkvUtils
import app.util.StoragePathUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import com.tutk.IOTC.KYCamera

class LiveViewModel : BaseViewModel() {
    /**
     * Must be set by the screen before a start is queued; startPlayByLock returns without playing
     * when it is null.
     */
    var videoView: IjkVideoView? = null
    /**
     * Flipped by toggleRecord before the device confirms anything; a start counts as confirmed
     * only when startControlsTimer cancels the 5 s record timeout.
     */
    var recording: Boolean = false
    private var talking: Boolean = false
    private var soundOn: Boolean = false
    /**
     * Set only by onPaused and cleared only by onResumed; while true, a sleep state response does
     * not start live play on its own.
     */
    private var pausedForActivity: Boolean = false

    /**
     * setRefreshTimer posts null every 500 ms, so observers react to the event itself and not to
     * its value.
     */
    val refreshTrigger: MutableLiveData<String> by lazy { MutableLiveData() }
    val recordErrorCode: MutableLiveData<Int> by lazy { MutableLiveData() }
    val resetState: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val soundState: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val talkState: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * "controls_state" carries the recording flag and "controls_content" the elapsed time; only
     * the controls timer fills in the content.
     */
    val controlsBundle: MutableLiveData<Bundle> by lazy { MutableLiveData() }
    val inProgress: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val errorMessage: MutableLiveData<String> by lazy { MutableLiveData() }
    val playableState: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val progressState: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Each post method below posts its own connect_error_type with connect_error_isShow true, and
     * clearError posts -1 with false to hide the overlay.
     */
    val connectErrorBundle: MutableLiveData<Bundle> by lazy { MutableLiveData() }

    /**
     * Record start, talk check, sleep query and sleep set all store their fallback job here, so a
     * later request replaces the reference and a response cancels only the most recent job.
     */
    var timeoutJob: Job? = null
        private set
    /**
     * Supplies the start timestamp, binding server, udid and event id used by SD playback, cloud
     * playback and delete; release(true) sets it to null.
     */
    var timeRule: TimeRuleEvent? = null

    // ===== Recording =====
    private val timeFormat: SimpleDateFormat =
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply {
            // An unknown zone ID also resolves to GMT, so the zone is GMT either way; elapsed
            // milliseconds then print with no local offset, for example 65 000 ms prints 00:01:05.
            // A span of 24 hours or more wraps back to 00.
            timeZone = TimeZone.getTimeZone("gmt")
        }
    private var liveTimer: Timer? = null
    /**
     * Not assigned in this class, yet both the 3 s minimum in toggleRecord and the elapsed time in
     * startControlsTimer count from whatever value it holds.
     */
    var recordStartTime: Long = 0
    /**
     * Holds the items from the last sleep state response and is sent back unchanged by
     * toggleSleepState; when no response has arrived yet, an empty list goes out instead.
     */
    private var sleepSchedule: ArrayList<TimeSlot>? = null

    companion object

    /**
     * Shared by startPlayByLock and stopPlayByLock, so player start and teardown never overlap
     * even when a coroutine comes from elsewhere.
     */
    private val lock = Any()

    // Starts and stops run one at a time in the order asked, so the stop that release() asks for
    // just before a start cannot end that start's playback
    private val playDispatcher = Dispatchers.IO.limitedParallelism(1)

    // 1 while a start is in progress, 0 while a stop is in progress, -1 when idle
    @Volatile
    private var playLockState = -1

    /**
     * A null url plays the device stream with no buffer cap (-1) starting at timestampSeconds. A
     * non-null url adds a Bearer Authorization header built from the stored access token and caps
     * the buffer at 200 000. playLockState goes back to -1 once KY_startPlayer returns, even when
     * no device or camera is set.
     */
    private val startPlayByLock: (Long, String?) -> Unit = { timestampSeconds, url ->
        viewModelScope.launch(playDispatcher) {
            if (playLockState == 1) {
                return@launch
            }
            // The hop to the main thread suspends the coroutine and frees the single dispatcher
            // slot, so another start or stop can run meanwhile; that is why the state is checked
            // again inside the lock.
            withContext(Dispatchers.Main) {
                videoView?.let { it.resetView() }
            }
            synchronized(lock) {
                if (playLockState == 1) {
                    return@launch
                }
                val view = videoView ?: return@launch
                LogUtil.logWarning(TAG, "startPlayByLock ${Thread.currentThread().name}")
                playLockState = 1
                val headers: Map<String, String>? =
                    if (url == null) {
                        view.setMaxBufferSize(-1)
                        null
                    } else {
                        val headers =
                            ArrayMap<String, String>(1).apply {
                                put(
                                    "Authorization",
                                    "Bearer ${
                                        MmkvUtils.getValue(
                                            "sp_vsaas_access_token",
                                            "",
                                        )
                                    }",
                                )
                            }
                        view.setMaxBufferSize(200_000)
                        headers
                    }
                // Runs inside the lock on the IO thread, so a queued stop waits until this call
                // returns.
                PlayerViewModel.currentDevice?.camera?.KY_startPlayer(
                    view,
                    0,
                    startTime = timestampSeconds,
                    playPath = url,
                    options = headers,
                )
                playLockState = -1
                LogUtil.logWarning(TAG, "startPlayByLock end  ${Thread.currentThread().name}")
            }
        }
    }

    /**
     * The two flags are cleared at once on the caller's thread, before the stop even runs, so a
     * sleep state response that arrives while the stop is queued is free to start live play again.
     */
    val stopPlayByLock: () -> Unit = {
        startingPlay = false
        playPending = false
        viewModelScope.launch(playDispatcher) {
            if (playLockState == 0) {
                return@launch
            }
            synchronized(lock) {
                if (playLockState == 0) {
                    return@launch
                }
                LogUtil.logWarning(TAG, "stopPlayByLock ${Thread.currentThread().name}")
                playLockState = 0

                // Exceptions are swallowed so that playLockState still returns to -1; without
                // that, it would stay 0 and every later stop would be skipped.
                try {
                    videoView?.stopPlayback()
                    videoView?.release(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                playLockState = -1
                LogUtil.logWarning(TAG, "stopPlayByLock end ${Thread.currentThread().name}")
            }
        }
    }

    // ===== Playback =====
    private var refreshTimer: Timer? = null

    // ===== SDK Listener =====
    private val sdkListener =
        object : KY_SDKListener {
            override fun KY_DeviceStatus(
                uid: String,
                status: Int,
                KYDeviceState: Int,
            ) {
                // State 5 shows a device error, 1 is ignored, and 2 starts live in live play type.
                LogUtil.logInfoWithTag(TAG, "KY_DeviceStatus    KYDeviceState:$KYDeviceState")
                when (KYDeviceState) {
                    5 -> postDeviceError()
                    1 -> {}
                    2 -> {
                        if (PlayerViewModel.playType == 1) {
                            startPlayLiveView()
                        }
                    }
                    else -> {
                        // When the device is not in upcast state, state 8 is dropped here; in
                        // upcast state it falls through to the offline handling below.
                        if (!DeviceHelper.isUpcastState() && KYDeviceState == 8) {
                            return
                        }
                        // Only play types 1 and 2 tear down playback and show the offline overlay;
                        // any other play type ignores these states.
                        if (PlayerViewModel.playType == 1 ||
                            PlayerViewModel.playType == 2
                        ) {
                            release(false)
                            inProgress.postValue(false)
                            errorMessage.postValue(null)

                            postDeviceOffline()
                        }
                    }
                }
            }

            override fun KY_DidReceiveIOCtrlWithUid(
                uid: String,
                ioType: Int,
                data: ByteArray,
                dataSize: Int,
            ) {
                // Each handled response clears loading and cancels timeoutJob, so the fallback of
                // the request that asked for it does not also run.
                when (ioType) {
                    // sleep state response
                    36935 -> {
                        LogUtil.logInfoWithTag(TAG, "休眠状态获取  -----")
                        setLoading(false)
                        timeoutJob?.cancel()
                        try {
                            // On a decode failure the exception is only printed; loading is
                            // already cleared and the sleep state stays as it was.
                            val response = RecordBatch.decode(data)
                            sleepSchedule = response.items
                            LogUtil.logInfoWithTag(
                                TAG,
                                "休眠状态获取    this.sleepState:${response.requestId}   ,currentSleepState:${response.status}",
                            )

                            // A status of 1 counts as sleeping; the stream is stopped right away
                            // and startingPlay is cleared.
                            isSleeping = response.status == 1
                            if (isSleeping) {
                                startingPlay = false
                                PlayerViewModel.currentDevice?.camera?.KY_stopPlayer(0)
                                postSleepingError()
                            } else if (PlayerViewModel.playType == 1) {
                                // startPlayLiveView sets playPending before it sends its own sleep
                                // query, so the reply to that query does not start a second
                                // stream.
                                if (!startingPlay && !playPending && !pausedForActivity) {
                                    startPlayLiveView()
                                }
                            }
                            sleepStateLive.postValue(isSleeping)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // talk channel check response
                    36919 -> {
                        setLoading(false)
                        timeoutJob?.cancel()
                        try {
                            val info = ByteRecord.decode(data)
                            // A value of 1 shows the busy toast and ends our talk if it is on; any
                            // other value toggles talk. The cancelled timeout would otherwise
                            // toggle a second time.
                            if (info.value == 1) {
                                showToastResource(R.string.toast_device_is_speaking)
                                if (talking) {
                                    toggleTalk()
                                }
                            } else {
                                toggleTalk()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // set sleep state response
                    36937 -> {
                        LogUtil.logInfoWithTag(TAG, "休眠状态设置    isSleeping:$isSleeping")
                        setLoading(false)
                        timeoutJob?.cancel()
                        try {
                            // toggleSleepState flips isSleeping before it sends, so a failed
                            // result flips it back to the value the device still has.
                            val response = ResultRecord.decode(data)
                            if (response.success) {
                                showToastResource(R.string.toast_setting_successed)

                                if (isSleeping) {
                                    PlayerViewModel.currentDevice?.camera?.KY_stopPlayer(0)
                                    postSleepingError()
                                } else if (PlayerViewModel.playType == 1) {
                                    startPlayLiveView()
                                }
                            } else {
                                showToastResource(R.string.toast_setting_failed)
                                isSleeping = !isSleeping
                            }
                            sleepStateLive.postValue(isSleeping)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // A failed start resets the local flag, sends a talk stop to the device and tells the
            // UI, so the talk button does not stay on.
            override fun KY_StartTalkSuccess(uid/*设备uid*/: String, success: Boolean, device_online: Int) {
                if (!success) {
                    talking = false
                    PlayerViewModel.currentDevice?.camera?.KY_StartTalk(0, true, false)
                    talkState.postValue(false)
                }
            }
        }

    /**
     * The listener stays registered on this camera until release(true) unregisters it.
     */
    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        LogUtil.logWarning(TAG, "onActivityDestroy   ----Liveview")
    }

    override fun onPaused() {
        super.onPaused()
        LogUtil.logWarning(TAG, "onActivityPause   ----Liveview")
        if (videoView?.mCurrentState == 3) {
            // Only when the view reports state 3. The flag makes onResumed restart or resume. Live
            // play type stops the stream fully; other play types only pause.
            pausedForActivity = true
            LogUtil.logInfoWithTag(TAG, "onActivityPause pause   playType:${PlayerViewModel.playType}")
            if (PlayerViewModel.playType == 1) {
                stopPlayByLock()
            } else {
                videoView?.pause()
            }
        }

        // toggleRecord refuses a recording younger than 3 s, so a pause in that window leaves
        // recording on and only shows the too-short toast.
        if (recording) {
            LogUtil.logInfoWithTag(TAG, "onActivityPause stop record")
            toggleRecord()
        }
    }

    override fun onResumed() {
        super.onResumed()
        if (pausedForActivity) {
            pausedForActivity = false
            LogUtil.logInfoWithTag(TAG, "onActivityResume start")
            if (PlayerViewModel.playType == 1) {
                startPlayLiveView()
            } else {
                videoView?.start()
            }
        }
    }

    /**
     * Turning loading on also hides any error overlay, so a new attempt never shows a stale error.
     */
    override fun setLoading(b: Boolean) {
        super.setLoading(b)
        progressState.postValue(b)
        if (b) {
            clearError()
        }
    }

    fun postDeviceOffline() {
        LogUtil.logInfoWithTag(TAG, "---postDeviceOffline---  设备离线 ")
        setLoading(false)
        val bundle = Bundle()
        bundle.putInt("connect_error_type", 1001)
        bundle.putBoolean("connect_error_isShow", true)
        connectErrorBundle.postValue(bundle)
    }

    fun clearError() {
        val bundle = Bundle()
        bundle.putInt("connect_error_type", -1)
        bundle.putBoolean("connect_error_isShow", false)
        connectErrorBundle.postValue(bundle)
    }

    fun postDeviceError() {
        setLoading(false)
        val bundle = Bundle()
        bundle.putInt("connect_error_type", 1000)
        bundle.putBoolean("connect_error_isShow", true)
        connectErrorBundle.postValue(bundle)
    }

    fun postConnectTimeout() {
        setLoading(false)
        val bundle = Bundle()
        bundle.putInt("connect_error_type", 1003)
        bundle.putBoolean("connect_error_isShow", true)
        connectErrorBundle.postValue(bundle)
    }

    /**
     * Clearing both start flags lets a later sleep response or replay start live play again.
     */
    fun postPlayError() {
        LogUtil.logInfoWithTag(TAG, "---postPlayError---  播放错误 ")
        setLoading(false)
        startingPlay = false
        playPending = false
        val bundle = Bundle()
        bundle.putInt("connect_error_type", 1002)
        bundle.putBoolean("connect_error_isShow", true)
        connectErrorBundle.postValue(bundle)
    }

    fun postSleepingError() {
        setLoading(false)
        val bundle = Bundle()
        bundle.putInt("connect_error_type", 1004)
        bundle.putBoolean("connect_error_isShow", true)
        connectErrorBundle.postValue(bundle)
    }

    /**
     * The previous timer is cancelled first, so at most one runs. It ticks immediately and then
     * every 500 ms on a non-daemon thread; disabling only cancels it.
     */
    fun setRefreshTimer(enable: Boolean) {
        if (enable) {
            refreshTimer?.cancel()
            refreshTimer =
                fixedRateTimer("", false, 0, 500) {
                    refreshTrigger.postValue(null)
                }
        } else {
            refreshTimer?.cancel()
        }
    }

    // ===== Public APIs =====
    fun startPlaySdEvent() {
        // The start time is timeRule's milliseconds divided by 1000, so 90 500 ms starts at 90 s;
        // with no timeRule it starts at 0. The start is queued 1 s after release's stop.
        resetState.postValue(false)

        setLoading(true)
        errorMessage.postValue(null)
        release(false)
        val startDelay = 1000L
        viewModelScope.launch(Dispatchers.IO) {
            delay(startDelay)
            withContext(Dispatchers.Main) {
                startPlayByLock(
                    (timeRule?.timestampMillis ?: 0L) / 1000,
                    null,
                )
            }
        }
    }

    /**
     * Does nothing without a timeRule; if the progress update fails, playback stops and the play
     * error overlay shows.
     */
    fun seekPlayback(newProgress: Int) {
        timeRule?.timestampMillis?.let { time ->
            EventHelper.setSdEventProgress(
                newProgress,
                time,
                viewModelScope,
            ) {
                stopPlayByLock()
                postPlayError()
            }
        }
    }

    /**
     * With isAsset and a current device, only the reset, error and permission values are posted;
     * no loading, no release and no URL request follow.
     */
    fun restartPlayback(isAsset: Boolean = false) {
        resetState.postValue(false)
        errorMessage.postValue(null)
        playableState.postValue(PlayerViewModel.currentDevice?.playbackPermission ?: false)
        if (isAsset && PlayerViewModel.currentDevice != null) {
            return
        }
        setLoading(true)
        release(false)
        val bindServer = timeRule?.bindingServer ?: ""
        val udid = timeRule?.udid ?: ""
        val beginTime = timeRule?.timestampMillis ?: 0L
        repository.fetchPlaybackUrl(bindServer, udid, beginTime) {
            val url = it.data.ask_media.url
            // An empty URL or the literal text "null" both count as missing and end with the play
            // error overlay.
            if (TextUtils.isEmpty(url) || url == "null") {
                LogUtil.logError(TAG, "apiGetPlaybackUrl url = $url")
                postPlayError()
                return@fetchPlaybackUrl
            }
            // The start time passed is 0 because beginTime already went into the URL request.
            startPlayByLock(0L, url)
        }
    }

    fun startControlsTimer() {
        setLoading(false)
        // Cancels the record start timeout, if that is the job held in timeoutJob.
        timeoutJob?.cancel()
        liveTimer?.cancel()
        liveTimer =
            fixedRateTimer("", false, 0, 1000) {
                // For example, recordStartTime 10 000 ms in the past prints 00:00:10.
                val time = timeFormat.format(System.currentTimeMillis() - recordStartTime)
                val bundle = Bundle()
                bundle.putBoolean("controls_state", recording)
                bundle.putString("controls_content", time)
                controlsBundle.postValue(bundle)
            }
    }

    /**
     * In this class only the record timeout clears it; while it is true, every toggleRecord call
     * is refused with the too-short toast.
     */
    var recordBusy = false
    /**
     * Only cleared in this class; while true, the sleep query fallback treats the device as awake,
     * and sleep responses do not start play.
     */
    var startingPlay = false
    /**
     * Set by startPlayLiveView and cleared by stopPlayByLock and postPlayError.
     */
    var playPending = false

    fun takeSnapshot() {
        // Snapshots are taken only in live play type. Listeners are notified only on success.
        if (PlayerViewModel.playType != 1) {
            return
        }
        PlayerViewModel.currentDevice?.let {
            val path = StoragePathUtils.getPrivateLiveViewPath(it.udid)
            val isSuccess = startSnapshot(path)
            if (isSuccess) {
                ListenerHub.notifyPaused()
            }
        }
    }

    /**
     * The volume goes straight to the media player; with no player it changes only the flag and
     * the posted state.
     */
    fun toggleMute() {
        soundOn = !soundOn
        if (soundOn) {
            videoView?.mMediaPlayer?.setVolume(1f, 1f)
        } else {
            videoView?.mMediaPlayer?.setVolume(0f, 0f)
        }
        soundState.postValue(soundOn)
        // Without the two_way_voice feature, talking and sound are kept from both being
        // true. toggleTalk does the same from the other side.
        if (!ProfileHelp.hasLiveviewFlag("two_way_voice") && talking) {
            if (soundOn) {
                toggleTalk()
            }
        }
    }

    /**
     * Stopping a recording started at t is refused at t+2000 ms and allowed at t+3000 ms. Starting
     * needs a device udid for the path, otherwise the path is null. Starting sets a 5 s job that,
     * unless startControlsTimer cancels it, reverts the flag, shows a failure toast and tells the
     * device to stop.
     */
    fun toggleRecord() {
        if (
            recordBusy ||
            (recording && System.currentTimeMillis() - recordStartTime < 3000)
        ) {
            showToastResource(R.string.toast_recording_too_short)
            return
        }
        recording = !recording
        val id = PlayerViewModel.currentDevice?.udid
        val path =
            if (recording && id != null) {
                StoragePathUtils.getPrivateRecordPath(id)
            } else {
                null
            }
        // False when there is no device or camera; only the stop branch reads it, posting toast
        // code 10002 on success.
        val isSuccess = PlayerViewModel.currentDevice?.camera?.KY_StartRecording(0, recording, path) ?: false
        LogUtil.logInfoWithTag(TAG, "record $path")
        if (recording) {
            recordBusy = true
            setLoading(true)
            timeoutJob =
                viewModelScope.launch(Dispatchers.Main) {
                    delay(5000)
                    recordBusy = false
                    recording = false
                    showToastResource(R.string.toast_setting_failed)
                    val bundle = Bundle()
                    bundle.putBoolean("controls_state", recording)
                    controlsBundle.postValue(bundle)
                    liveTimer?.cancel()
                    PlayerViewModel.currentDevice?.camera?.KY_StartRecording(0, recording, path)
                }
        } else {
            liveTimer?.cancel()
            val bundle = Bundle()
            bundle.putBoolean("controls_state", recording)
            controlsBundle.postValue(bundle)
            if (isSuccess) {
                toastCode.postValue(10002)
            }
        }
    }

    /**
     * The flag flips and is sent to the device without waiting for a reply; a failed start comes
     * back through KY_StartTalkSuccess.
     */
    fun toggleTalk() {
        talking = !talking
        PlayerViewModel.currentDevice?.camera?.KY_StartTalk(0, true, talking)
        talkState.postValue(talking)
        if (!ProfileHelp.hasLiveviewFlag("two_way_voice") && talking) {
            if (soundOn) {
                toggleMute()
            }
        }
    }

    /**
     * When talk is off, sends the talk channel check and waits up to 3 s. A response cancels the
     * job and decides through the handler; with no response, talk is turned on anyway. When talk
     * is on, it is turned off at once.
     */
    fun verifyTalkState() {
        if (talking == false) {
            timeoutJob =
                viewModelScope.launch(Dispatchers.Main) {
                    LogUtil.logInfoWithTag(TAG, "[sendCmd]   verifyTalkState")

                    setLoading(true)
                    PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                        36918,
                        ByteRecord.encodeEmpty(),
                    )
                    delay(3000)
                    setLoading(false)
                    toggleTalk()
                }
        } else {
            toggleTalk()
        }
    }

    /**
     * The response cancels this job; without one, after 3 s a start in flight forces the state to
     * awake, and a sleeping state shows the sleeping overlay.
     */
    fun querySleepState() {
        timeoutJob =
            viewModelScope.launch(Dispatchers.Main) {
                LogUtil.logInfoWithTag(TAG, "[getSleepState]   ")
                setLoading(true)
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    36934,
                    RecordBatch.encodeHeader(0),
                )
                delay(3000)
                setLoading(false)
                if (startingPlay) {
                    isSleeping = false
                }
                if (isSleeping) {
                    postSleepingError()
                }
                sleepStateLive.postValue(isSleeping)
            }
    }

    var isSleeping = false
    val sleepStateLive: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val toastCode: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * isSleeping flips before the request goes out. If no response cancels the job within 10 s, it
     * flips back, shows a failure toast and reposts the state.
     */
    fun toggleSleepState() {
        isSleeping = !isSleeping
        timeoutJob =
            viewModelScope.launch(Dispatchers.Main) {
                LogUtil.logInfoWithTag(TAG, "[sendCmd]   ----setSleepState:$isSleeping   ")

                setLoading(true)
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    36936,
                    ResultRecord.encode(0, if (isSleeping) 1 else 0, sleepSchedule ?: ArrayList<TimeSlot>()),
                )

                delay(10000)
                setLoading(false)
                showToastResource(R.string.toast_setting_failed)

                isSleeping = !isSleeping
                if (isSleeping) {
                    postSleepingError()
                }
                sleepStateLive.postValue(isSleeping)
            }
    }

    /**
     * Posts the permission state first, then releases any previous playback before starting again.
     */
    fun startPlayLiveView() {
        LogUtil.logInfoWithTag(TAG, "---startPlayLiveView---")

        inProgress.postValue(false)
        errorMessage.postValue(null)
        val isActive = PlayerViewModel.currentDevice?.livePermission ?: false
        playableState.postValue(isActive)
        // A device without live permission only stops playback and shows no progress.
        if (!isActive) {
            release(false)
            return
        }
        setLoading(true)
        release(false)
        playPending = true
        // Only attempts == KYCamera.KY_STATE_CONNECTED starts the stream, with a sleep query in parallel. Any other value
        // reconnects instead: disconnect, wait 1 s, connect.
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            querySleepState()
            LogUtil.logInfoWithTag(TAG, "---startPlayLiveView---startPlayByLock")

            startPlayByLock(0L, null)
        } else {
            LogUtil.logInfoWithTag(TAG, "---startPlayLiveView---disConnectDevice")
            viewModelScope.launch(Dispatchers.Main) {
                val device = PlayerViewModel.currentDevice
                if (device != null) {
                    DeviceHelper.disconnectDevice(device.udid)
                    delay(1000)
                    DeviceHelper.connectDevice(device.udid, viewModelScope)
                }
            }
        }
    }

    /**
     * Returns false for a null or empty path and when there is no device or camera.
     */
    fun startSnapshot(path: String?): Boolean {
        LogUtil.logInfoWithTag(TAG, "startSnapshot $path")
        if (path.isNullOrEmpty()) {
            return false
        }
        return PlayerViewModel.currentDevice?.camera?.KY_Snapshot(0, path) ?: false
    }

    /**
     * Only the right button acts: it stops playback and deletes the event when timeRule has an
     * event id.
     */
    fun confirmDelete() {
        postDialog(
            R.string.text_sure_to_delete,
            R.string.btn_cancel,
            R.string.btn_ok,
            object : DialogListener {
                override fun onRightClick() {
                    setLoading(false)
                    release(false)
                    timeRule?.eventId?.let { repository.deleteEvent(it) }
                }
            },
        )
    }

    fun replay() {
        LogUtil.logInfoWithTag(TAG, "---replay---  playType:${PlayerViewModel.playType}")
        // Play types 1, 2 and 3 map to live, SD event and cloud playback. Any other value does
        // nothing.
        when (PlayerViewModel.playType) {
            1 -> startPlayLiveView()
            2 -> startPlaySdEvent()
            3 -> restartPlayback()
        }
    }

    /**
     * Talk, recording and sound are switched off through their toggles so the posted states stay
     * in step. A recording younger than 3 s is refused by toggleRecord and keeps running. The stop
     * is only queued, so callers that restart right away rely on the dispatcher's order.
     */
    fun release(isRelease: Boolean) {
        LogUtil.logInfoWithTag(TAG, "---release---")
        if (talking) {
            toggleTalk()
        }
        if (recording) {
            toggleRecord()
        }
        if (soundOn) {
            toggleMute()
        }
        setRefreshTimer(false)
        EventHelper.cancelProgressJob()

        stopPlayByLock()

        // The full teardown also drops the listener, disconnects the device, clears loading and
        // the error overlay, and forgets timeRule.
        if (isRelease) {
            PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
            PlayerViewModel.currentDevice?.let {
                DeviceHelper.disconnectDevice(it.udid)
            }
            setLoading(false)
            clearError()
            timeRule = null
        }
    }
}
