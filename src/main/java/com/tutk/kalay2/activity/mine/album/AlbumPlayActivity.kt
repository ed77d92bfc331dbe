/*
 * Shows one album item passed in through the intent: position 1 appears as an image, and any other
 * position plays in videoView, with the view model starting positions 3 and 4 and the item's
 * urlPath used for the rest. Player callbacks, the seekbar listener and the LiveData observers in
 * initData work through shared state. durationData sets the seekbar range and starts the timer,
 * progressTick moves the thumb, and playErrorData resets the player and shows a retry text. The
 * seekbar's updateEnabled flag holds the thumb still during a drag and, for position 3, until the
 * player catches up with it. Taps toggle the chrome or the overlaid controls, rotation swaps
 * between two constraint layouts, and releasePlayer runs once from finish or onDestroy.
 */
package com.tutk.kalay2.activity.mine.album

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import api.livedata.NotifyResult
import com.tutk.kalay2.activity.event.EventHelper
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityAlbumPlayBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.common.ListenerHub
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer
import app.util.ClickDebouncer
import app.util.DateFormatUtil
import app.util.LogUtil
import app.util.StatusBarHelper
import app.util.StoragePathUtils
import com.tutk.IOTC.KYCamera

class AlbumPlayActivity : BaseActivity<ActivityAlbumPlayBinding, AlbumPlayViewModel>() {

    /**
     * Set by enterLandscapeLayout and cleared by enterPortraitLayout. It decides whether a tap
     * toggles only the play controls and whether Back rotates the screen instead of closing.
     */
    private var isFullscreen = false
    /**
     * Read from the "dismiss_control" extra. When true, layoutControl (delete and download) stays
     * hidden even after toggleScreenMode shows the chrome again.
     */
    private var dismissControl = false
    /**
     * Set only when onPause pauses a player whose mCurrentState is 3, so onResume restarts
     * playback the user had running and leaves a user pause alone.
     */
    private var pausedByLifecycle = false
    /**
     * Makes releasePlayer act once, since finish and onDestroy both call it.
     */
    private var released = false

