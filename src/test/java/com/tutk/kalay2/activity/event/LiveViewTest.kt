package com.tutk.kalay2.activity.event

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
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
import org.robolectric.shadows.ShadowToast
import standin.camera.StandInCamera
import tabs.MainTabs
import testing.AppDriver
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class LiveViewTest {

    private val app = AppDriver()

    @After
    fun tearDown() {
        // System properties outlive the test instance, so the UID set by the offline test must be
        // removed here or the next test's camera would answer to it.
        System.clearProperty("standin.camera.uid")
        app.stop()
    }

    /** Taps the camera on the home list: its player opens. */
    private fun tapCamera(): PlayerActivity {
        // The list's view is looked up again on each poll, because the fragment may not have a
        // view yet when the wait starts.
        val list = (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment
        val rv = { list.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        app.waitUntil("the camera in the home list") { rv()?.adapter?.itemCount == 1 }
        app.tap(app.row(rv()!!, 0))
        return app.follow(PlayerActivity::class.java)
    }

    /** Signs in, passes the licence check the way the driver does, and opens the camera's live view. */
    private fun openLive(): PlayerActivity {
        app.signIn()
        app.initSdkBehindLicence()
        return tapCamera().also { player ->
            app.waitUntil("live video") {
                // Live video counts as started only when the cover over the video is gone and the
                // snapshot button is enabled, since both change once frames arrive.
                app.find<View>(player, "view_play_background").visibility == View.GONE && app.find<View>(player, "btn_snapshot").isEnabled
            }
        }
    }

    /** A tap the user can make: the view is shown and enabled. */
    private fun tap(player: PlayerActivity, id: String) {
        val v = app.find<View>(player, id)
        assertTrue("$id shown", v.isShown)
        assertTrue("$id enabled", v.isEnabled)
        app.click(player, id)
    }

    /** The camera's files in the album (its folder under PribemexPlus) ending in [ext]. */
    private fun albumFiles(ext: String): List<File> {
        val dir = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "PribemexPlus/${AppDriver.cameraUdid}")
        // Empty files are skipped, so a file that has been created but not yet written does not
        // end the wait.
        return dir.walk().filter { it.isFile && it.name.endsWith(ext) && it.length() > 0 }.toList()
    }

    /** A second tap on a button, after the app's guard against double taps (500 ms) let go. */
    private fun tapAgain(player: PlayerActivity, id: String) {
        val since = System.currentTimeMillis()
        // 600 ms clears the 500 ms guard with a 100 ms margin, measured from when this helper is
        // called.
        app.waitUntil("a tap apart from the last") { System.currentTimeMillis() - since > 600 }
        tap(player, id)
    }

    /** The left volume the player stand-in was set to. */
    private fun volume(player: PlayerActivity): Float {
        val mp = app.find<IjkVideoView>(player, "videoView").mMediaPlayer!!
        return mp.javaClass.getDeclaredField("left").apply { isAccessible = true }.getFloat(mp)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float, time: Long) {
        val down = SystemClock.uptimeMillis()
        // The event time is the down time plus time, so a move 50 ms after its down has a
        // measurable speed; the meta state is 0.
        val e = MotionEvent.obtain(down, down + time, action, x, y, 0)
        view.dispatchTouchEvent(e)
        e.recycle()
    }

    @Test
    fun liveViewPlaysTheCameraAndLeavingDisconnects() {
        val player = openLive()
        assertEquals(View.GONE, app.find<View>(player, "layout_play_error").visibility)
        assertEquals("StandIn Camera", app.find<TextView>(player, "tv_title").text.toString())
        // While video plays, the camera holds exactly one session for this phone.
        assertEquals(1, StandInCamera.get().sessions())
        tap(player, "btn_left")
        assertTrue(player.isFinishing)
        // The session closes some time after finishing, so the check waits instead of asserting at
        // once.
        app.waitUntil("the camera's session closed") { StandInCamera.get().sessions() == 0 }
    }

    @Test
    fun aCameraThatDoesNotAnswerShowsDeviceOffline() {
        app.signIn()
        // The camera on the network is now another one: the UID the cloud lists does not answer
        System.setProperty("standin.camera.uid", "ZZZZ9999ZZZZ9999ZZZZ")
        StandInCamera.reset()
        app.initSdkBehindLicence()
        val player = tapCamera()
        app.waitUntil("the connection-failed state") { app.find<View>(player, "layout_play_error").isShown }
        assertEquals(player.getString(R.string.text_device_offline), app.find<TextView>(player, "tv_play_error").text.toString())
        assertFalse(app.find<View>(player, "btn_snapshot").isEnabled)
    }

    @Test
    fun snapshotLandsInTheAlbum() {
        val player = openLive()
        tap(player, "btn_snapshot")
        app.waitUntil("a snapshot file") { albumFiles(".png").isNotEmpty() }
    }

    @Test
    fun recordingStartsAndStopsAndLeavesAFile() {
        val player = openLive()
        tap(player, "btn_record")
        app.waitUntil("recording") { app.find<View>(player, "layoutRecording").visibility == View.VISIBLE }
        assertTrue(app.find<View>(player, "btn_record").isSelected)
        // The clock starts once recording is shown, so the 3200 ms wait below covers at least
        // three seconds of recording plus a margin.
        val started = System.currentTimeMillis()
        // A recording under three seconds is not stopped
        tapAgain(player, "btn_record")
        assertEquals(player.getString(R.string.toast_recording_too_short), ShadowToast.getTextOfLatestToast())
        assertTrue(app.find<View>(player, "btn_record").isSelected)
        app.waitUntil("three seconds of recording") { System.currentTimeMillis() - started > 3200 }
        // A plain tap is enough here, because the 3.2 s wait already clears the double-tap guard.
        tap(player, "btn_record")
        app.waitUntil("recording stopped") { app.find<View>(player, "layoutRecording").visibility == View.GONE }
        app.waitUntil("a recording file") { albumFiles(".mp4").isNotEmpty() }
    }

    @Test
    fun talkIsGrantedByTheCameraAndRefusedWhenBusy() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val player = openLive()
        // Another phone talks to the camera
        val other = StandInCamera.get().connect(object : StandInCamera.Link {
            override fun send(type: Int, data: ByteArray) {}
            // The channel returned here is 9, the same value written into the payload below as a
            // little-endian 4-byte int.
            override fun freeChannel() = 9
        })
        other.ioCtrl(848, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 9).array())
        tap(player, "btn_talk")
        app.waitUntil("the busy answer") { ShadowToast.getTextOfLatestToast() == player.getString(R.string.toast_device_is_speaking) }
        assertFalse(app.find<View>(player, "btn_talk").isSelected)
        // The other phone stops: talk is granted and the camera takes the phone's audio
        other.ioCtrl(849, ByteArray(4))
        other.close()
        // Audio is compared against this baseline, so only bytes sent after talk is granted count.
        val before = StandInCamera.get().audioBytes()
        tapAgain(player, "btn_talk")
        app.waitUntil("talking") { app.find<View>(player, "btn_talk").isSelected }
        app.waitUntil("the camera taking talk audio") { StandInCamera.get().audioBytes() > before }
    }

    @Test
    fun soundTogglesThePlayersVolume() {
        val player = openLive()
        // The live view starts muted.
        assertEquals(0f, volume(player))
        tap(player, "btn_sound")
        app.waitUntil("sound on") { app.find<View>(player, "btn_sound").isSelected }
        assertEquals(1f, volume(player))
        tapAgain(player, "btn_sound")
        app.waitUntil("sound off") { !app.find<View>(player, "btn_sound").isSelected }
        assertEquals(0f, volume(player))
    }

    @Test
    fun ptzPadAndSwipeTurnTheCamera() {
        val player = openLive()
        tap(player, "btn_ptz")
        val pad = app.find<View>(player, "cloudControlView")
        app.reach(pad)
        val cx = pad.width / 2f
        val cy = pad.height / 2f
        // A third of the width from the centre keeps each move inside the pad.
        val reach = pad.width / 3f
        // The four gestures go up, down, left and right. Each gesture adds a move and then a 0,
        // giving the eight entries checked below.
        for ((dx, dy) in listOf(0f to -reach, 0f to reach, -reach to 0f, reach to 0f)) {
            touch(pad, MotionEvent.ACTION_DOWN, cx, cy, 0)
            touch(pad, MotionEvent.ACTION_MOVE, cx + dx, cy + dy, 50)
            touch(pad, MotionEvent.ACTION_UP, cx + dx, cy + dy, 100)
        }
        app.waitUntil("the pad's moves") { StandInCamera.get().ptzMoves().size >= 8 }
        assertEquals(listOf(1, 0, 2, 0, 3, 0, 6, 0), StandInCamera.get().ptzMoves())
        // A swipe to the left on the video turns the camera left, then stops it
        val video = app.find<View>(player, "videoView")
        app.reach(video)
        // The finger goes from x 600 to 200 at a fixed height, which is a leftward swipe. It is
        // expected to add a 3 and then a 0 at indices 8 and 9.
        touch(video, MotionEvent.ACTION_DOWN, 600f, 300f, 0)
        touch(video, MotionEvent.ACTION_MOVE, 400f, 300f, 30)
        touch(video, MotionEvent.ACTION_UP, 200f, 300f, 60)
        app.waitUntil("the swipe's move and stop") { StandInCamera.get().ptzMoves().size >= 10 }
        assertEquals(listOf(3, 0), StandInCamera.get().ptzMoves().subList(8, 10))
        // A touch the system cancels stops the camera too
        touch(pad, MotionEvent.ACTION_DOWN, cx, cy, 0)
        touch(pad, MotionEvent.ACTION_MOVE, cx, cy - reach, 50)
        // CANCEL takes the place of UP here, and the pad must still send a stop after the upward
        // move.
        touch(pad, MotionEvent.ACTION_CANCEL, cx, cy - reach, 100)
        app.waitUntil("the cancelled touch's move and stop") { StandInCamera.get().ptzMoves().size >= 12 }
        assertEquals(listOf(1, 0), StandInCamera.get().ptzMoves().subList(10, 12))
    }
}
