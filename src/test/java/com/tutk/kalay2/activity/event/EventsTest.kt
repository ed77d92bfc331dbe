/*
 * Robolectric tests of the camera's player screen. They cover live video, cloud events and the
 * camera's SD recordings on TimeRuleView time lines, and the calendar that marks days with events
 * and picks a day. They also cover playing, seeking, deleting and downloading events, the download
 * tabs' filter by type, and the prompt after the device password changes. openPlayer puts an
 * optional plan and cloud events on app.cloud, signs in, initialises the SDK and taps the camera,
 * then waits for live video. Event times are whole-second moments of today or of earlier days,
 * built from now. dateId turns a time into a yyyyMMdd number, and calendar cells are matched
 * against it.
 */
package com.tutk.kalay2.activity.event

import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarAdapter
import app.calendar.PagerFragment
import app.event.ui.SdListFragment
import app.home.HomeFragment
import com.tutk.pribemex2.activity.event.LiveViewFragment
import com.tutk.pribemex2.widget.TimeRuleView
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.camera.StandInCamera
import tabs.MainTabs
import testing.AppDriver
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class EventsTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /**
     * A getter, so AppDriver.cameraUdid is read again on each use.
     */
    private val udid get() = AppDriver.cameraUdid
    /**
     * Fixed once per test instance, so every time derived below is consistent within a test.
     */
    private val now = System.currentTimeMillis()
    /**
     * Midnight at the start of today, taken from Calendar.getInstance in the default time zone.
     */
    private val todayStart = Calendar.getInstance().apply {
        timeInMillis = now
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Two moments of today, both past (whole seconds). */
    private val earlierToday = (todayStart + (now - todayStart) / 3) / 1000 * 1000
    /**
     * Dividing by 1000 and multiplying back drops the milliseconds. For example, 9 h after
     * midnight, earlierToday is 3 h after midnight and laterToday is 6 h after it.
     */
    private val laterToday = (todayStart + (now - todayStart) * 2 / 3) / 1000 * 1000

    /**
     * The day in the default time zone as an Int. Dividing by 100 leaves year and month, which
     * pickDay compares.
     */
    private fun dateId(ms: Long) = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(ms).toInt()

    /** Signs in (the camera's plan and cloud events made first), and taps the camera on the home list. */
    private fun openPlayer(vararg cloudEvents: Long, plan: Boolean = true): PlayerActivity {
        // The plan and events go onto the cloud before sign-in, so the app's first loads already
        // see them. Passing plan = false leaves the account without a contract.
        if (plan) app.cloud.addContract(udid, "standin-plan", 1, 7)
        cloudEvents.forEach { app.cloud.addEvent(udid, it, 1) }
        app.signIn()
        // The SDK is initialised after sign-in and before the camera is tapped.
        app.initSdkBehindLicence()
        return tapCamera().also { player ->
            app.waitUntil("live video") {
                // Live counts as playing once the placeholder background is gone and the snapshot
                // button is enabled.
                app.find<View>(player, "view_play_background").visibility == View.GONE && app.find<View>(player, "btn_snapshot").isEnabled
            }
        }
    }

    /** Taps the camera on the home list: its player opens. */
    private fun tapCamera(): PlayerActivity {
        val list = (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment
        // A lambda, so each use looks the RecyclerView up again instead of keeping a view that may
        // have been replaced.
        val rv = { list.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // The home list must hold exactly one camera before row 0 is tapped.
        app.waitUntil("the camera in the home list") { rv()?.adapter?.itemCount == 1 }
        click(rv()!!, 0)
        return app.follow(PlayerActivity::class.java)
    }

    private fun click(rv: RecyclerView, position: Int, long: Boolean = false) {
        app.tap(app.row(rv, position), long)
    }

    /** A tap the user can make: the view is shown and enabled. */
    private fun tap(activity: android.app.Activity, id: String) {
        // Fails with the id in the message when the view is hidden or disabled, instead of
        // clicking it anyway as app.click alone would.
        val v = app.find<View>(activity, id)
        assertTrue("$id shown", v.isShown)
        assertTrue("$id enabled", v.isEnabled)
        app.click(activity, id)
    }

    /**
     * single() requires exactly one fragment of type F among the player's fragments.
     */
    private inline fun <reified F : Fragment> fragment(player: PlayerActivity): F =
        player.supportFragmentManager.fragments.filterIsInstance<F>().single()

    private fun cloudRule(player: PlayerActivity) = fragment<CloudListFragment>(player).view!!.findViewById<TimeRuleView>(R.id.time_rule)
    private fun sdRule(player: PlayerActivity) = fragment<SdListFragment>(player).view!!.findViewById<TimeRuleView>(R.id.time_rule)

    /** A tap on the time line at its marker: the event there (or nearest) is chosen. */
    private fun tapRule(rule: TimeRuleView) {
        app.reach(rule)
        // DOWN then UP at the same point, recordXInit and 20 px down, so the rule receives a tap
        // rather than a drag. Each event is recycled after it is dispatched.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(0, 0, action, rule.recordXInit, 20f, 0)
            rule.dispatchTouchEvent(e)
            e.recycle()
        }
        app.idle()
    }

    /** The calendar's month page [offset] months from this one. */
    private fun calendarPage(player: PlayerActivity, offset: Int = 0): PagerFragment =
        fragment<CalendarFragment>(player).childFragmentManager.fragments
            .filterIsInstance<PagerFragment>().single { it.arguments!!.getInt("distancePager") == offset }

    /** The day cells of a calendar page, with their dates (empty until the page is built). */
    private fun cells(page: PagerFragment): List<Pair<Int, View>> {
        // Until the page is ready the result is empty, which the waits that use it treat as not
        // yet done.
        if (!page.isReady()) return emptyList()
        val rv = page.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        val dates = (rv.adapter as CalendarAdapter).dates
        // Only positions with a bound view holder are returned, each paired with its adapter
        // date's dateId.
        return dates.indices.mapNotNull { i -> rv.findViewHolderForAdapterPosition(i)?.let { dates[i].dateId to it.itemView } }
    }

    /** The days the calendar's month page [offset] marks as having events. */
    private fun markedDays(player: PlayerActivity, offset: Int = 0): Set<Int> =
        cells(calendarPage(player, offset)).filter { it.second.findViewById<View>(R.id.image_today).visibility == View.VISIBLE }.map { it.first }.toSet()

    /** The days of [times] that the calendar's month page [offset] shows (empty until the page is built). */
    private fun onPage(player: PlayerActivity, times: List<Long>, offset: Int = 0): Set<Int> {
        val page = calendarPage(player, offset)
        if (!page.isReady()) return emptySet()
        // The page's own date list decides which event days it can show, so days outside that page
        // are left out of the comparison.
        val shown = page.getCalendarPager().dates.map { it.dateId }
        return times.map { dateId(it) }.filter { it in shown }.toSet()
    }

    /** Opens the calendar, waits for the days of [events] marked, and taps the day of [time] (on its month's page). */
    private fun pickDay(player: PlayerActivity, time: Long, events: List<Long>) {
        tap(player, "btn_calender")
        // A time in the same year and month as now uses page 0. Any other month is taken as the
        // previous one, page -1, which is reached through image_left.
        val offset = if (dateId(time) / 100 == dateId(now) / 100) 0 else -1
        if (offset == -1) app.click(player, "image_left")
        // The marked days must be non-empty and equal the event days that page shows.
        app.waitUntil("the month's days marked") { markedDays(player, offset).let { it.isNotEmpty() && it == onPage(player, events, offset) } }
        // The page redraws its cells each time the marks are applied (again when its slide ends): a
        // cell that went meanwhile is looked up again
        app.waitUntil("the day tapped") { runCatching { app.tap(cells(calendarPage(player, offset)).single { it.first == dateId(time) }.second) }.isSuccess }
        // Picking a day hides the calendar.
        assertTrue(fragment<CalendarFragment>(player).isHidden)
    }

    /**
     * Shows the camera's recordings and returns those of the day shown: today's, or, just after
     * midnight before the camera has recorded today, those of its newest recording's day, picked in
     * the calendar.
     */
    private fun sdDay(player: PlayerActivity): List<Long> {
        tap(player, "btn_sd")
        val times = StandInCamera.get().sdEventTimes()
        val newest = times.maxOf { it }
        // If the newest recording is not from today, its day is picked in the calendar, and only
        // that day's times are returned. maxOf throws on an empty list, so the camera must have at
        // least one recording.
        if (dateId(newest) != dateId(now)) pickDay(player, newest, times)
        return times.filter { dateId(it) == dateId(newest) }
    }

    /** The URL the player stand-in plays. */
    private fun playing(player: PlayerActivity): String? {
        val v = app.find<IjkVideoView>(player, "videoView")
        // Read by reflection from IjkVideoView's private path field, which holds null until a path
        // has been set.
        return IjkVideoView::class.java.getDeclaredField("path").apply { isAccessible = true }.get(v) as String?
    }

    /** A file named [name] in a day folder of the camera's album. */
    private fun albumFile(name: String): File? {
        val dir = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "PribemexPlus/$udid")
        // Searches every folder under PribemexPlus/<udid> for a file with that name. An empty file
        // counts as not there yet.
        return dir.walk().firstOrNull { it.isFile && it.name == name && it.length() > 0 }
    }

    @Test
    fun calendarMarksTheCloudDaysAndTheCamerasRecordingDays() {
        // 72 h before now. onPage keeps only the days the month page shows, so the check also
        // holds when that day falls in the previous month.
        val threeDaysAgo = now - 3 * 24 * 3_600_000L
        val player = openPlayer(laterToday, threeDaysAgo)
        tap(player, "btn_calender")
        app.waitUntil("the cloud days marked") { markedDays(player).let { it.isNotEmpty() && it == onPage(player, listOf(laterToday, threeDaysAgo)) } }
        // A tap on the calendar's background hides it.
        app.click(player, "layout_calendar_bg")
        assertTrue(fragment<CalendarFragment>(player).isHidden)

        // After switching to the SD list, the calendar marks the camera's recording days instead
        // of the cloud days.
        tap(player, "btn_sd")
        tap(player, "btn_calender")
        app.waitUntil("the camera's recording days marked") { markedDays(player).let { it.isNotEmpty() && it == onPage(player, StandInCamera.get().sdEventTimes()) } }
    }

    @Test
    fun aDayPickedInTheCalendarListsItsEvents() {
        // Whole seconds, in the same form as the times the time line reports.
        val yesterday = (now - 24 * 3_600_000L) / 1000 * 1000
        val player = openPlayer(laterToday, yesterday)
        val rule = cloudRule(player)
        // Before the pick the list holds only laterToday, and after it only yesterday's event.
        app.waitUntil("today's cloud event") { rule.timePartList.map { it.timestampMillis } == listOf(laterToday) }
        pickDay(player, yesterday, listOf(laterToday, yesterday))
        app.waitUntil("yesterday's cloud event") { rule.timePartList.map { it.timestampMillis } == listOf(yesterday) }

        tap(player, "btn_sd")
        pickDay(player, yesterday, StandInCamera.get().sdEventTimes())
        // The SD time line for yesterday must list, as a set, the camera's recordings from that
        // date.
        val recorded = StandInCamera.get().sdEventTimes().filter { dateId(it) == dateId(yesterday) }.toSet()
        app.waitUntil("the camera's recordings of yesterday") { sdRule(player).timePartList.map { it.timestampMillis }.toSet() == recorded }
    }

    @Test
    fun cloudListShowsThumbnailsAndPlaysAnEvent() {
        val player = openPlayer(earlierToday, laterToday)
        val rule = cloudRule(player)
        assertTrue(rule.isShown)
        app.waitUntil("the day's events with thumbnails") {
            // Both events are listed, and each has its preview bitmap loaded.
            rule.timePartList.size == 2 && rule.timePartList.all { it.previewBitmap != null }
        }
        tapRule(rule)
        // The delete button becomes enabled once an event is playing.
        app.waitUntil("the event playing") { app.find<View>(player, "btn_playback_delete").isEnabled }
        val url = playing(player)!!
        // The URL played is on the cloud's base URL and ends in .krf.
        assertTrue(url, url.startsWith(app.cloud.baseUrl()) && url.endsWith(".krf"))
        assertEquals(View.VISIBLE, app.find<View>(player, "tv_go_live").visibility)
    }

    @Test
    fun aDeletedCloudEventIsGoneFromTheList() {
        val player = openPlayer(earlierToday, laterToday)
        val rule = cloudRule(player)
        app.waitUntil("the day's events") { rule.timePartList.size == 2 }
        tapRule(rule)
        app.waitUntil("the event playing") { app.find<View>(player, "btn_playback_delete").isEnabled }
        // The pk of the event the player is on, read from LiveViewFragment's view model before the
        // delete.
        val played = fragment<LiveViewFragment>(player).viewModel.timeRule!!.pk
        tap(player, "btn_playback_delete")
        // btn_right on the confirmation dialog confirms the delete.
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
        app.waitUntil("the event gone") { rule.timePartList.size == 1 }
        // The event is gone on both sides: the cloud keeps only the other event, and the time line
        // no longer lists the pk.
        assertFalse(app.cloud.eventPks(udid).contains(played))
        assertEquals(1, app.cloud.eventPks(udid).size)
        assertFalse(rule.timePartList.any { it.pk == played })
    }

    @Test
    fun sdListPlaysARecordingAndSeeks() {
        val player = openPlayer()
        val day = sdDay(player)
        // EventHelper.dayEvents must reach the day's count before the time line is compared with
        // it.
        app.waitUntil("the camera's recordings of the day") { EventHelper.dayEvents.size == day.size }
        val rule = sdRule(player)
        assertTrue(rule.isShown)
        assertEquals(day.toSet(), rule.timePartList.map { it.timestampMillis }.toSet())
        tapRule(rule)
        val chosen = fragment<LiveViewFragment>(player).viewModel.timeRule!!
        val bar = app.find<SeekBar>(player, "playback_seekbar")
        // The bar's max is the chosen recording's duration times 1000, so a recording of 60 gives
        // a bar of 60000.
        app.waitUntil("the recording's length on the bar") { bar.max == chosen.duration * 1000 }
        app.waitUntil("the recording playing") { bar.progress > 0 }
        // Drag the bar to 5 s before the end
        val target = bar.max - 5000
        val drag = shadowOf(bar).onSeekBarChangeListener
        // Calls the bar's change listener in the order a drag would: start tracking, move the
        // progress, then stop tracking.
        drag.onStartTrackingTouch(bar)
        bar.progress = target
        drag.onStopTrackingTouch(bar)
        val video = app.find<IjkVideoView>(player, "videoView")
        // The player's frame time must reach the target, then the bar must follow and the current
        // time text must have moved past 00:00.
        app.waitUntil("the camera playing from there") { video.videoFrameTimestamp >= target }
        app.waitUntil("the bar following the player") { bar.progress >= target && !app.find<TextView>(player, "tv_playback_current_time").text.startsWith("00:00") }
    }

    @Test
    fun aDayWithNoEventsShowsTheEmptyState() {
        val player = openPlayer()
        val list = fragment<CloudListFragment>(player).view!!
        // With a plan but no events, the no-video layout is shown, and both the list layout and
        // the no-plan layout are gone.
        app.waitUntil("the empty state") { list.findViewById<View>(R.id.layout_no_video).isShown }
        assertEquals(View.GONE, list.findViewById<View>(R.id.layout_list).visibility)
        assertEquals(View.GONE, list.findViewById<View>(R.id.layout_no_cloud).visibility)
    }

    @Test
    fun withoutAPlanTheCloudListOffersOne() {
        val player = openPlayer(laterToday, plan = false)
        val list = fragment<CloudListFragment>(player).view!!
        // An event exists but there is no contract, so the no-plan layout is shown instead of the
        // list.
        app.waitUntil("the no-plan state") { list.findViewById<View>(R.id.layout_no_cloud).isShown }
        assertEquals(View.GONE, list.findViewById<View>(R.id.layout_list).visibility)
        app.tap(list.findViewById(R.id.btn_buy))
        // btn_buy opens the plan list for this camera's udid.
        val plans = app.follow(com.tutk.kalay2.activity.cloud.CloudActivity::class.java)
        assertEquals(udid, plans.intent.getStringExtra("udid"))
    }

    /** The download screen's page on show. */
    private fun downloadPage(downloads: DownloadActivity): DownloadFragment? =
        downloads.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().firstOrNull { it.isResumed }

    /** The events a download page lists (all its day groups). */
    private fun listed(page: DownloadFragment): Int {
        val groups = page.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        if (!groups.isShown) return 0
        // Sums the item counts of each day group's inner list. A group without a bound view holder
        // counts 0, and the total is 0 while the outer list is not shown.
        return (0 until (groups.adapter?.itemCount ?: 0)).sumOf {
            groups.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0
        }
    }

    @Test
    fun theDownloadTabsFilterCloudEventsByType() {
        // An event of type 2 is added before openPlayer's type 1 event, so the day holds one event
        // of each type.
        app.cloud.addEvent(udid, earlierToday, 2)
        val player = openPlayer(laterToday)
        app.waitUntil("the day's events") { cloudRule(player).timePartList.size == 2 }
        tap(player, "btn_to_download")
        val downloads = app.follow(DownloadActivity::class.java)
        val tabs = app.find<com.google.android.material.tabs.TabLayout>(downloads, "tab_layout")
        // All, humanoid, motion, cry
        for ((tab, count) in listOf(0 to 2, 1 to 1, 2 to 1, 3 to 0)) {
            app.tap(tabs.getTabAt(tab)!!.view)
            app.waitUntil("tab $tab listing $count") {
                val page = downloadPage(downloads)
                page != null && listed(page) == count &&
                    page.view!!.findViewById<View>(R.id.layout_no_video).isShown == (count == 0)
            }
        }
    }

    /** On the download screen: long-press the first event, then download it. */
    private fun download(downloads: DownloadActivity) {
        // Long-presses the first event of the first day group, which must bring up btn_download
        // shown and enabled, and then taps it.
        app.waitUntil("the day's events") { downloadPage(downloads)?.let { listed(it) > 0 } == true }
        val page = downloadPage(downloads)!!
        val groups = page.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        val grid = app.row(groups, 0).findViewById<RecyclerView>(R.id.recycler_view)
        click(grid, 0, long = true)
        val button = page.view!!.findViewById<View>(R.id.btn_download)
        assertTrue(button.isShown && button.isEnabled)
        app.tap(button)
    }

    @Test
    fun aCloudEventDownloadsIntoTheAlbum() {
        val player = openPlayer(laterToday)
        app.waitUntil("the day's event") { cloudRule(player).timePartList.size == 1 }
        tap(player, "btn_to_download")
        val downloads = app.follow(DownloadActivity::class.java)
        // The cloud source is selected when the download screen opens from the cloud list.
        assertTrue(app.find<View>(downloads, "tv_cloud").isSelected)
        download(downloads)
        // A cloud clip is saved as <time in ms>.mp4 in a yyyy_MM_dd folder for that time. Up to 20
        // s are allowed for it to appear.
        app.waitUntil("the clip in the album", 20_000) { albumFile("$laterToday.mp4") != null }
        assertEquals(SimpleDateFormat("yyyy_MM_dd", Locale.ROOT).format(laterToday), albumFile("$laterToday.mp4")!!.parentFile!!.name)
    }

    @Test
    fun anSdRecordingDownloadsIntoTheAlbum() {
        val player = openPlayer()
        sdDay(player)
        app.waitUntil("the camera's recordings") { EventHelper.dayEvents.isNotEmpty() }
        // The newest of the day's recordings is expected to be the first item the download takes.
        // It is saved as <time in ms>.mov.
        val newest = EventHelper.dayEvents.maxOf { it.timestampMillis }
        tap(player, "btn_to_download")
        val downloads = app.follow(DownloadActivity::class.java)
        assertTrue(app.find<View>(downloads, "tv_sd").isSelected)
        download(downloads)
        app.waitUntil("the file in the album", 20_000) { albumFile("$newest.mov") != null }
    }

    @Test
    fun aWrongDevicePasswordIsAskedForAndLiveResumes() {
        app.signIn()
        app.initSdkBehindLicence()
        // Another phone changes the camera's password: the one the app holds is now wrong
        val changed = "cam-pass-2"
        // A second link to the camera, whose send ignores every reply and whose freeChannel
        // answers 9.
        val other = StandInCamera.get().connect(object : StandInCamera.Link {
            override fun send(type: Int, data: ByteArray) {}
            override fun freeChannel() = 9
        })
        // A 64-byte little-endian body: the current password from offset 0 and the new one from
        // offset 32.
        val body = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN)
        body.put(standin.StandInSettings.cameraPassword().toByteArray()).position(32)
        body.put(changed.toByteArray())
        other.ioCtrl(StandInCamera.IOTYPE_USER_IPCAM_CONTROL_REQ, body.array())
        other.close()

        val player = tapCamera()
        // The player shows its error layout, and the error text includes text_enter_device_pwd.
        app.waitUntil("the wrong-password state") { app.find<View>(player, "layout_play_error").isShown }
        val error = app.find<TextView>(player, "tv_play_error")
        assertTrue(error.text.toString(), error.text.toString().contains(player.getString(R.string.text_enter_device_pwd)))

        // Tapping the error text opens the password prompt.
        app.tap(error)
        val prompt = app.follow(InputPasswordActivity::class.java)
        app.type(app.find(prompt, "edit_pwd"), changed)
        tap(prompt, "tv_right")
        app.waitUntil("the prompt closed") { prompt.isFinishing }
        // The prompt's result code and intent are handed to the player by hand through
        // receiveResult, since Robolectric does not deliver activity results on its own.
        shadowOf(player).receiveResult(android.content.Intent(player, InputPasswordActivity::class.java), shadowOf(prompt).resultCode, shadowOf(prompt).resultIntent)
        app.waitUntil("live video", 20_000) {
            app.find<View>(player, "view_play_background").visibility == View.GONE && app.find<View>(player, "btn_snapshot").isEnabled
        }
        // Live video resumes within 20 s, and the error layout is hidden again.
        assertFalse(app.find<View>(player, "layout_play_error").isShown)
    }
}
