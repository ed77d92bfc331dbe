/*
 * Hosts a camera player screen that combines a live/playback view, three swappable lower panels
 * (PTZ control, SD list, cloud list) and a calendar overlay. Two shared values in
 * PlayerViewModel's companion drive it: playType is what the stream is playing, set only by
 * play(), and listMode is which lower panel is shown, set only by switchMode(). The two can
 * differ, for example live video over the cloud list. Child fragments report back through the
 * lambda properties at the bottom, and those lambdas call play() or update buttons. After initView
 * adds every fragment, setEventView opens the cloud panel and starts live play; closeResources
 * releases the players when the screen ends.
 */
package com.tutk.kalay2.activity.event

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.activity.event.LiveViewFragment
import com.tutk.pribemex2.databinding.ActivityPlayerBinding
import com.tutk.pribemex2.widget.TimeRuleView
import com.tutk.zowee.R
import app.calendar.CalendarCallback
import app.calendar.CalendarDate
import app.calendar.CalendarHelper
import app.event.ui.CloudControlFragment
import app.event.ui.SdListFragment
import app.profile.ProfileHelp
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.LogUtil
import app.util.MmkvUtils
import app.util.ScreenUtil
import com.tutk.IOTC.KYCamera

/**
 * 播放器界面（实时 / 云存 / SD）。
 * Play modes: 1 = live, 2 = SD card, 3 = cloud.
 */
class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>() {

    /**
     * Updated only in onConfigurationChanged; it gates auto-hiding of controls, the tap toggle and
     * what back does.
     */
    private var isLandscape = false
    /**
     * Kept so a tap in landscape can flip the current state through toggleAction.
     */
    private var isControlsHidden = false
    private var released = false

    /**
     * Lazy so that the callback properties declared further down are already initialized when the
     * fragment is built; an eager initializer here would run before them and pass nulls.
     */
    private val liveController by lazy {
        LiveViewFragment(
            onRemoveCloudEvent = pkCallback,
            onSeekbarUpdate = offsetCallback,
            onPlayCompletion = canSeekSupplier,
            onPlayFirst = refreshAction,
            onPlayClick = toggleAction,
            onSleepState = onSleepStateChanged
        )
    }

    private val calendarFragment by lazy {
        CalendarFragment().apply { dateSelectedListener = calendarPicker }
    }

    /**
     * Both list fragments receive their callbacks at construction; they call them when the user
     * picks a time or when the record state for a day changes.
     */
    private val sdController by lazy { SdListFragment(onSdTimeSelected, onDateChanged) }
    private val cloudListController by lazy { CloudListFragment(onCloudTimeSelected, onCloudRecordsChanged) }
    private val ptzController by lazy { CloudControlFragment() }

    private val viewBinding get() = binding

    override fun usesStatusBarPadding(): Boolean = true

    /**
     * Registers observers whose handlers read the orientation and the device state when they fire,
     * not when they are registered.
     */
    override fun initData() {
        // The camera shown: the home list sets it before opening this screen, a push tap only names it.
        intent.getStringExtra("udid")?.let { PlayerViewModel.initDevice(it) }
        viewModel.hideSignal.observe(this) {
            // The auto-hide signal is ignored in portrait, where the controls stay visible.
            if (!isLandscape) return@observe
            toggleControls(true, true)
        }
        viewModel.deviceStatusSignal.observe(this) {
            // A device counts as usable only when its attempts value equals the connected state;
            // any other value, or no device, disables the buttons below.
            val supported = PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED
            // PTZ and sleep are re-enabled only while playing live, since play disables them for
            // other play types.
            if (PlayerViewModel.playType == 1) {
                viewBinding.btnPtz.isEnabled = supported && ProfileHelp.hasLiveviewFlag("ptz")
                viewBinding.btnSleep.isEnabled = supported
            }
            // In cloud mode the calendar button is handled by onCloudRecordsChanged instead, which
            // also weighs the offline flag and whether records exist.
            if (PlayerViewModel.listMode == 2) {
                viewBinding.btnCalender.isEnabled = supported && ProfileHelp.hasLiveviewFlag("sd_event")
            }
        }
    }

