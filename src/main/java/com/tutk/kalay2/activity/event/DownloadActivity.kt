/*
 * Shows a device's recorded events in two modes, cloud (playbackMode 3) and SD card (2), as a
 * tabbed ViewPager of DownloadFragment pages, with a hidden CalendarFragment overlay for picking a
 * day. Switching mode swaps the pager adapter, stores playbackMode and calls refreshData, which
 * tells the calendar the mode and asks the visible page to load its events. Picking a date asks
 * the view model to load events, and the LiveData observers in initData call refreshData again for
 * the matching mode. Tab changes, mode switches, opening the calendar and leaving all go through
 * handleLeaveCheck, which asks for confirmation while the visible page is downloading.
 */
package com.tutk.kalay2.activity.event

import android.os.Parcelable
import android.text.TextPaint
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import api.livedata.NotifyResult

import app.calendar.CalendarCallback
import app.calendar.CalendarDate
import app.common.widget.TipsPopupWindow
import app.dialog.DialogListener
import app.dialog.MessageDialog
import app.session.ProtocolConstants
import app.util.MmkvUtils
import app.util.ScreenUtil

import com.google.android.material.tabs.TabLayout
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityDownloadBinding
import com.tutk.zowee.R

import ui.common.removeFirstMatching
import com.tutk.IOTC.KYCamera

class DownloadActivity : BaseActivity<ActivityDownloadBinding, DownloadViewModel>() {
    /**
     * Long-press tip; created in showLongPressTip and dismissed on a non-empty refresh, on API
     * errors and in onDestroy.
     */
    private var popupWindow: TipsPopupWindow? = null

    /**
     * Stops a second leave dialog from stacking; the dialog's dismiss listener clears it.
     */
    @Volatile
    private var isLeaveDialogShowing = false

    private val sdTitleIds = arrayOf(R.string.text_full_time)
    /**
     * Order must match typeForPosition: position 0 is all events, then humanoid, motion and cry.
     */
    private val cloudTitleIds = arrayOf(
        R.string.text_all,
        R.string.text_humanoid_detection,
        R.string.text_motion_detection,
        R.string.text_cry_detection
    )

    /**
     * Created once; initView adds it to layout_calendar hidden, and the callback reloads events
     * for the current mode.
     */
    private val calendarFragment by lazy {
        CalendarFragment().apply {
            dateSelectedListener = dateListener
        }
    }

    /**
     * Caches each page by pager position; getItem is the only writer, and getCurrentPage reads
     * these maps to reach the visible page.
     */
    private val cloudPageMap = ArrayMap<Int, DownloadFragment>()
    private val sdPageMap = ArrayMap<Int, DownloadFragment>()

    /**
     * 3 selects cloud and 2 selects SD, matching the tvCloud and tvSd selection states.
     */
    private var playbackMode = PlayerViewModel.listMode

    /**
     * Time from the intent extra "select_time_ms", or -1 for none; passed to loadEvents and reset
     * to -1 by its callback so it is used once.
     */
    @Volatile
    private var selectTimeMs = -1L

    /**
     * Behavior 1 resumes only the current fragment.
     */
    private val cloudAdapter = object : FragmentStatePagerAdapter(supportFragmentManager, 1) {
        override fun getCount(): Int = cloudTitleIds.size

        override fun getPageTitle(position: Int): CharSequence = getString(cloudTitleIds[position])

        // Page state is not kept
        override fun saveState(): Parcelable? = null

        // Reuses the cached page or builds one with suppliers for the mode and the shared
        // calendarEvents list, header button callbacks, and a delete callback that removes the
        // first event with that pk and refreshes.
        override fun getItem(position: Int): Fragment {
            return cloudPageMap[position] ?: DownloadFragment(
                typeForPosition(position),
                { playbackMode },
                { EventHelper.calendarEvents },
                { enabled -> binding.btnRight.isEnabled = enabled },
                { visibility -> binding.btnRight.visibility = visibility },
                { visibility -> binding.tvRight.visibility = visibility },
                { pk ->
                    EventHelper.calendarEvents.removeFirstMatching { it.pk == pk }
                    refreshData()
                }
            ).also { created -> cloudPageMap[position] = created }
        }

        // Position 0 uses NONE so that page covers all types; an unknown position yields -1.
        private fun typeForPosition(position: Int): Int {
            return when (position) {
                0 -> ProtocolConstants.NONE
                1 -> ProtocolConstants.eventHumanoidDetection
                2 -> ProtocolConstants.eventMotionDetect
                3 -> ProtocolConstants.eventCry
                else -> -1
            }
        }
    }

