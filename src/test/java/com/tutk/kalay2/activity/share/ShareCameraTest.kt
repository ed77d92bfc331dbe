/*
 * Robolectric tests of sending a share invitation: from the owner's home list, the share button of
 * its one camera opens SharedActivity. There the test types an invitee, sets the live view and
 * playback switches and sends. Results are read from the texts the activity shows, from toasts and
 * from app.cloud.shares(), where each invitation reads as receiver, permission and state.
 */
package com.tutk.kalay2.activity.share

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import app.share.fragment.SharedSuccessFragment
import com.tutk.kalay2.activity.mine.shared.DeviceSharedActivity
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tabs.MainTabs
import testing.AppDriver
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShareCameraTest {

    /**
     * A fresh driver and cloud per test, stopped in tearDown so no screen of one test outlives it.
     */
    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    @Test
    fun ownerSharesLiveViewOnlyAndSeesItUnderMyShares() {
        val main = app.signIn()
        app.cloud.addAccount(RECEIVER, "receiver", "pw")
        val shared = openShare()
        app.type(app.find(shared, "edit_shared_account"), RECEIVER)
        // Turning playback off leaves live view alone, sent as permission 1 in the "1 new" checked
        // below.
        app.click(shared, "layout_cloud")
        app.click(shared, "btn_shared")

        // Matched by prefix, since the sent text is followed by more on the same line.
        app.waitUntil("the sent page") { app.texts(shared).any { it.startsWith(shared.getString(R.string.text_invitaion_sent)) } }
        assertEquals(listOf("$RECEIVER: 1 new"), app.cloud.shares())
        // The result page counts down, then returns home
        assertFalse(shared.isFinishing)
        // Advancing the main looper clock six seconds runs the countdown out; isFinishing is
        // checked before it, so the close comes from the countdown and not from the send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(shared.isFinishing)

        app.tab(main, 2)
        app.click(main, "tv_device_shared")
        val hub = app.follow(DeviceSharedActivity::class.java)
        val rows = app.find<RecyclerView>(hub, "recycler_view")
        app.waitUntil("the share in my shares") { rows.adapter?.itemCount == 2 }
        // Scrolls row 1 into sight; texts only collects views with area, so an unscrolled row
        // could be missed.
        app.row(rows, 1)
        // The status line expected for the share: the live view text, then the waiting text in
        // brackets.
        val waiting = "${hub.getString(R.string.text_share_live_view)} (${hub.getString(R.string.text_wait_for_accept_invitaion)})"
        assertTrue(app.texts(hub).toString(), app.texts(hub).containsAll(listOf("receiver", waiting)))
    }

    @Test
    fun shareButtonNeedsAnotherAccountAndAPermission() {
        app.signIn()
        val shared = openShare()
        val account = app.find<EditText>(shared, "edit_shared_account")
        val send = app.find<View>(shared, "btn_shared")
        assertFalse(send.isEnabled)

        // The owner's own account enables the button, but sending to it is refused with a toast
        // and nothing reaches the cloud.
        app.type(account, AppDriver.OWNER)
        assertTrue(send.isEnabled)
        app.click(shared, "btn_shared")
        assertEquals(shared.getString(R.string.text_enter_invitee_account), ShadowToast.getTextOfLatestToast())

        app.click(shared, "layout_cloud")
        app.click(shared, "layout_liveview")
        // With both switches off the button greys again, even with an account typed.
        assertFalse(send.isEnabled)
        assertEquals(emptyList<String>(), app.cloud.shares())
    }

    @Test
    fun unknownInviteeFailsAndARepeatedShareShowsAsSent() {
        app.signIn()
        app.cloud.addAccount(RECEIVER, "receiver", "pw")
        // An earlier unanswered invitation to the receiver with permission 3.
        app.cloud.shareCamera(AppDriver.OWNER, RECEIVER, 3, false)
        val shared = openShare()
        val account = app.find<EditText>(shared, "edit_shared_account")

        app.type(account, "nobody@standin.test")
        app.click(shared, "btn_shared")
        // Matched by suffix, since the not-found text ends the line.
        app.waitUntil("the failure page") { app.texts(shared).any { it.endsWith(shared.getString(R.string.text_invitee_not_exist)) } }

        // The failure page hides the back button; the back key returns to the form
        assertEquals(View.GONE, app.find<View>(shared, "btn_left").visibility)
        // The back key goes straight to the activity; on the failure page it returns to the form
        // instead of finishing.
        shared.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        app.idle()
        assertFalse(shared.isFinishing)
        assertEquals(View.VISIBLE, app.find<View>(shared, "btn_left").visibility)
        app.type(account, RECEIVER)
        app.click(shared, "btn_shared")
        app.waitUntil("the sent page") { app.texts(shared).any { it.startsWith(shared.getString(R.string.text_invitaion_sent)) } }
        // Sending to the receiver again leaves a single share, still 3 and new, rather than a
        // second entry.
        assertEquals(listOf("$RECEIVER: 3 new"), app.cloud.shares())
    }

    @Test
    fun theSentPageStaysSentAfterARotation() {
        app.signIn()
        app.cloud.addAccount(RECEIVER, "receiver", "pw")
        val shared = openShare()
        app.type(app.find(shared, "edit_shared_account"), RECEIVER)
        app.click(shared, "btn_shared")
        app.waitUntil("the sent page") { app.texts(shared).any { it.startsWith(shared.getString(R.string.text_invitaion_sent)) } }

        // The restored result page, and the one the repeated success adds, both show it as sent
        val rotated = app.controllerOf(shared).recreate().get() as SharedActivity
        val pages = rotated.supportFragmentManager.fragments.filterIsInstance<SharedSuccessFragment>()
        assertEquals(2, pages.size)
        for (page in pages) assertTrue(page.requireView().findViewById<TextView>(R.id.tv_success_tips).text.startsWith(shared.getString(R.string.text_invitaion_sent)))
    }

    /** The home list's share button of the owner's camera. */
    private fun openShare(): SharedActivity {
        val home = MainTabs.getFragment(0) as HomeFragment
        val rv = home.myDeviceFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The owner has exactly one camera, so the share button is taken from row 0.
        app.waitUntil("the camera in the home list") { rv.adapter?.itemCount == 1 }
        app.tap(app.row(rv, 0).findViewById(R.id.btn_to_shared))
        return app.follow(SharedActivity::class.java)
    }

    companion object {
        const val RECEIVER = "receiver@standin.test"
    }
}