    override fun initView() {
        // All three list panels share layout_list and start hidden, so switchMode only has to show
        // one and hide the others.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.layout_liveview, liveController)
            add(R.id.layout_list, sdController); hide(sdController)
            add(R.id.layout_list, cloudListController); hide(cloudListController)
            add(R.id.layout_list, ptzController); hide(ptzController)
            add(R.id.layout_calendar, calendarFragment); hide(calendarFragment)
        }.commit()

        // Back handling runs first; the screen closes only when there is nothing to undo, such as
        // landscape or an open calendar.
        viewBinding.btnLeft.setOnClickListener { if (onBackAction()) return@setOnClickListener; finish() }
        viewBinding.btnRight.setOnClickListener { ActivityNavigator.openSettingByProfileFromLive(this) }
        viewBinding.btnSd.setOnClickListener { switchMode(2) }
        viewBinding.btnCloud.setOnClickListener { switchMode(3) }
        viewBinding.btnPtz.setOnClickListener { switchMode(1) }
        viewBinding.btnSleep.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            liveController.viewModel.toggleSleepState()
        }
        // The calendar opens as the fragment plus a background layer; clicking that layer is the
        // single close path, which onBackAction and the date picker also trigger through
        // callOnClick.
        viewBinding.btnCalender.setOnClickListener {
            val tx = supportFragmentManager.beginTransaction()
            viewBinding.layoutCalendarBg.visibility = VISIBLE
            tx.show(calendarFragment); tx.commit()
        }
        viewBinding.layoutCalendarBg.setOnClickListener {
            val tx = supportFragmentManager.beginTransaction()
            viewBinding.layoutCalendarBg.visibility = GONE
            tx.hide(calendarFragment); tx.commit()
        }
        viewBinding.tvGoLive.setOnClickListener { play(1) }
        // Playback is stopped before the download screen opens, and the current time part's
        // timestamp is passed, which is null while playing live because play(1) clears timeRule.
        viewBinding.btnToDownload.setOnClickListener {
            liveController.viewModel.stopPlayByLock()
            ActivityNavigator.openDownload(
                this,
                liveController.viewModel.timeRule?.timestampMillis
            )
        }

        // Deferred to a later main-thread message so the first mode switch and play run after
        // initView has returned.
        viewBinding.root.post { setEventView() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.d(tag, "   onActivityResult    requestCode:$requestCode   ,resultCode:$resultCode")
        // Only the two screens started with request codes 102 and 109 are handled here.
        if (requestCode != 102 && requestCode != 109) return
        // RESULT_OK and result code 1 are passed to this screen's caller and close it; any other
        // result, such as a cancel, refreshes the title and restarts live play.
        when (resultCode) {
            Activity.RESULT_OK -> { setResult(Activity.RESULT_OK); finish() }
            1 -> { setResult(1); finish() }
            else -> {
                setTitleView()
                play(1)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val lp = viewBinding.layoutLiveview.layoutParams as ConstraintLayout.LayoutParams
        // In portrait the height is 0, which ConstraintLayout treats as match-constraints, so the
        // view is sized by its constraints below a 20dp top margin.
        if (isLandscape) { lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT; lp.topMargin = 0 }
        else { lp.height = 0; lp.topMargin = ScreenUtil.dpToPx(20f).toInt() }
        viewBinding.layoutLiveview.layoutParams = lp

        setTitleView()
        viewBinding.btnLeft.setBackgroundResource(if (isLandscape) R.mipmap.btn_lv_hd_cancel_n else R.drawable.btn_navigation_back)
        viewBinding.btnRight.visibility = if (isLandscape) GONE else VISIBLE
        // Controls are always shown after rotating; they animate only in portrait, while in
        // landscape toggleControls schedules the delayed hide.
        toggleControls(false, !isLandscape)
    }

    override fun finish() { closeResources(); super.finish() }
    override fun onDestroy() { super.onDestroy(); LogUtil.e(tag, "onActivityDestroy  onDestroy ----"); closeResources() }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When onBackAction has handled the key it returns before super, so the default back
            // handling is not started.
            if (onBackAction()) return false
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() { super.onPause(); LogUtil.e(tag, "onPause   ----") }

    /**
     * Title color follows the orientation, white in landscape; the date chip is refreshed as well.
     */
    private fun setTitleView() {
        viewBinding.tvTitle.setTextColor(resources.getColor(if (isLandscape) R.color.white else R.color.main_black, null))
        viewBinding.tvTitle.text = PlayerViewModel.currentDevice?.displayName
        calcCurrentTimeText()
    }

    /**
     * Shows or hides the title and back button together with the live fragment's controls, and
     * passes the new state to the view model's delayed hide.
     */
    private fun toggleControls(hide: Boolean, canAnimate: Boolean) {
        isControlsHidden = hide
        liveController.setControlsHidden(hide, canAnimate)
        if (hide) {
            if (canAnimate) { val a = AnimationUtils.loadAnimation(this, R.anim.top_out); viewBinding.tvTitle.startAnimation(a); viewBinding.btnLeft.startAnimation(a) }
            viewBinding.tvTitle.visibility = GONE; viewBinding.btnLeft.visibility = GONE
            viewModel.startDelayHide(false)
        } else {
            if (canAnimate) { val a = AnimationUtils.loadAnimation(this, R.anim.top_in); viewBinding.tvTitle.startAnimation(a); viewBinding.btnLeft.startAnimation(a) }
            viewBinding.tvTitle.visibility = VISIBLE; viewBinding.btnLeft.visibility = VISIBLE
            if (isLandscape) viewModel.startDelayHide(true)
        }
    }

    /**
     * Returns true when back was consumed: leaving landscape comes first, then closing the
     * calendar; otherwise it takes a snapshot and returns false so the caller finishes.
     */
    private fun onBackAction(): Boolean {
        if (isLandscape) { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT; return true }
        if (!calendarFragment.isHidden) { viewBinding.layoutCalendarBg.callOnClick(); return true }
        liveController.viewModel.takeSnapshot(); return false
    }

    /**
     * The sleep button is hidden for devices whose persistent flag is set.
     */
    private fun setEventView() {
        switchMode(3)
        setTitleView()
        play(1)
        val cur = PlayerViewModel.currentDevice
        if (cur != null) viewBinding.btnSleep.visibility = if (cur.persistent) GONE else VISIBLE
    }

    private fun play(playType: Int, timeRule: TimeRuleView.TimePart? = null) {
        // The snapshot is taken before PlayerViewModel.playType changes, while the previous stream
        // is still current.
        liveController.viewModel.takeSnapshot()
        PlayerViewModel.playType = playType
        viewBinding.btnRight.visibility = VISIBLE
        // The go-live shortcut is shown only while playing SD or cloud records.
        viewBinding.tvGoLive.visibility = if (playType != 1) VISIBLE else GONE
        liveController.viewModel.timeRule = timeRule

        val supported = PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED
        viewBinding.btnPtz.isEnabled = supported && playType == 1 && ProfileHelp.hasLiveviewFlag("ptz")
        viewBinding.btnSleep.isEnabled = supported && playType == 1

        when (playType) {
            1 -> liveController.viewModel.startPlayLiveView()
            2 -> liveController.viewModel.startPlaySdEvent()
            // A cloud play without a chosen time part passes true; for example, play(3, part) from
            // the cloud list passes false.
            3 -> liveController.viewModel.restartPlayback(timeRule == null)
        }
    }

    private fun switchMode(type: Int) {
        PlayerViewModel.listMode = type
        // Download has no meaning in the PTZ panel, so it is hidden there.
        viewBinding.btnToDownload.visibility = if (type == 1) GONE else VISIBLE
        viewBinding.btnPtz.isSelected = type == 1
        viewBinding.btnSd.isSelected = type == 2
        viewBinding.btnCloud.isSelected = type == 3
        // The calendar is told which record type the new mode lists.
        calendarFragment.notifyRecordChanged(type)
        val tx = supportFragmentManager.beginTransaction()
        when (type) {
            // Mode 1 shows ptzController and disables the calendar.
            1 -> { tx.show(ptzController); tx.hide(sdController); tx.hide(cloudListController); viewBinding.btnCalender.setEnabled(false); viewBinding.tvCalender.visibility = GONE }
            // Panels 2 and 3 do not set the calendar button here; their record callbacks enable it
            // once they know whether records exist.
            2 -> { tx.hide(ptzController); tx.show(sdController); tx.hide(cloudListController); sdController.updateUi() }
            3 -> { tx.hide(ptzController); tx.hide(sdController); tx.show(cloudListController); cloudListController.updateViewVisibility() }
        }
        tx.commit()
    }

    /**
     * Runs from both finish() and onDestroy(). The released flag makes the second call return
     * early, so release(true) and releaseResources run only once.
     */
    private fun closeResources() { if (released) return; liveController.viewModel.release(true); viewModel.releaseResources(); released = true }

    /**
     * Date ids are numbers in year-month-day digit order, as the slash formatting shows: year is
     * id/10000, month is id/100%100 and day is id%100, printed without zero padding.
     */
    private fun calcCurrentTimeText() {
        // Cloud mode reads timeAnchor while the other modes read dayAnchor, so the chip follows
        // whichever list is shown.
        val date = if (PlayerViewModel.listMode == 3) EventHelper.timeAnchor
        else EventHelper.dayAnchor
        val defaultId = EventHelper.defaultAnchor
        when (date) {
            defaultId -> { viewBinding.tvCalender.setText(R.string.text_today); viewBinding.tvCalender.setBackgroundResource(R.drawable.bg_999dp_main) }
            else -> {
                val diff = CalendarHelper.dateIdToMillis(defaultId) - CalendarHelper.dateIdToMillis(date)
                // Yesterday is a gap of exactly 86,400,000 ms between the default anchor and the
                // shown date; any other gap prints the numeric date on the gray background.
                if (diff == 24 * 60 * 60 * 1000L) { viewBinding.tvCalender.setText(R.string.text_yesterday); viewBinding.tvCalender.setBackgroundResource(R.drawable.bg_999dp_main) }
                else { viewBinding.tvCalender.text = "${date / 10000}/${date / 100 % 100}/${date % 100}"; viewBinding.tvCalender.setBackgroundResource(R.drawable.bg_999dp_gray) }
            }
        }
    }

    private val onSdTimeSelected: (TimeRuleView.TimePart) -> Unit = { play(2, it) }
    /**
     * Ignored unless the SD panel is showing, so a late report from a hidden panel cannot change
     * the shared buttons.
     */
    private val onDateChanged: (Boolean) -> Unit = { hasRecord ->
        if (PlayerViewModel.listMode == 2) {
            val cur = PlayerViewModel.currentDevice
            val supported = cur?.attempts == KYCamera.KY_STATE_CONNECTED
            viewBinding.btnCalender.visibility = VISIBLE
            viewBinding.btnCalender.isEnabled = supported && ProfileHelp.hasLiveviewFlag("sd_event")
            // INVISIBLE rather than GONE keeps the chip's space in the layout when the day has no
            // records.
            viewBinding.tvCalender.visibility = if (hasRecord) VISIBLE else INVISIBLE
            calcCurrentTimeText()
            viewBinding.tvGoLive.visibility = if (hasRecord && PlayerViewModel.playType != 1) VISIBLE else GONE
        }
    }
    private val onCloudTimeSelected: (TimeRuleView.TimePart) -> Unit = { play(3, it) }
    /**
     * hasNorm and hasEvt report the two kinds of cloud records; the calendar is enabled when the
     * stored offline flag, which defaults to false, is unset and either kind exists, while the
     * date chip and go-live follow event records only.
     */
    private val onCloudRecordsChanged: (Boolean, Boolean) -> Unit = { hasNorm, hasEvt ->
        if (PlayerViewModel.listMode == 3) {
            val offline = MmkvUtils.getValue("sp_offline_state", false)
            viewBinding.btnCalender.isEnabled = !offline && (hasEvt || hasNorm)
            viewBinding.btnCalender.visibility = VISIBLE
            viewBinding.tvCalender.visibility = if (hasEvt) VISIBLE else INVISIBLE
            calcCurrentTimeText()
            viewBinding.tvGoLive.visibility = if (hasEvt && PlayerViewModel.playType != 1) VISIBLE else GONE
        }
    }
    /**
     * Forwards the string reported by the live fragment to the cloud list's selection.
     */
    private val pkCallback: (String) -> Unit = { cloudListController.selectPartsByPk(it) }
    /**
     * offset is in milliseconds and added to the part's start in seconds; for example,
     * startSeconds 3600 and offset 1500 give 3601.5. Nothing happens while live, because timeRule
     * is null then.
     */
    private val offsetCallback: (Int) -> Unit = { offset ->
        val rule = liveController.viewModel.timeRule
        if (rule != null) {
            val targetSec = rule.startSeconds + offset.toFloat() / 1000
            when (PlayerViewModel.listMode) {
                2 -> sdController.setTimeRulePosition(targetSec)
                3 -> cloudListController.seekToTime(targetSec)
            }
        }
    }
    /**
     * Runs when playback completes and returns the list fragment's result for the current play
     * type; live play always returns false.
     */
    private val canSeekSupplier: () -> Boolean = {
        when (PlayerViewModel.playType) {
            2 -> sdController.updateZoomLevel(false)
            3 -> cloudListController.applyTimeRuleFlag(false)
            else -> false
        }
    }
    /**
     * Runs on the first played frame; it makes the same calls as canSeekSupplier, but with true.
     */
    private val refreshAction: () -> Unit = {
        when (PlayerViewModel.playType) {
            2 -> sdController.updateZoomLevel(true)
            3 -> cloudListController.applyTimeRuleFlag(true)
        }
    }
    /**
     * Taps on the video only toggle controls in landscape.
     */
    private val toggleAction: () -> Unit = {
        if (isLandscape) toggleControls(!isControlsHidden, true)
    }
    private val onSleepStateChanged: (Boolean) -> Unit = { isActive ->
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            viewBinding.btnSleep.isSelected = isActive
            // While active, PTZ, SD and touch on ptzController are blocked. This applies only to
            // devices with attempts of 2.
            viewBinding.btnPtz.isEnabled = !isActive
            // The SD button is also disabled while the sleep state is active; only this callback
            // re-enables it when the state ends.
            viewBinding.btnSd.isEnabled = !isActive
            ptzController.setTouchEnabled(!isActive)
        }
    }
    private val calendarPicker: CalendarCallback by lazy {
        object : CalendarCallback {
            @SuppressLint("SetTextI18n")
            override fun onDateSelected(day: CalendarDate) {
                // The date change goes to the list of the current list mode. Afterwards the
                // overlay is closed through the background click.
                if (PlayerViewModel.listMode == 3) cloudListController.viewModel.loadCloudList()
                else sdController.viewModel.refreshStatus()
                calcCurrentTimeText()
                viewBinding.layoutCalendarBg.callOnClick()
            }
        }
    }
}
