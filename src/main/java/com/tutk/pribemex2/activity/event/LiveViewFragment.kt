/*
 * Drives one video view in three play modes picked by PlayerViewModel.playType: mode 1 uses the
 * live control bar, and modes 2 and 3 use the playback control bar with a seek bar. initView wires
 * the buttons and the player's info, completion and error callbacks, which push state into
 * LiveViewModel. initData observes that view model's LiveData and redraws the controls, error
 * overlay, toasts and seek bar. The constructor lambdas report deletions, seek progress,
 * completion, retries, taps and sleep state to the host. seekBarListener.followsPlayback is shared
 * by the seek listener and the refreshTrigger and recordErrorCode observers, and decides whether
 * timer ticks may move the bar.
 */
package com.tutk.pribemex2.activity.event

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import api.livedata.NotifyResult
import ui.common.BaseFragment
import ui.common.ListenerHub
import com.tutk.pribemex2.databinding.FragmentLiveviewBinding
import com.tutk.pribemex2.widget.LoadingLayout
import com.tutk.zowee.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.common.widget.TipsPopupWindow
import app.profile.ProfileHelp
import tv.danmaku.ijk.media.player.IMediaPlayer
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.LogUtil
import app.util.PermissionUtils
import app.util.ScreenUtil
import app.util.StoragePathUtils
import com.tutk.kalay2.activity.event.EventHelper
import com.tutk.kalay2.activity.event.LiveViewModel
import com.tutk.kalay2.activity.event.PlayerViewModel
import java.io.File
import java.util.Formatter
import com.tutk.IOTC.KYCamera

/*
 * Live viewing fragment.
 */
