/*
 * Drives the whole app through AppDriver to check the home tab's two device lists, one for own
 * devices and one for shared ones. Tests set up accounts, cameras and shares on AppDriver's cloud
 * and then sign in. They read the lists' adapter counts and the no-device, error and mode views of
 * the fragment MainTabs keeps for index 0. Each check waits by polling until the UI matches, since
 * loading runs through the cloud asynchronously.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tabs.MainTabs
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val app = AppDriver()
    private val other = "other@standin.test"

    @After
    fun tearDown() = app.stop()

    /**
     * Read through MainTabs on each use, so it is always the home fragment currently on screen
     * rather than one held from earlier.
     */
    private val home get() = MainTabs.getFragment(0) as HomeFragment
    private fun list(fragment: DeviceListFragment) = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * Returns -1 while the list has no adapter, so a wait for a count of 0 or 1 can't pass before
     * the list is set up.
     */
    private fun count(fragment: DeviceListFragment) = list(fragment).adapter?.itemCount ?: -1
    private fun shows(fragment: DeviceListFragment, id: Int) = fragment.requireView().findViewById<View>(id).visibility == View.VISIBLE

    /** Another account owns the camera; the user signs in without one. */
    private fun signInWithoutCamera() {
        app.cloud.addAccount(other, "other", "pw")
        app.signIn()
        // Done once the own list has been created and shows its no-device view.
        app.waitUntil("the lists loaded") { home.myDeviceFragment.view != null && shows(home.myDeviceFragment, R.id.tv_no_device) }
    }

    @Test
    fun theOwnTabListsTheAccountsCameraAndTheSharedTabIsEmpty() {
        app.signIn()
        app.waitUntil("the camera in the own list") { home.myDeviceFragment.view != null && count(home.myDeviceFragment) == 1 }
        app.waitUntil("the shared list") { home.sharedDeviceFragment.view != null && shows(home.sharedDeviceFragment, R.id.tv_no_device) }
        assertEquals(0, count(home.sharedDeviceFragment))
    }

    @Test
    fun aCameraSharedWithTheUserShowsUnderTheSharedTab() {
        app.cloud.addAccount(other, "other", "pw")
        app.cloud.addAccount(AppDriver.OWNER, "me", "pw")
        // Rights 3 hold both permission bits, live view and playback.
        app.cloud.shareCamera(other, AppDriver.OWNER, 3, true)
        // Signs in step by step instead of with app.signIn, after the share exists. It agrees to
        // the user note, gives the sign-in page a login code for the account, then allows the main
        // screen 30 s to appear.
        app.launch()
        app.follow(com.tutk.kalay2.activity.splash.UserNoteActivity::class.java).also { app.click(it, "tv_agree") }
        val login = app.follow(com.tutk.kalay2.activity.login.LoginActivity::class.java)
        app.portalRedirect(login, "https://redirect.example/playground/authorization-code.html?code=${app.cloud.issueLoginCode(AppDriver.OWNER)}&state=1234")
        app.follow(com.tutk.kalay2.activity.MainActivity::class.java, 30_000)
        app.waitUntil("the shared camera") { home.sharedDeviceFragment.view != null && count(home.sharedDeviceFragment) == 1 }
        assertEquals(0, count(home.myDeviceFragment))
    }

    @Test
    fun pullToRefreshShowsACameraAddedOnTheServerSince() {
        signInWithoutCamera()
        app.cloud.giveCamera(AppDriver.OWNER)
        val refresh = home.myDeviceFragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // An 800-pixel pull down the refresh layout starts a reload.
        app.drag(refresh, 0f, 800f)
        app.waitUntil("the new camera") { count(home.myDeviceFragment) == 1 }
        // The refresh header must close once the reload is done.
        app.waitUntil("the header closed") { refresh.state == RefreshState.None }
        assertEquals(View.GONE, home.myDeviceFragment.requireView().findViewById<View>(R.id.tv_no_device).visibility)
    }

    @Test
    fun aServerErrorShowsTheErrorViewAndItsRetryReloads() {
        signInWithoutCamera()
        app.cloud.giveCamera(AppDriver.OWNER)
        // The sign-in's calls are done (each may wait a second), so none of them refreshes the token first
        app.waitUntil("the sign-in's calls done") { app.cloud.millisSinceLastCall() > 2_000 }
        // The cloud refuses the next call: the list call fails
        app.cloud.expireAccessTokens()
        // With the tokens expired, this pull's list call fails.
        app.drag(home.myDeviceFragment.requireView().findViewById(R.id.refresh_layout), 0f, 800f)
        app.waitUntil("the error view") { shows(home.myDeviceFragment, R.id.tv_loading_tips) }
        // The view shows while the token is refreshed; the user taps once that is done
        app.waitUntil("the token refreshed") { app.cloud.millisSinceLastCall() > 1_000 }
        // The retry view reloads the list using the refreshed tokens.
        app.tap(home.myDeviceFragment.requireView().findViewById(R.id.tv_loading_tips))
        app.waitUntil("the list reloaded") { count(home.myDeviceFragment) == 1 }
        // The error view is hidden again after a successful reload.
        assertEquals(View.GONE, home.myDeviceFragment.requireView().findViewById<View>(R.id.tv_loading_tips).visibility)
    }

    @Test
    fun switchingBetweenCardAndListModeKeepsTheListAndMarksTheChosenMode() {
        app.signIn()
        app.waitUntil("the camera") { home.myDeviceFragment.view != null && count(home.myDeviceFragment) == 1 }
        val rv = list(home.myDeviceFragment)
        // Row heights in pixels: 250 dp in card mode and 100 dp in list mode.
        fun rowHeight() = app.row(rv, 0).height
        // The chosen mode's button is marked, from the start
        fun marked() = listOf("btn_mode_card", "btn_mode_list").filter { app.find<View>(app.current, it).isSelected }
        assertEquals(listOf("btn_mode_card"), marked())
        app.click(app.current, "btn_mode_list")
        assertEquals(ScreenUtil.dpToPx(100f).toInt(), rowHeight())
        assertEquals(listOf("btn_mode_list"), marked())
        app.click(app.current, "btn_mode_card")
        assertEquals(ScreenUtil.dpToPx(250f).toInt(), rowHeight())
        assertEquals(listOf("btn_mode_card"), marked())
        // Changing the mode keeps the one camera in the list.
        assertEquals(1, count(home.myDeviceFragment))
    }
}
