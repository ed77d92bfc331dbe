/*
 * Robolectric tests of camera sharing as seen in the device-shared hub, driven through AppDriver
 * as a user would. Each test gives the cloud accounts and one share between the owner and
 * RECEIVER, signs an account in, then chains helpers in order: main screen, openHub, a list
 * (receivedRows or openMyShare), then the share's settings screen. Each new screen is reached with
 * app.follow, and a closed settings screen hands its result back with finishInto before the hub is
 * checked. Asserts read the UI, app.cloud.shares() (receiver, permission and state) and
 * DeviceHelper's shared device list.
 */
package com.tutk.kalay2.activity.mine.shared

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.camera.DeviceHelper
import app.home.HomeFragment
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import share.DeviceRepoFragment
import share.InviteRepoFragment
import tabs.MainTabs
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class DeviceSharedTest {

    /**
     * A fresh driver per test: its init starts a new cloud, points the app at it and clears camera
     * sessions and DeviceHelper lists left by earlier tests.
     */
    private val app = AppDriver()

    /**
     * Ends every screen the driver opened and stops the cloud, so the next test finds no live
     * screen of this one.
     */
    @After
    fun tearDown() = app.stop()

    @Test
    fun receiverAcceptsAnInvitationAndSeesTheCameraOnTheSharedTab() {
        val main = receiverWithShare(accepted = false)
        val badge = app.find<TextView>(main, "tv_shared_notify")
        app.waitUntil("the invitation badge") { badge.visibility == View.VISIBLE }
        // With one unanswered invitation the badge reads "1" once it shows.
        assertEquals("1", badge.text.toString())

        val hub = openHub(main)
        val rows = receivedRows(hub)
        // The red mark must show while the invitation is unanswered and go once it is accepted, as
        // checked after finishInto.
        app.waitUntil("the red mark") { app.find<View>(hub, "view_notify").visibility == View.VISIBLE }
        val settings = openReceived(rows)
        // Permission 1 from receiverWithShare shows as live view on and playback off.
        assertTrue(app.find<SwitchButton>(settings, "btn_switch_liveview").isChecked)
        assertFalse(app.find<SwitchButton>(settings, "btn_switch_cloud").isChecked)
        app.click(settings, "btn_received")
        app.waitUntil("the invitation accepted") { settings.isFinishing }
        // Accepting moves the share from new to accept and keeps permission 1.
        assertEquals(listOf("$RECEIVER: 1 accept"), app.cloud.shares())

        // The settings screen only finishes; finishInto delivers its result to the hub, after
        // which the hub's list and red mark update.
        app.finishInto(hub, 113)
        // The shared device list fills in the background, so it is waited for rather than read at
        // once.
        app.waitUntil("the shared camera") { DeviceHelper.sharedDevices.any { it.udid == AppDriver.cameraUdid } }
        app.waitUntil("the red mark gone") { app.find<View>(hub, "view_notify").visibility == View.GONE }
        app.click(hub, "btn_left")
        app.finishInto(main, 107)
        // MainTabs holds the tab fragments; index 0 is the home tab, whose shared list shows once
        // tv_shared_device is tapped.
        val home = MainTabs.getFragment(0) as HomeFragment
        app.tab(main, 0)
        app.click(main, "tv_shared_device")
        assertEquals(1, home.sharedDeviceFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun receiverRejectsAnInvitation() {
        val main = receiverWithShare(accepted = false)
        val hub = openHub(main)
        val rows = receivedRows(hub)
        val settings = openReceived(rows)
        // An unanswered invitation offers no exit button; it shows only for an accepted share, as
        // the end of ownerChangesThePermissionAndTheReceiverSeesIt checks.
        assertEquals(View.GONE, app.find<View>(settings, "btn_exit_shared").visibility)
        app.click(settings, "btn_reject")
        confirm()
        app.waitUntil("the invitation refused") { settings.isFinishing }
        // Rejecting removes the share from the cloud altogether.
        assertEquals(emptyList<String>(), app.cloud.shares())

        app.finishInto(hub, 113)
        app.waitUntil("the empty list") { rows.adapter!!.itemCount == 0 }
        assertEquals(View.GONE, app.find<View>(hub, "view_notify").visibility)
    }

    @Test
    fun anInvitationThatCannotBeAcceptedIsANetworkError() {
        val settings = openReceived(receivedRows(openHub(receiverWithShare(accepted = false))))
        // With the cloud stopped the accept request fails, which the app reports as a network
        // error toast.
        app.cloud.stop()
        app.click(settings, "btn_received")
        app.waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.toast_server_network_error) }
    }

    @Test
    fun ownerChangesThePermissionAndTheReceiverSeesIt() {
        val main = app.signIn()
        app.cloud.addAccount(RECEIVER, "receiver", "pw")
        // An accepted share with permission 1, so the owner can change it at once, unlike the
        // unanswered one in ownerCancelsAnInvitationNotYetAnswered.
        app.cloud.shareCamera(AppDriver.OWNER, RECEIVER, 1, true)
        val settings = openMyShare(openHub(main))
        val live = app.find<SwitchButton>(settings, "btn_switch_liveview")
        val cloud = app.find<SwitchButton>(settings, "btn_switch_cloud")
        assertTrue(live.isChecked)
        assertFalse(cloud.isChecked)

        // Permissions traced through the asserts: live view alone is 1, adding playback gives 3,
        // then turning live view off leaves playback alone, 2.
        app.click(settings, "layout_cloud")
        app.waitUntil("the playback permission") { cloud.isChecked }
        assertEquals(settings.getString(R.string.toast_setting_successed), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("$RECEIVER: 3 accept"), app.cloud.shares())
        // Live view off keeps playback only
        app.click(settings, "layout_liveview")
        app.waitUntil("the live view permission off") { !live.isChecked }
        assertTrue(cloud.isChecked)
        assertEquals(listOf("$RECEIVER: 2 accept"), app.cloud.shares())

        // The receiver, signed in afresh, sees the 2 the owner set: live view off, playback on.
        val receiverHub = openHub(switchAccount(main, RECEIVER))
        val received = openReceived(receivedRows(receiverHub))
        assertFalse(app.find<SwitchButton>(received, "btn_switch_liveview").isChecked)
        assertTrue(app.find<SwitchButton>(received, "btn_switch_cloud").isChecked)
        assertEquals(View.VISIBLE, app.find<View>(received, "btn_exit_shared").visibility)
    }

    @Test
    fun receiverLeavesAndTheCameraIsGoneForBoth() {
        val main = receiverWithShare(accepted = true)
        val home = MainTabs.getFragment(0) as HomeFragment
        val sharedList = home.sharedDeviceFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The camera must be on the home tab before leaving, so the count of 0 checked later shows
        // its removal.
        app.waitUntil("the shared camera on the home tab") { sharedList.adapter!!.itemCount == 1 }

        val hub = openHub(main)
        val rows = receivedRows(hub)
        val settings = openReceived(rows)
        app.click(settings, "btn_exit_shared")
        confirm()
        app.waitUntil("the share left") { settings.isFinishing }
        // Leaving drops the share from the cloud, so the owner's list below loses it too.
        assertEquals(emptyList<String>(), app.cloud.shares())
        app.finishInto(hub, 113)
        app.waitUntil("the empty list") { rows.adapter!!.itemCount == 0 }
        assertTrue(DeviceHelper.sharedDevices.isEmpty())
        app.click(hub, "btn_left")
        app.finishInto(main, 107)
        assertEquals(0, sharedList.adapter!!.itemCount)

        val ownerHub = openHub(switchAccount(main, AppDriver.OWNER))
        val repo = page<DeviceRepoFragment>(ownerHub)
        // Waiting for the owner's share data to load keeps the count of 0 from passing on a list
        // not yet filled.
        app.waitUntil("my shares loaded") { repo.viewModel.repository.ownerShareDeviceLiveData.value != null }
        assertEquals(0, repo.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }

    @Test
    fun sharesWithMeStayListedWhenTheCloudCannotBeReached() {
        val main = receiverWithShare(accepted = true)
        val home = MainTabs.getFragment(0) as HomeFragment
        val sharedList = home.sharedDeviceFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        app.waitUntil("the shared camera on the home tab") { sharedList.adapter!!.itemCount == 1 }

        app.cloud.stop()
        receivedRows(openHub(main))
        // With the cloud down receivedRows still finds one row, and DeviceHelper keeps the camera
        // from the load made before the cloud stopped.
        assertEquals(listOf(AppDriver.cameraUdid), DeviceHelper.sharedDevices.map { it.udid })
    }

    @Test
    fun ownerCancelsAnInvitationNotYetAnswered() {
        val main = app.signIn()
        app.cloud.addAccount(RECEIVER, "receiver", "pw")
        app.cloud.shareCamera(AppDriver.OWNER, RECEIVER, 1, false)
        val hub = openHub(main)
        val settings = openMyShare(hub)
        // An invitation's permissions cannot be changed yet
        app.click(settings, "layout_cloud")
        // idle only runs queued main-thread work; nothing is waited for, since the share must stay
        // at permission 1, state new.
        app.idle()
        assertEquals(listOf("$RECEIVER: 1 new"), app.cloud.shares())
        // For an unanswered invitation the owner's button reads as cancelling the invitation.
        assertEquals(settings.getString(R.string.btn_cancel_invitation), app.find<TextView>(settings, "btn_cancel").text.toString())

        app.click(settings, "btn_cancel")
        confirm()
        app.waitUntil("the invitation cancelled") { settings.isFinishing }
        assertEquals(emptyList<String>(), app.cloud.shares())
        app.finishInto(hub, 112)
        val repo = page<DeviceRepoFragment>(hub).requireView()
        app.waitUntil("no share in my shares") { repo.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 0 }
        // With no share left, my shares shows the no-data layout.
        assertEquals(View.VISIBLE, repo.findViewById<View>(R.id.layout_no_data).visibility)
    }

    @Test
    fun howToShareOpensFromMyShares() {
        val hub = openHub(app.signIn())
        // tv_how_to_shared lies in the my-shares fragment, so it is found through that page's
        // view.
        app.tap(page<DeviceRepoFragment>(hub).requireView().findViewById(R.id.tv_how_to_shared))
        val how = app.follow(HowSharedActivity::class.java)
        assertTrue(app.texts(how).contains(how.getString(R.string.text_how_to_share)))
    }

    /** The owner's camera shared with the receiver (by the owner's phone), the receiver signed in. */
    private fun receiverWithShare(accepted: Boolean): MainActivity {
        app.cloud.addAccount(AppDriver.OWNER, "owner", "pw")
        app.cloud.addAccount(RECEIVER, "receiver", "pw")
        // With accepted false the share stays an invitation in state new; with true it is already
        // accepted.
        app.cloud.shareCamera(AppDriver.OWNER, RECEIVER, 1, accepted)
        // signIn keeps the receiver account added above, with its name and password, since it only
        // adds accounts the cloud lacks.
        return app.signIn(RECEIVER)
    }

    /** Signs out through the mine tab and in again as [email]. */
    private fun switchAccount(main: MainActivity, email: String): MainActivity {
        // Tab 2 is the mine tab, which holds the logout item.
        app.tab(main, 2)
        app.click(main, "tv_logout")
        confirm()
        val login = app.follow(LoginActivity::class.java)
        // Plays the portal's redirect carrying a login code the cloud issued for email.
        app.portalRedirect(login, "https://redirect.example/playground/authorization-code.html?code=${app.cloud.issueLoginCode(email)}&state=1234")
        // Waits up to 30 seconds for Main, twice the default of follow.
        return app.follow(MainActivity::class.java, 30_000)
    }

    private fun openHub(main: MainActivity): DeviceSharedActivity {
        app.tab(main, 2)
        app.click(main, "tv_device_shared")
        return app.follow(DeviceSharedActivity::class.java)
    }

    /** The "shared with me" tab's list, once loaded. */
    private fun receivedRows(hub: DeviceSharedActivity): RecyclerView {
        // The hub has its own tv_device_shared, the tab of received shares; exactly one row is
        // awaited, so each caller sets up a single share.
        app.click(hub, "tv_device_shared")
        val rows = page<InviteRepoFragment>(hub).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        app.waitUntil("the received share") { rows.adapter?.itemCount == 1 }
        return rows
    }

    private fun openReceived(rows: RecyclerView): OtherSharedSettingsActivity {
        tap(rows, 0)
        return app.follow(OtherSharedSettingsActivity::class.java)
    }

    /** The first share row of "my shares" (row 0 is the camera's head). */
    private fun openMyShare(hub: DeviceSharedActivity): MySharedSettingsActivity {
        val rows = page<DeviceRepoFragment>(hub).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Two rows: the camera's head and its one share.
        app.waitUntil("the share in my shares") { rows.adapter?.itemCount == 2 }
        tap(rows, 1)
        return app.follow(MySharedSettingsActivity::class.java)
    }

    private fun tap(rows: RecyclerView, position: Int) {
        app.tap(app.row(rows, position))
    }

    /**
     * single throws when the hub holds no fragment of type F or more than one.
     */
    private inline fun <reified F : Fragment> page(hub: DeviceSharedActivity): F =
        hub.supportFragmentManager.fragments.filterIsInstance<F>().single()

    /** The right-hand button of the confirm dialog on screen. */
    private fun confirm() {
        // Picks the latest dialog, so it must be called right after the action that opened it.
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
    }

    companion object {
        const val RECEIVER = "receiver@standin.test"
    }
}