    /**
     * Single SD page of type VALUE_18, backed by EventHelper.dayEvents instead of calendarEvents.
     */
    private val sdAdapter = object : FragmentStatePagerAdapter(supportFragmentManager, 1) {
        override fun getCount(): Int = sdTitleIds.size

        override fun getPageTitle(position: Int): CharSequence = getString(sdTitleIds[position])

        // Page state is not kept
        override fun saveState(): Parcelable? = null

        override fun getItem(position: Int): Fragment {
            return sdPageMap[position] ?: DownloadFragment(
                ProtocolConstants.VALUE_18,
                { playbackMode },
                { EventHelper.dayEvents },
                { enabled -> binding.btnRight.isEnabled = enabled },
                { visibility -> binding.btnRight.visibility = visibility },
                { visibility -> binding.tvRight.visibility = visibility },
                { pk ->
                    EventHelper.dayEvents.removeFirstMatching { it.pk == pk }
                    refreshData()
                }
            ).also { created -> sdPageMap[position] = created }
        }
    }

    private val dateListener by lazy {
        object : CalendarCallback {
            override fun onDateSelected(dateInfo: CalendarDate) {
                // Loading is switched off at the end of refreshData.
                viewModel.setLoading(true)
                // The load follows the mode, because the observers in initData refresh only on
                // the signal for their own mode: cloudEventsLoaded for 3, sdEventsLoaded for 2.
                if (playbackMode == 3) {
                    viewModel.loadCloudEvents()
                } else {
                    viewModel.loadSdEvents()
                }
                // Reuses the background's click listener to hide the calendar.
                binding.layoutCalendarBg.callOnClick()
                // Results open on the first tab, without animation.
                binding.viewPager.setCurrentItem(0, false)
            }
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(i: Int) {
            refreshData()
        }
    }

    /**
     * The tab switch runs at once, or is kept as the leave action when a download is running, so
     * it runs only after the user confirms.
     */
    private fun selectTab(mode: Int) {
        val switchTab = {
            updateAdapter(mode)
            binding.tvCloud.isSelected = mode == 3
            binding.tvSd.isSelected = mode == 2
            setPlaybackMode(mode)
            refreshData()
        }
        if (handleLeaveCheck(switchTab)) {
            return
        }
        switchTab()
    }

    private fun updateAdapter(mode: Int) {
        // Any mode other than 2, including an unexpected value, shows the cloud pages.
        if (mode == 2) {
            binding.viewPager.adapter = sdAdapter
        } else {
            binding.viewPager.adapter = cloudAdapter
        }
    }

    /**
     * Does nothing on the page side if the adapter has not yet created the visible page, since
     * getCurrentPage then returns null.
     */
    private fun refreshData() {
        calendarFragment.notifyRecordChanged(playbackMode)

        val currentFragment = getCurrentPage()
        currentFragment?.loadEvents(
            selectTimeMs,
            { selectTimeMs = -1L },
            { isEmpty ->
                // Whether the long-press tip was already read for this mode
                val isRead = MmkvUtils.getValue(
                    "sp_read_delete$playbackMode",
                    false
                ) as Boolean
                when {
                    // The tip is shown once per mode until read: empty and not showing opens it,
                    // empty and showing only updates its text, and every other case dismisses it.
                    // For example, if "sp_read_delete3" is true, cloud mode always dismisses.
                    // Posting delays the work until after the current frame's work.
                    isEmpty && popupWindow?.isShowing != true && !isRead -> {
                        binding.root.post { showLongPressTip() }
                    }

                    isEmpty && popupWindow?.isShowing == true && !isRead -> {
                        binding.root.post { refreshLongPressTip() }
                    }

                    else -> popupWindow?.dismiss()
                }
            }
        )

        // Cleared right after the page is asked to load, not when the load finishes.
        viewModel.setLoading(false)
    }

    private fun showLongPressTip() {
        popupWindow = TipsPopupWindow(this).apply {
            isOutsideTouchable = true

            val text = getString(
                if (playbackMode == 2) {
                    R.string.text_long_press_download
                } else {
                    R.string.text_long_press
                }
            )
            // Measured with a default TextPaint; the width below adds 50 and converts from dp to
            // pixels.
            val textWidth = TextPaint().measureText(text)

            val finalText =
                if (playbackMode != 2) R.string.text_long_press
                else R.string.text_long_press_download

            setup(
                R.drawable.bg_gray_background_up,
                finalText,
                false,
                ScreenUtil.dpToPx(textWidth + 50f).toInt(),
                ScreenUtil.dpToPx(30f).toInt()
            ) {
                // Runs when the tip is acknowledged, marking it read for this mode only.
                MmkvUtils.putValue("sp_read_delete$playbackMode", true)
            }

            // Centres the popup on 29.08% of the screen width: on a 1080 px screen with a 300 px
            // popup, x = 314 - 150 = 164. The y offset sits 40 dp plus 5% of screen height below
            // the pager's top.
            val width = ScreenUtil.getScreenWidth() * 0.29080f
            val height =
                binding.viewPager.top + ScreenUtil.dpToPx(40f) + ScreenUtil.getScreenHeight() * 0.05f

            showAtLocation(
                binding.root,
                0,
                (width - this.width / 2).toInt(),
                height.toInt()
            )
        }
    }

    /**
     * Only swaps the text so it matches the current mode; size and position stay.
     */
    private fun refreshLongPressTip() {
        popupWindow?.setContentText(
            if (playbackMode == 2) {
                R.string.text_long_press_download
            } else {
                R.string.text_long_press
            }
        )
    }

    @JvmName("findCalendarFragment") private fun getCalendarFragment(): CalendarFragment = calendarFragment

    /**
     * Uses the mode's own page map, so it returns null before the adapter has built that position.
     */
    private fun getCurrentPage(): DownloadFragment? {
        val pageMap = if (playbackMode == 2) {
            sdPageMap
        } else {
            cloudPageMap
        }
        return pageMap[binding.viewPager.currentItem]
    }

    private fun setPlaybackMode(mode: Int) {
        playbackMode = mode
    }

    /**
     * An open calendar is closed first; otherwise leaving is confirmed during a download, and
     * finish runs at once when nothing is downloading.
     */
    private fun handleBack() {
        if (!getCalendarFragment().isHidden) {
            binding.layoutCalendarBg.callOnClick()
            return
        }

        if (handleLeaveCheck { finish() }) {
            return
        }

        finish()
    }

    // Asks before leaving while a download runs; returns true if one is running
    private fun handleLeaveCheck(onLeave: () -> Unit): Boolean {
        val current = getCurrentPage()
        val isDownload = current?.isDownloading() == true
        // While the dialog is already up, no new one is shown, but the method still returns true
        // so the caller stops.
        if (isDownload && !isLeaveDialogShowing) {
            isLeaveDialogShowing = true
            val messageDialog = MessageDialog(this)
            messageDialog.showOkCancel(
                R.string.text_sure_to_leave,
                R.string.btn_continue,
                R.string.btn_left
            )
            messageDialog.setListener(object : DialogListener {
                override fun onRightClick() {
                    // The page's download UI is reset before the deferred action runs.
                    getCurrentPage()?.resetDownloadUi()
                    onLeave()
                }
            })

            messageDialog.setOnDismissListener {
                isLeaveDialogShowing = false
            }
        }

        // Re-queries the page, so the result reflects the current download state rather than
        // isDownload.
        return getCurrentPage()?.isDownloading() ?: false
    }

    override fun initView() {
        // Read before the first refresh so the initial load can use it.
        intent.extras?.let { selectTimeMs = it.getLong("select_time_ms", -1L) }

        updateAdapter(playbackMode)

        binding.viewPager.canScroll = true
        binding.viewPager.showChangeAnim = false
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        // Removed on its first call, so refreshData runs once after the pager is laid out and its
        // first page exists.
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                refreshData()
            }
        })
        // Keeps all four cloud pages alive (limit 3), so the cached pages stay attached.
        binding.viewPager.offscreenPageLimit = cloudTitleIds.size - 1
        // autoRefresh rebuilds the tabs whenever updateAdapter swaps the adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager, true)

        binding.btnLeft.setOnClickListener { handleBack() }

        binding.tvRight.setOnClickListener { getCurrentPage()?.resetDownloadUi() }

        // commitNow shows the calendar synchronously, so isHidden is already false when back is
        // pressed.
        binding.btnRight.setOnClickListener {
            val showCalendar = {
                val ft = supportFragmentManager.beginTransaction()
                binding.layoutCalendarBg.visibility = View.VISIBLE
                ft.show(getCalendarFragment())
                ft.commitNow()
            }
            if (handleLeaveCheck(onLeave = showCalendar)) {
                return@setOnClickListener
            }
            showCalendar()
        }

        // Shared hide path for outside taps, back presses and date selection.
        binding.layoutCalendarBg.setOnClickListener {
            val ft = supportFragmentManager.beginTransaction()
            binding.layoutCalendarBg.visibility = View.GONE
            ft.hide(getCalendarFragment())
            ft.commit()
        }

        binding.tvCloud.isSelected = playbackMode == 3
        binding.tvCloud.setOnClickListener {
            selectTab(3)
        }

        binding.tvSd.isSelected = playbackMode == 2
        binding.tvSd.setOnClickListener {
            selectTab(2)
        }

        // Added hidden so handleBack's isHidden check is valid from the start.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.layout_calendar, getCalendarFragment())
            hide(getCalendarFragment())
            commit()
        }

        // Keep tab titles in their original case
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(i)

            val vg = tab?.view
            for (j in 0 until (vg?.childCount ?: 0)) {
                val tabViewChild: View? = tab?.view?.getChildAt(j)

                if (tabViewChild is TextView)
                    tabViewChild.isAllCaps = false
            }
        }

        // Each tab selection goes through the leave check, with the selection passed as the leave
        // action.
        binding.tabLayout.setSelectPreListener { onLeave -> handleLeaveCheck(onLeave) }
    }

    override fun initData() {
        // Each signal refreshes only when its mode is active, so a late result from the other mode
        // does not redraw the visible page.
        viewModel.sdEventsLoaded.observe(this) {
            if (playbackMode == 2) {
                refreshData()
            }
        }

        viewModel.cloudEventsLoaded.observe(this) {
            if (playbackMode == 3) {
                refreshData()
            }
        }

        // When the current device is not connected, posting null to sdEventsLoaded refreshes the
        // SD page while in SD mode.
        viewModel.deviceStateChanged.observe(this) {
            if (PlayerViewModel.currentDevice?.attempts != KYCamera.KY_STATE_CONNECTED) {
                viewModel.showToastResource(R.string.text_device_offline)
                viewModel.sdEventsLoaded.postValue(null)
            }
        }
    }

    override fun handleApiError(apiError: NotifyResult) {
        super.handleApiError(apiError)
        // The tip is closed when an API error is handled.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Back is always consumed so the calendar and download checks in handleBack run first.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }
}