class LiveViewFragment(
    private val onRemoveCloudEvent: (String) -> Unit,
    private val onSeekbarUpdate: (Int) -> Unit,
    private val onPlayCompletion: () -> Boolean,
    private val onPlayFirst: () -> Unit,
    private val onPlayClick: () -> Unit,
    private val onSleepState: (Boolean) -> Unit
) : BaseFragment<FragmentLiveviewBinding, LiveViewModel>() {

    /**
     * A fragment built with this constructor gets no-op callbacks. Its onPlayCompletion returns
     * true, so completion and deletion never post a connect timeout on their own.
     */
    constructor() : this({ _ -> }, {}, { true }, {}, {}, {})

    /**
     * Holds the most recent toast popup, so a new toastCode is ignored while the previous popup is
     * still showing.
     */
    private var toastPopup: TipsPopupWindow? = null

    /**
     * Seeking happens only when the thumb is released. followsPlayback stops timer ticks from
     * pulling the thumb back while the user drags it.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        // false while the user drags the seek bar
        var followsPlayback = true

        // Left empty on purpose: moving the thumb only changes the bar, and nothing seeks until
        // onStopTrackingTouch.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        }

        // Stops the refreshTrigger observer from writing progress until this flag is set back to
        // true.
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            followsPlayback = false
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // An active recording is toggled off before any seek, in every play mode.
            if (viewModel.recording) {
                viewModel.toggleRecord()
            }
            // Mode 2 seeks through the view model and leaves followsPlayback false, so the progress
            // observer holds the bar until playback catches up. Mode 3 seeks the view directly and
            // resumes updates at once. Other modes ignore the release.
            when (PlayerViewModel.playType) {
                2 -> {
                    // A null seek bar seeks to 0. Mode 3 below does the same.
                    viewModel.seekPlayback(seekBar?.progress ?: 0)
                }

                3 -> {
                    binding.videoView.seekTo(seekBar?.progress ?: 0)
                    followsPlayback = true
                }
            }
        }
    }

    /**
     * Reacts to player info codes and always returns false. Rendering start is where each mode
     * finishes its setup.
     */
    private val infoListener = IMediaPlayer.OnInfoListener { player, what: Int, extra ->
        LogUtil.logInfoWithTag(className, "setOnInfoListener what = $what")
        when (what) {
            // Info code 10006 sets the volume by mode: muted in mode 1, full in modes 2 and 3. Any
            // other mode leaves the volume unchanged.
            10006 -> {
                when (PlayerViewModel.playType) {
                    1 -> {
                        player.setVolume(0f, 0f)
                    }

                    2 -> {
                        player.setVolume(1f, 1f)
                    }

                    3 -> {
                        player.setVolume(1f, 1f)
                    }
                }
            }

            // The first rendered frame hides the placeholder, ends loading and marks the pause
            // button as playing. Setting resetState to true lets its observer enable the playback
            // buttons.
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                binding.viewPlayBackground.visibility = View.GONE
                viewModel.setLoading(false)
                binding.btnPlaybackPause.isEnabled = true
                binding.btnPlaybackPause.isSelected = true

                viewModel.resetState.value = true

                when (PlayerViewModel.playType) {
                    1 -> {
                        // When the device was flagged as sleeping, the flag is cleared, the host
                        // gets false and the view model posts its offline state. inProgress = true
                        // then enables the live buttons through its observer.
                        viewModel.startingPlay = true
                        viewModel.playPending = false
                        if (viewModel.isSleeping) {
                            viewModel.isSleeping = false
                            onSleepState(viewModel.isSleeping)
                            viewModel.postDeviceOffline()
                        }
                        viewModel.inProgress.value = true
                    }
                    2 -> {
                        // Mode 2 needs a timeRule. The progress result is posted to
                        // recordErrorCode, and that observer sets the seek bar max and starts the
                        // refresh timer.
                        val item = viewModel.timeRule
                        if (item != null) {
                            EventHelper.getSdEventProgress(binding.videoView, item.timestampMillis) { m ->
                                viewModel.recordErrorCode.postValue(m)
                            }
                            //保存快照
                            val path = StoragePathUtils.getPrivateSdEventPath(item.udid, item.timestampMillis)
                            // A snapshot is taken only when no file exists yet at this event's
                            // path, so later renders of the same event reuse it. The capture waits
                            // 100 ms, and listeners are notified with the timestamp only if
                            // startSnapshot succeeds.
                            if (path != null && !File(path).exists()) {
                                viewModel.viewModelScope.launch {
                                    delay(100)
                                    if (viewModel.startSnapshot(path)) {
                                        ListenerHub.notifyViewModelChanged(viewModel, item.timestampMillis)
                                    }
                                }
                            }
                        }
                    }
                    3 -> {
                        // Mode 3 uses the whole video duration in ms as the seek range. For
                        // example, 95000 gives max 95000 and a max label of "01:35".
                        viewModel.recordErrorCode.value = binding.videoView.duration
                    }
                }
            }

            // Info code 10401 clears recordBusy, stamps the record start time and starts the
            // controls timer, in that order.
            10401 -> {
                viewModel.recordBusy = false
                viewModel.recordStartTime = System.currentTimeMillis()
                viewModel.startControlsTimer()
            }
        }
        false
    }

    /**
     * Pins the time label and the bar to the full duration, stops the refresh ticks, ends any
     * recording and disables pause.
     */
    private val completionListener = IMediaPlayer.OnCompletionListener {
        LogUtil.logInfoWithTag(className, "play completion")
        binding.tvPlaybackCurrentTime.text = formatDuration(binding.videoView.duration)
        binding.playbackSeekbar.progress = binding.videoView.duration
        viewModel.setRefreshTimer(false)
        if (viewModel.recording) {
            viewModel.toggleRecord()
        }
        binding.btnPlaybackPause.isEnabled = false
        binding.btnPlaybackPause.isSelected = false
        // The host returns true when it handles completion itself. On false, the view model posts
        // a connect timeout.
        if (!onPlayCompletion()) {
            viewModel.postConnectTimeout()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 104 returning RESULT_OK restarts playback. Other results and cancellations
        // are ignored.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            viewModel.replay()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rearranges the photo and zoom buttons for the new orientation. resetView then runs in
        // either case.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                setupViewInLandscapeLayout()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                setupViewInPortraitLayout()
            }
        }
        binding.videoView.resetView()
    }

    /**
     * The base class shows and hides loading through this layout from the binding.
     */
    override fun createLoadingLayout(): LoadingLayout {
        return binding.loading
    }

    /**
     * API failures take the same path as player errors: postPlayError.
     */
    override fun onApiError(apiError: NotifyResult) {
        viewModel.postPlayError()
    }

    /**
     * Every click handler first asks ClickDebouncer and drops rapid repeat taps on the same view.
     */
    override fun initView() {
        with(binding) {
            btnSound.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                viewModel.toggleMute()
            }
            btnTalk.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                // Talk is checked by the view model only after the audio permissions are granted.
                // A denial does nothing here.
                PermissionUtils.requestPermissions(
                    PermissionUtils.audioPermissions,
                    fragment = this@LiveViewFragment,
                    onGranted = {
                        viewModel.verifyTalkState()
                    }
                )
            }
            btnRecord.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                viewModel.toggleRecord()
            }
            btnSnapshot.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                // The path is null when there is no current device or udid. startSnapshot gets the
                // null, and only a true result shows the saved toast (code 10001, anchored at
                // btnPhoto).
                val snapshotPath = PlayerViewModel.currentDevice?.udid?.let {
                    StoragePathUtils.getPrivateSnapshotPath(it)
                }
                if (viewModel.startSnapshot(snapshotPath)) {
                    viewModel.toastCode.value = 10001
                }
            }
            btnPhoto.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                getActivity()?.let { act -> PlayerViewModel.currentDevice?.udid?.let { udid ->
                    ActivityNavigator.openAlbumDetail(act,
                        udid
                    )
                } }
            }
            btnZoomin.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                // Only requests landscape when the activity is not already locked to it.
                // onConfigurationChanged then applies the landscape layout.
                if (getActivity()?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }

            playbackSeekbar.setOnSeekBarChangeListener(seekBarListener)
            btnPlaybackDelete.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                viewModel.confirmDelete()
            }
            btnPlaybackZoomin.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                // Runs the live zoom button's handler, so both buttons behave the same.
                btnZoomin.callOnClick()
            }
            btnPlaybackPause.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                // isSelected means "playing". Pausing also ends a recording and disables
                // recording, and resuming re-enables it.
                if (it.isSelected) {
                    if (viewModel.recording) {
                        viewModel.toggleRecord()
                    }
                    btnPlaybackRecord.isEnabled = false
                    binding.videoView.pause()
                    it.isSelected = false
                } else {
                    btnPlaybackRecord.isEnabled = true
                    binding.videoView.start()
                    it.isSelected = true
                }
            }
            btnPlaybackRecord.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                viewModel.toggleRecord()
            }

            // The view model keeps a reference to the same video view that the listeners below are
            // attached to.
            viewModel.videoView = binding.videoView
            videoView.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                onPlayClick()
            }
            videoView.setOnErrorListener { _, what, extra ->
                LogUtil.logInfoWithTag(className, "setOnErrorListener what = $what")
                // Returns false after asking the view model to show the play error.
                viewModel.postPlayError()
                false
            }
            videoView.setOnInfoListener(infoListener)
            videoView.setOnCompletionListener(completionListener)
        }
    }

    override fun initData() {
        // Gestures on the video are disabled while the device sleeps, and the host gets every
        // sleep change.
        viewModel.sleepStateLive.observe(viewLifecycleOwner) {
            binding.videoView.setGestureEnabled(!it)
            onSleepState(it)
        }

        // The popup text is always toast_saved_to_albums, whatever the code. The code only picks
        // the anchor: 10002 uses btnPhoto in mode 1 and btnPlaybackRecord otherwise, and every
        // other code uses btnPhoto. With no context, no popup is created.
        viewModel.toastCode.observe(viewLifecycleOwner) {
            if (toastPopup?.isShowing == true) return@observe
            toastPopup = if(context != null){
                TipsPopupWindow(context!!).apply {
                    setup(R.drawable.bg_gray_background,
                        R.string.toast_saved_to_albums,
                        true,
                        ScreenUtil.dpToPx(180f).toInt(),
                        ScreenUtil.dpToPx(30f).toInt(),
                    )
                    showAtAnchor(
                        when(it){
                            10002->{
                                if(PlayerViewModel.playType == 1) binding.btnPhoto else binding.btnPlaybackRecord
                            }
                            else->{
                                binding.btnPhoto
                            }
                        }
                    )
                }
            }else{
                null
            }

            // Dismisses the popup 2000 ms later. A null popup makes this a no-op.
            viewModel.viewModelScope.launch {
                delay(2000)
                toastPopup?.dismiss()
            }
        }

        // The device state tip shows only when progressState is true, the mode is 1 and the
        // current device's attempts value differs from the connected state. A null device also
        // counts as not connected.
        viewModel.progressState.observe(viewLifecycleOwner) {
            var isVisible = false
            if (it == true) {
                when (PlayerViewModel.playType) {
                    1 -> {
                        if (PlayerViewModel.currentDevice?.attempts != KYCamera.KY_STATE_CONNECTED) {
                            isVisible = true
                        } else {
                            isVisible = false
                        }
                    }

                    else -> {
                        isVisible = false
                    }
                }
            }
            binding.tvDeviceStateTips.visibility = if (!isVisible) View.GONE else View.VISIBLE
        }

        // Any emission, including the null posted after a deletion, resets the overlay and the
        // control bar of the current mode. In modes 2 and 3 the labels read "00:00" and the seek
        // bar range becomes 0. Delete is visible only in mode 3.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            binding.viewPlayBackground.visibility = View.VISIBLE
            binding.viewPlayBackground.setImageResource(0)
            when (PlayerViewModel.playType) {
                2, 3 -> {
                    binding.layoutPlaybackControl.visibility = View.VISIBLE
                    binding.layoutLiveControl.visibility = View.GONE
                    binding.btnPlaybackDelete.visibility = if(PlayerViewModel.playType == 3) View.VISIBLE else View.GONE
                    binding.btnPlaybackRecord.isSelected = false
                    binding.btnPlaybackPause.isSelected = false
                    binding.tvPlaybackCurrentTime.text = formatDuration(0)
                    binding.tvPlaybackMaxTime.text = formatDuration(0)
                    binding.playbackSeekbar.progress = 0
                    binding.playbackSeekbar.max = 0
                }
                1->{
                    binding.layoutPlaybackControl.visibility = View.GONE
                    binding.layoutLiveControl.visibility = View.VISIBLE
                    binding.btnSound.isSelected = false
                    binding.btnTalk.isSelected = false
                    binding.btnRecord.isSelected = false
                    binding.layoutRecording.visibility = View.GONE
                }
            }
        }

        viewModel.soundState.observe(viewLifecycleOwner) {
            binding.btnSound.isSelected = it
        }
        viewModel.talkState.observe(viewLifecycleOwner) {
            binding.btnTalk.isSelected = it
        }

        // The record button that gets selected depends on the mode. The recording strip shows
        // controls_content while controls_state is true, and an absent key counts as false or "".
        viewModel.controlsBundle.observe(viewLifecycleOwner) {
            val state = it.getBoolean("controls_state", false)
            val content = it.getString("controls_content", "")
            if (PlayerViewModel.playType == 1) {
                binding.btnRecord.isSelected = state
            } else {
                binding.btnPlaybackRecord.isSelected = state
            }
            if (state) {
                binding.layoutRecording.visibility = View.VISIBLE
                binding.textRecodingTime.text = content
            } else {
                binding.layoutRecording.visibility = View.GONE
            }
        }

        // Sound and talk also need the profile flags "listener" and "speak", so a playing stream
        // without those flags keeps them disabled.
        viewModel.inProgress.observe(viewLifecycleOwner) {
            binding.btnSound.isEnabled = it && ProfileHelp.hasLiveviewFlag("listener")
            binding.btnTalk.isEnabled = it && ProfileHelp.hasLiveviewFlag("speak")
            binding.btnRecord.isEnabled = it
            binding.btnSnapshot.isEnabled = it
        }

        // Runs on each refresh tick. Mode 3 always copies currentPosition to the label, the bar
        // and the host.
        viewModel.refreshTrigger.observe(viewLifecycleOwner) {
            when (PlayerViewModel.playType) {
                3->{
                    val m = binding.videoView.currentPosition
                    binding.tvPlaybackCurrentTime.text = formatDuration(m)
                    binding.playbackSeekbar.progress = m
                    onSeekbarUpdate(m)
                }
                2->{
                    // In mode 2, the bar follows playback only while followsPlayback is true.
                    // After a seek, the thumb stays where it was dropped until EventHelper reports
                    // that position is in range, and then the ticks take over again.
                    val m = EventHelper.getVideoProgress(binding.videoView)
                    if (seekBarListener.followsPlayback) {
                        binding.tvPlaybackCurrentTime.text = formatDuration(m)
                        binding.playbackSeekbar.progress = m
                        onSeekbarUpdate(m)
                    } else {
                        seekBarListener.followsPlayback = EventHelper.isInSdEventProgressRange(binding.videoView,binding. playbackSeekbar.progress)
                    }
                }
            }
        }
        // The value is a duration in ms that becomes the seek bar max. It also resumes following
        // and starts the refresh timer. For example, 3723000 gives "1:02:03".
        viewModel.recordErrorCode.observe(viewLifecycleOwner) {
            seekBarListener.followsPlayback = true
            binding.tvPlaybackMaxTime.text = formatDuration(it)
            binding.playbackSeekbar.max = it
            viewModel.setRefreshTimer(true)
        }
        viewModel.resetState.observe(viewLifecycleOwner) {
            binding.btnPlaybackPause.isEnabled  = it
            binding.btnPlaybackRecord.isEnabled = it
            // Delete also needs the current device's persistent to be false. A null device
            // compares as not equal, so delete stays disabled.
            binding.btnPlaybackDelete.isEnabled = it && PlayerViewModel.currentDevice?.persistent == false
        }

        viewModel.connectErrorBundle.observe(viewLifecycleOwner) {
            // connect_error_isShow toggles the error layout, and connect_error_type picks the
            // text, tap action and icon. The offline icon is the default, and codes 1000, 1002 and
            // 1004 switch to the error icon.
            val errorCode = it.getInt("connect_error_type")
            val isShow = it.getBoolean("connect_error_isShow", false)
            if (isShow) {
                binding.layoutPlayError.visibility = View.VISIBLE
                binding.viewPlayBackground.visibility = View.VISIBLE
            } else {
                binding.layoutPlayError.visibility = View.GONE
            }
            LogUtil.logInfoWithTag(className, "ijkplayerError    errorType:$errorCode")
            var drawableResId = R.mipmap.btn_devicelist_offline_n
            when (errorCode) {
                1001 -> {
                    //设备离线
                    binding.tvPlayError.text = getString(R.string.text_device_offline)
                    binding.tvPlayError.setOnClickListener {
                        viewModel.replay()
                    }
                }

                1003 -> {
                    //播放结束请重试
                    val source = getString(R.string.text_playback_end)
                    val sub = getString(R.string.text_replay)
                    // The action text is put into the message, and only its first occurrence is
                    // colored with R.color.main, so it stands out as the tap target.
                    val spanText = String.format(source, sub)
                    val spannableString = SpannableString(spanText)
                    val start = spannableString.indexOf(sub)
                    val color = resources.getColor(R.color.main, null)
                    val colorSpan = ForegroundColorSpan(color)
                    spannableString.setSpan(
                        colorSpan,
                        start,
                        start + sub.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.tvPlayError.text = spannableString
                    binding.tvPlayError.setOnClickListener {
                        // Tapping after an ended playback asks the host to start from the first
                        // item, not to replay.
                        onPlayFirst()
                    }
                }

                1002 -> {
                    //播放错误请重试
                    drawableResId = R.mipmap.btn_devicelist_error_n
                    val source = getString(R.string.text_playback_error)
                    val sub = getString(R.string.text_try_again)
                    val spanText = String.format(source, sub)
                    val spannableString = SpannableString(spanText)
                    val start = spannableString.indexOf(sub)
                    val color = resources.getColor(R.color.main, null)
                    val colorSpan = ForegroundColorSpan(color)
                    spannableString.setSpan(
                        colorSpan,
                        start,
                        start + sub.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.tvPlayError.text = spannableString
                    binding.tvPlayError.setOnClickListener {
                        viewModel.replay()
                    }
                }

                1000 -> {
                    //设备密码错误
                    val source = getString(R.string.text_device_pwd_error)
                    val sub = getString(R.string.text_enter_device_pwd)
                    val spanText = String.format(source, sub)
                    val spannableString = SpannableString(spanText)
                    val start = spannableString.indexOf(sub)
                    val color = resources.getColor(R.color.main, null)
                    val colorSpan = ForegroundColorSpan(color)
                    spannableString.setSpan(
                        colorSpan,
                        start,
                        start + sub.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    binding.tvPlayError.text = spannableString
                    binding.tvPlayError.setOnClickListener {
                        // The password screen is opened with this fragment, so its result comes
                        // back through onActivityResult.
                        ActivityNavigator.openInputPassword(this)
                    }
                    drawableResId = R.mipmap.btn_devicelist_error_n

                }
                1004->{
                    //设备休眠
                    binding.tvPlayError.text = getString(R.string.text_device_sleeping)
                    drawableResId = R.mipmap.btn_devicelist_error_n
                }
                else -> {
                    // Unknown codes skip the icon update. The text and click listener keep
                    // whatever they held before.
                    drawableResId = -1
                }
            }
            if (drawableResId != -1) {
                val topDrawable =  context?.let { ctx -> ContextCompat.getDrawable(ctx, drawableResId) }
                binding.tvPlayError.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null)
            }
        }

        viewModel.playableState.observe(viewLifecycleOwner) {
            // The no-permission layout shows only in mode 1 when playableState is false.
            binding.layoutNoLiveviewPermission.visibility = if(PlayerViewModel.playType == 1 && !it) View.VISIBLE else View.GONE
        }

        // After a cloud event is deleted, the host removes it by the current timeRule pk, or by
        // the emitted value when there is no rule.
        viewModel.repository.deletedCloudEvent().observe(viewLifecycleOwner) {
            viewModel.showToastResource(R.string.toast_deleted)
            onRemoveCloudEvent(viewModel.timeRule?.pk ?: it)
            // When the host does not move on, the playback buttons are disabled, a null
            // errorMessage resets the overlay, and a connect timeout is posted.
            if (!onPlayCompletion()) {
                viewModel.resetState.value = false
                viewModel.errorMessage.value = null
                viewModel.postConnectTimeout()
            }
        }
    }

    /**
     * Shows or hides the control bar of the current play mode, optionally animated.
     */
    fun setControlsHidden(hidden: Boolean, animate: Boolean) {
        // The bar is picked by the current mode, so calling this before playType is set acts on
        // the wrong bar.
        val controls: View = if (PlayerViewModel.playType == 1) {
            binding.layoutLiveControl
        } else {
            binding.layoutPlaybackControl
        }
        if (hidden) {
            if (animate) {
                // The animation starts before the visibility change, so the bar slides out while
                // it is already marked GONE.
                controls.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out))
            }
            controls.visibility = View.GONE
        } else {
            if (animate) {
                controls.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_in))
            }
            controls.visibility = View.VISIBLE
        }
    }

    /**
     * Setup landscape layout.
     */
    private fun setupViewInLandscapeLayout() {
        LogUtil.logInfoWithTag(className, "[setupViewInLandscapeLayout] ")
        // The new params keep only the horizontal parent constraints. Bias 0.4 places the photo
        // button left of center.
        var params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        params.horizontalBias = 0.4f
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        binding.btnPhoto.setLayoutParams(params)
        binding.btnZoomin.visibility = View.GONE

        // INVISIBLE keeps the playback zoom's space in the layout, while the live zoom is removed
        // with GONE.
        binding.btnPlaybackZoomin.visibility = View.INVISIBLE
    }

    /**
     * Set up portrait layout.
     */
    private fun setupViewInPortraitLayout() {
        LogUtil.logInfoWithTag(className, "[setupViewInPortraitLayout] ")
        var params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Bias 0.673 moves the photo button right of center, next to the restored zoom button.
        params.horizontalBias = 0.673f
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        binding.btnPhoto.setLayoutParams(params)

        binding.btnZoomin.visibility = View.VISIBLE

        binding.btnPlaybackZoomin.visibility = View.VISIBLE
    }

    /**
     * The Formatter appends to this shared builder, so formatDuration clears it before each use
     * and must run on one thread at a time.
     */
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder)

    /**
     * Cuts ms down to whole seconds. 65000 gives "01:05", and 3723000 gives 3723 s, so "1:02:03".
     * Hours appear only when they are above 0.
     */
    private fun formatDuration(ms: Int): String {
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600

        formatBuilder.setLength(0)
        return if (hours > 0) {
            formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }
}