    /**
     * At the end of playback the timer stops, the button shows the replay icon and the thumb is
     * pinned to the duration; the next Play tap then goes through the mCurrentState checks in
     * btnPlay.
     */
    private val completionListener = IMediaPlayer.OnCompletionListener {
        viewModel.updateTimer(false)
        binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.btn_event_replay_black_n))
        binding.playbackSeekbar.progress = binding.videoView.duration
    }

    private val infoListener = IMediaPlayer.OnInfoListener { mp, what, extra ->
        LogUtil.logInfoWithTag(TAG, "setOnInfoListener what = $what")
        // Only the first rendered frame is acted on: it ends the loading state and supplies the
        // duration that the durationData observer needs for the seekbar range.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            viewModel.setLoading(false)
            val item = viewModel.selectedItem
            // For position 3 the duration comes through a callback from
            // EventHelper.getSdEventProgress, so it is posted with postValue instead of being set
            // directly.
            if (item?.position == 3) {
                viewModel.selectedItem?.let { albumItem ->
                    EventHelper.getSdEventProgress(binding.videoView, albumItem.timestamp) { positionMs ->
                        viewModel.durationData.postValue(positionMs)
                    }
                    // A snapshot is taken only when a path is returned and no file exists there
                    // yet, so replays of the same item keep the first one.
                    val snapshotPath = StoragePathUtils.getPrivateSdEventPath(albumItem.udid, albumItem.timestamp)
                    if (snapshotPath != null && !File(snapshotPath).exists()) {
                        viewModel.viewModelScope.launch {
                            // The capture runs 100 ms after the render-start event inside
                            // viewModelScope, and listeners for this timestamp are notified only
                            // when takeSnapshot returns true.
                            kotlinx.coroutines.delay(100)
                            val ok = viewModel.takeSnapshot(snapshotPath)
                            if (ok) {
                                ListenerHub.notifyViewModelChanged(viewModel, albumItem.timestamp)
                            }
                        }
                    }
                }
            } else {
                // Other items take the duration straight from videoView, in the same units that
                // currentPosition and seekTo use, which lets the thumb track the player.
                viewModel.durationData.postValue(binding.videoView.duration)
            }
        }
        // Returning false leaves the info event unconsumed.
        return@OnInfoListener false
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        // False while the user drags the seekbar, so the progressTick observer does not move the
        // thumb under the finger.
        var updateEnabled = true

        // Nothing is applied while the thumb moves; the seek happens only in onStopTrackingTouch.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            updateEnabled = false
        }

        // For position 3 the seek goes through the view model and updateEnabled stays false. The
        // progressTick observer turns it back on once isNearPosition reports the player near the
        // chosen progress, or the durationData observer does. Other items seek locally and resume
        // updates at once.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            if (viewModel.selectedItem?.position == 3) {
                viewModel.seekSdEvent(seekBar?.progress ?: 0)
            } else {
                binding.videoView.seekTo(seekBar?.progress ?: 0)
                updateEnabled = true
            }
        }
    }

    /**
     * Builds the two-line title, date above time, with the time shrunk to 70%. For date D and time
     * T the text is "D\nT" and the span covers the first match of T.
     */
    private fun buildTitleSpan(date: String, time: String): SpannableString {
        return SpannableString("$date\n$time").apply {
            val start = indexOf(time)
            setSpan(RelativeSizeSpan(0.7f), start, start + time.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * controlsShown is the "chrome shown" flag. True means action bar visible, white
     * background and portrait. False means hidden, black background and free rotation. Position 1
     * (images) keeps layoutPlayControl as it is.
     */
    private fun toggleScreenMode() {
        if (viewModel.controlsShown) {
            viewModel.controlsShown = false
            binding.layoutActionbar.visibility = View.GONE
            binding.layoutControl.visibility = View.GONE
            binding.layoutView.setBackgroundColor(Color.BLACK)
            // USER orientation lets the device rotate, and a rotation reaches
            // onConfigurationChanged, which switches to the landscape layout.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            if (viewModel.selectedItem?.position != 1) {
                binding.layoutPlayControl.visibility = View.GONE
            }
        } else {
            viewModel.controlsShown = true
            binding.layoutActionbar.visibility = View.VISIBLE
            if (!dismissControl) {
                binding.layoutControl.visibility = View.VISIBLE
            }
            binding.layoutView.setBackgroundColor(Color.WHITE)
            // Forcing portrait brings back the 40% video layout through onConfigurationChanged.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (viewModel.selectedItem?.position != 1) {
                binding.layoutPlayControl.visibility = View.VISIBLE
            }
        }
    }

    private fun releasePlayer() {
        if (!released) {
            stopAndReset()
            viewModel.updateTimer(false)
            released = true
        }
    }

    /**
     * Zeroes max, progress and both time labels. The range comes back only when the durationData
     * observer receives the next duration.
     */
    private fun stopAndReset() {
        // Stops and releases the player and stops the timer before the labels and the thumb are
        // cleared.
        binding.videoView.stopPlayback()
        binding.videoView.release(true)
        viewModel.updateTimer(false)
        binding.tvPlaybackMaxTime.text = viewModel.formatTime(0)
        binding.playbackSeekbar.max = 0
        binding.tvPlaybackCurrentTime.text = viewModel.formatTime(0)
        binding.playbackSeekbar.progress = 0
    }

    /**
     * Attaches the play controls to the bottom of the video so they overlay it, hides them, and
     * gives the video the full height. -1 clears the previous topToBottom anchor.
     */
    private fun enterLandscapeLayout() {
        isFullscreen = true
        binding.layoutPlayControl.layoutParams = (binding.layoutPlayControl.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = -1
            bottomToBottom = binding.videoView.id
        }
        binding.layoutPlayControl.visibility = View.GONE
        binding.videoView.layoutParams = (binding.videoView.layoutParams as ConstraintLayout.LayoutParams).apply {
            matchConstraintPercentHeight = 1.0f
        }
    }

    /**
     * Puts the controls back below the video at 40% of the height. Their visibility is left as it
     * was, so toggleScreenMode or a tap decides whether they show.
     */
    private fun enterPortraitLayout() {
        isFullscreen = false
        binding.layoutPlayControl.layoutParams = (binding.layoutPlayControl.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = binding.videoView.id
            bottomToBottom = -1
        }
        binding.videoView.layoutParams = (binding.videoView.layoutParams as ConstraintLayout.LayoutParams).apply {
            matchConstraintPercentHeight = 0.4f
        }
    }

    /**
     * Shows loading and hides the retry text before any source is set, so a retry from tvPlayError
     * starts clean. Positions 4 and 3 are handed to the view model; others play urlPath directly.
     */
    private fun startPlayback() {
        viewModel.setLoading(true)
        binding.tvPlayError.visibility = View.GONE
        when (viewModel.selectedItem?.position) {
            4 -> viewModel.playRecord(binding.videoView)
            3 -> viewModel.playFromStart(binding.videoView)
            else -> {
                binding.videoView.setVideoPath(viewModel.selectedItem!!.urlPath)
                binding.videoView.start()
            }
        }
    }

    /**
     * In fullscreen a tap only flips the overlaid play controls; in portrait it toggles the whole
     * chrome and the orientation lock through toggleScreenMode.
     */
    private fun toggleControlsVisibility() {
        if (isFullscreen) {
            if (binding.layoutPlayControl.visibility != View.VISIBLE) {
                binding.layoutPlayControl.visibility = View.VISIBLE
            } else {
                binding.layoutPlayControl.visibility = View.GONE
            }
        } else {
            toggleScreenMode()
        }
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // The action bar is padded by the status bar height itself because usesStatusBarPadding
        // returns false.
        binding.layoutActionbar.setPadding(0, StatusBarHelper.getStatusBarHeight(), 0, 0)
        intent?.let {
            dismissControl = it.getBooleanExtra("dismiss_control", false)
            // If the "albuminfo" extra is absent, selectedItem stays null, the title is built from
            // timestamp 0 and the block at the end of initView plays nothing.
            viewModel.selectedItem = it.getParcelableExtra("albuminfo")
            binding.layoutActionbar.bind.tvTitle.text = buildTitleSpan(
                DateFormatUtil.formatTime(viewModel.selectedItem?.timestamp ?: 0L, getString(R.string.tips_data_format)),
                DateFormatUtil.formatTime(viewModel.selectedItem?.timestamp ?: 0L, getString(R.string.tips_data_format_time))
            )
        }
        if (dismissControl) {
            binding.layoutControl.visibility = View.GONE
        }
        binding.btnDelete.setOnClickListener {
            viewModel.confirmDelete()
        }
        binding.btnDownload.setOnClickListener {
            viewModel.saveSelectedToGallery()
        }
        // Every touch is consumed, but only ACTION_DOWN toggles, so each tap toggles once.
        binding.videoView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                toggleControlsVisibility()
            }
            return@setOnTouchListener true
        }
        binding.videoView.setOnCompletionListener(completionListener)
        binding.videoView.setOnInfoListener(infoListener)
        // Routes player errors to playErrorData, the same path as API errors. Its observer resets
        // the player and shows the retry text.
        binding.videoView.setOnErrorListener { mp, what, extra ->
            LogUtil.logError(TAG, "setOnErrorListener what = $what")
            // The posted value is null; the observer reacts to the event, not its content.
            viewModel.playErrorData.postValue(null)
            return@setOnErrorListener false
        }
        binding.playbackSeekbar.setOnSeekBarChangeListener(seekBarListener)
        // Debounced. When playing, it pauses and shows the play icon; otherwise it shows the stop
        // icon and picks one of three paths by mCurrentState.
        binding.btnPlay.setOnClickListener { v ->
            if (ClickDebouncer.isRapidClick(v)) return@setOnClickListener
            LogUtil.logInfoWithTag(TAG, "Ijkplayer state = ${binding.videoView.mCurrentState} ")
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_lv_eventlist_play))
            } else {
                binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_event_stop_grey))
                // 初始状态/未设置数据源时，需要重新设置数据源并开始播放
                if (binding.videoView.mCurrentState == 0) {
                    // mCurrentState 0 gets a fresh source through startPlayback.
                    startPlayback()
                } else if (viewModel.selectedItem?.position == 3
                    && binding.videoView.mCurrentState == 5) {
                    // SD卡回放在完成后需要重播
                    stopAndReset()
                    // For position 3 with mCurrentState 5, the player is fully reset before a new
                    // start.
                    startPlayback()
                } else {
                    // In every other state the existing source resumes and the timer restarts.
                    viewModel.updateTimer(true)
                    binding.videoView.start()
                }
            }
        }
        // Fills the playback-error text with the retry word and tints that word with the main
        // color; tapping the text runs btnPlay's click path.
        val tips = getString(R.string.text_playback_error)
        val text = getString(R.string.text_try_again)
        val content = String.format(tips, text)
        val spStr = SpannableString(content)
        val start = spStr.indexOf(text)
        spStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.main, null)), start, start + text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.tvPlayError.text = spStr
        binding.tvPlayError.setOnClickListener {
            binding.btnPlay.callOnClick()
        }

        viewModel.selectedItem?.let {
            // 如果是图片类型，则显示图片
            if (it.position == 1) {
                // Position 1 is shown as a still image from urlPath; tapping it toggles the
                // chrome, and the play controls keep their visibility.
                binding.videoView.visibility = View.GONE
                binding.imageBg.visibility = View.VISIBLE
                binding.imageBg.setImageURI(Uri.fromFile(File(it.urlPath)))
                binding.imageBg.setOnClickListener {
                    toggleScreenMode()
                }
            } else {
                binding.videoView.visibility = View.VISIBLE
                binding.imageBg.visibility = View.GONE
                startPlayback()
            }
        }

        // 进入界面时默认显示控件
        viewModel.controlsShown = true
    }

    override fun initData() {
        // Each download-progress value shows the bar and "downloading" text. At or above the bar's
        // max it shows the saved message and hides both 1000 ms later on the main thread.
        viewModel.progressData.observe(this) {
            binding.progressDownload.visibility = View.VISIBLE
            binding.textTips.visibility = View.VISIBLE
            binding.textTips.text = getString(R.string.text_downloading)
            binding.progressDownload.progress = it
            if (it >= binding.progressDownload.max) {
                // 已保存到系统相册，提示用户并隐藏进度条文本
                binding.textTips.text = getString(R.string.toast_saved_to_system_album)
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    delay(1000)
                    binding.textTips.visibility = View.GONE
                    binding.progressDownload.visibility = View.GONE
                }
            }
        }

        // For position 3, any device state change that is not connected fails playback through
        // playErrorData; a connected state is ignored.
        viewModel.deviceStateData.observe(this) {
            val device = PlayerViewModel.currentDevice
            if (device?.attempts == KYCamera.KY_STATE_CONNECTED) {
                //不处理
            } else if (viewModel.selectedItem?.position == 3) {
                LogUtil.logError(TAG, "设备状态发生变化----")
                viewModel.playErrorData.postValue(null)
            }
        }

        // Each timer tick updates the current-time label and thumb, but only while updateEnabled
        // is true.
        viewModel.progressTick.observe(this) {
            if (viewModel.selectedItem?.position == 3) {
                val progress = EventHelper.getVideoProgress(binding.videoView)
                if (seekBarListener.updateEnabled) {
                    binding.tvPlaybackCurrentTime.text = viewModel.formatTime(progress)
                    binding.playbackSeekbar.progress = progress
                } else {
                    // While a position-3 seek is pending, updates stay off until
                    // isInSdEventProgressRange reports that the player has reached the thumb's
                    // progress.
                    seekBarListener.updateEnabled =
                        EventHelper.isInSdEventProgressRange(binding.videoView, binding.playbackSeekbar.progress)
                }
            } else if (seekBarListener.updateEnabled) {
                // 根据播放器的当前状态更新播放时间
                binding.tvPlaybackCurrentTime.text = viewModel.formatTime(binding.videoView.currentPosition)
                binding.playbackSeekbar.progress = binding.videoView.currentPosition
            }
        }

        // Each new duration re-enables updates, sets the label and seekbar max and starts the
        // timer; this is how the range returns after stopAndReset zeroed it.
        viewModel.durationData.observe(this) {
            seekBarListener.updateEnabled = true
            binding.tvPlaybackMaxTime.text = viewModel.formatTime(it)
            binding.playbackSeekbar.max = it
            viewModel.updateTimer(true)
        }

        // Player errors, API errors and position-3 device drops all end here: the player is reset,
        // the replay icon and retry text appear, and loading ends.
        viewModel.playErrorData.observe(this) {
            LogUtil.logError(TAG, "播放失败----")
            stopAndReset()
            binding.btnPlay.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.btn_event_replay_black_n))
            binding.tvPlayError.visibility = View.VISIBLE
            viewModel.setLoading(false)
        }

        // After a delete the caller gets RESULT_OK and the screen closes.
        viewModel.deletedData.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * The player is released before the activity closes; because released is now set, the later
     * onDestroy call does nothing.
     */
    override fun finish() {
        releasePlayer()
        super.finish()
    }

    override fun usesStatusBarPadding(): Boolean = false

    /**
     * API errors take the same path as player errors.
     */
    override fun handleApiError(apiError: NotifyResult) {
        LogUtil.logError(TAG, "onApiError----")
        viewModel.playErrorData.postValue(null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientations other than landscape and portrait leave the layout unchanged.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> enterLandscapeLayout()
            Configuration.ORIENTATION_PORTRAIT -> enterPortraitLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // In fullscreen, Back forces portrait and returns false without closing; otherwise finish
        // runs and the key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullscreen) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return false
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when mCurrentState is 3 and records that, so onResume restarts only what was
        // paused here.
        if (binding.videoView.mCurrentState == 3) {
            pausedByLifecycle = true
            binding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (pausedByLifecycle) {
            pausedByLifecycle = false
            binding.videoView.start()
        }
    }
}
