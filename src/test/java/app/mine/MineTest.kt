/*
 * Drives the mine tab and its screens through AppDriver: the shown account, the sharing badge,
 * name editing, the password portal, clearing the cache and logging out. openMine signs in,
 * switches to tab 2 and waits for the account to load from the cloud. Tests then click views by id
 * name and follow the activities each click starts. They check the views, the tokens and nickname
 * stored in MmkvUtils, and the account held on the cloud.
 */
package app.mine

import android.view.KeyEvent
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.util.MmkvUtils
import app.util.StoragePathUtils
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.activity.mine.edit.EditUserInfoActivity
import com.tutk.kalay2.activity.mine.edit.EditUserNameActivity
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.AppDriver
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /** Signs in and opens the mine tab; waits for the account read from the cloud. */
    private fun openMine(): MainActivity {
        val main = app.signIn()
        app.tab(main, 2)
        // The account line fills in only after the cloud answers.
        app.waitUntil("the account on the mine page") { main.findViewById<TextView>(R.id.tv_user_account)?.text?.isNotEmpty() == true }
        // Screens Main asked for on its way (permissions) are not the ones tested here
        shadowOf(main.application).clearNextStartedActivities()
        return main
    }

    private fun back(screen: android.app.Activity) {
        // Sends a full key press, down then up, so the activity's back handling runs; idle lets
        // the result settle.
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        app.idle()
    }

    @Test
    fun mineTabShowsTheSignedInAccount() {
        val main = openMine()
        assertEquals(app.cloud.accountName(AppDriver.OWNER), app.find<TextView>(main, "tv_user_name").text.toString())
        assertEquals(AppDriver.OWNER, app.find<TextView>(main, "tv_user_account").text.toString())
    }

    @Test
    fun anInvitationNotYetAnsweredShowsOnTheSharingBadge() {
        // Another account owns the camera and has invited this one
        app.cloud.addAccount("friend@standin.test", "friend", "pw")
        app.cloud.addAccount(AppDriver.OWNER, "owner", "pw")
        app.cloud.shareCamera("friend@standin.test", AppDriver.OWNER, 3, false)
        val main = app.signIn()
        app.tab(main, 2)
        app.waitUntil("the sharing badge") { main.findViewById<TextView>(R.id.tv_shared_notify)?.visibility == android.view.View.VISIBLE }
        // One invitation without an answer shows as the count 1.
        assertEquals("1", app.find<TextView>(main, "tv_shared_notify").text.toString())
    }

    @Test
    fun aNewNameSavedInEditShowsOnTheMinePageAndInTheCloud() {
        val main = openMine()
        app.click(main, "btn_edit")
        val info = app.follow(EditUserInfoActivity::class.java)
        app.click(info, "tv_user_name")
        val edit = app.follow(EditUserNameActivity::class.java)
        // The edit field starts out holding the current nickname.
        assertEquals("owner", app.find<EditText>(edit, "edit_name").text.toString())
        app.type(app.find(edit, "edit_name"), "Home owner")
        app.click(edit, "tv_right")
        app.waitUntil("the name saved") { edit.isFinishing }
        // Delivers the edit screen's finish to the info screen with request code 105, after which
        // the info screen shows the new name.
        app.finishInto(info, 105)
        assertEquals("Home owner", app.find<TextView>(info, "tv_user_name").text.toString())
        back(info)
        assertTrue(info.isFinishing)
        // Delivers the same result to main, whose mine page then shows the name; the cloud holds
        // the new name as well.
        app.finishInto(main, 105)
        app.waitUntil("the new name on the mine page") { app.find<TextView>(main, "tv_user_name").text.toString() == "Home owner" }
        assertEquals("Home owner", app.cloud.accountName(AppDriver.OWNER))
    }

    @Test
    fun aNameTheCloudDidNotSaveIsNotShown() {
        val main = openMine()
        app.click(main, "btn_edit")
        val info = app.follow(EditUserInfoActivity::class.java)
        app.click(info, "tv_user_name")
        val edit = app.follow(EditUserNameActivity::class.java)
        // An empty name can't be confirmed
        app.click(edit, "image_clear")
        // An empty name disables the confirm button.
        assertFalse(app.find<TextView>(edit, "tv_right").isEnabled)
        app.type(app.find(edit, "edit_name"), "Lost name")
        // With the cloud stopped, saving fails with the network-error toast. The edit screen stays
        // open, and neither the stored nickname nor the mine page changes.
        app.cloud.stop()
        app.click(edit, "tv_right")
        app.waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.toast_server_network_error) }
        assertFalse(edit.isFinishing)
        assertEquals("owner", MmkvUtils.getValue("sp_user_nickname", ""))
        assertEquals("owner", app.find<TextView>(main, "tv_user_name").text.toString())
    }

    @Test
    fun changePasswordPortalClosesOnBackAndSignsOutOnSuccess() {
        val main = openMine()
        app.click(main, "btn_edit")
        val info = app.follow(EditUserInfoActivity::class.java)
        app.click(info, "tv_change_pwd")
        val portal = app.follow(LoginActivity::class.java)
        // The password screen is the sign-in activity loading the portal's change-password page.
        assertEquals("https://portal.example/?changePW", shadowOf(app.find<WebView>(portal, "webView")).lastLoadedUrl)
        app.portalRedirect(portal, "https://portal.example/?back")
        // The back redirect only closes the portal; the session and its tokens stay.
        assertTrue(portal.isFinishing)
        assertTrue(MmkvUtils.getValue("sp_dm_access_token", "").isNotEmpty())

        app.click(info, "tv_change_pwd")
        val portal2 = app.follow(LoginActivity::class.java)
        // A success redirect signs the user out: both access tokens are cleared and the sign-in
        // page opens in login mode.
        app.portalRedirect(portal2, "https://portal.example/?changePasswordSuccess")
        val login = app.follow(LoginActivity::class.java)
        assertEquals("login", login.webType)
        assertEquals("", MmkvUtils.getValue("sp_dm_access_token", ""))
        assertEquals("", MmkvUtils.getValue("sp_vsaas_access_token", ""))
    }

    @Test
    fun clearingTheCacheEmptiesTheCachesAndKeepsTheAlbum() {
        // Writes one 4096-byte file each to the cache dir, to the temp path and to the camera's
        // album folder, so the shown size starts above zero.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "page.bin").apply { writeBytes(ByteArray(4096)) }
        val temp = File(StoragePathUtils.getTempPath("clip.tmp")).apply { writeBytes(ByteArray(4096)) }
        val photo = File(StoragePathUtils.getPribemexPlusPath(), "${AppDriver.cameraUdid}/2024_01_01/1704067200000.png")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val main = openMine()
        app.waitUntil("the cache size") { app.find<TextView>(main, "tv_cache").text.isNotEmpty() }
        assertNotEquals("0KB", app.find<TextView>(main, "tv_cache").text.toString())
        app.click(main, "tv_clear_cache")
        // btn_right confirms the clear; the cache and temp files are deleted, the album photo
        // stays and the size reads 0KB.
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
        app.idle()
        assertFalse(cached.exists())
        assertFalse(temp.exists())
        assertTrue(photo.exists())
        assertEquals("0KB", app.find<TextView>(main, "tv_cache").text.toString())
    }

    @Test
    fun logoutAsksFirstThenOpensSignIn() {
        val main = openMine()
        app.click(main, "tv_logout")
        // btn_left cancels, so no screen opens and the DM token stays.
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left))
        app.idle()
        assertEquals(null, shadowOf(main.application).peekNextStartedActivity())
        assertTrue(MmkvUtils.getValue("sp_dm_access_token", "").isNotEmpty())

        // A tap apart from the last: the app drops double taps
        val since = System.currentTimeMillis()
        // Waits past 600 ms so the second tap on tv_logout registers.
        app.waitUntil("a tap apart from the last") { System.currentTimeMillis() - since > 600 }
        app.click(main, "tv_logout")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Confirming opens the sign-in page in login mode with the DM token cleared.
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
        val login = app.follow(LoginActivity::class.java)
        assertEquals("login", login.webType)
        assertEquals("", MmkvUtils.getValue("sp_dm_access_token", ""))
    }
}
