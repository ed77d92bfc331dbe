/*
 * Tests the push setting reached from the messages tab's more menu. A setting change is checked in
 * three places: the SwitchButton, the MMKV key sp_open_push, and the push relay in the app's
 * cloud. The relay is probed by pushing a sample motion event for the camera and looking for a
 * customized payload. Each time the relay is expected to map the camera, firebaseToken has first
 * handed the app a token.
 */
package com.tutk.kalay2.activity.mine

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import app.util.MmkvUtils
import com.tutk.kalay2.activity.MainActivity
import com.tutk.obvevia.fcm.FCMService
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInSettings
import tabs.MainTabs
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class PushSettingsTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /** Signs in and opens the messages tab. */
    private fun messages(): MainActivity {
        val main = app.signIn()
        app.tab(main, 1)
        app.waitUntil("the messages page") { main.findViewById<View>(R.id.btn_more) != null }
        return main
    }

    /** The messages tab's more menu, its second item: the news setting. */
    private fun pushSettings(main: MainActivity = messages()): PushSettingsActivity {
        app.click(main, "btn_more")
        val menu = shadowOf(main.application).latestPopupWindow.contentView as RecyclerView
        assertEquals(2, menu.adapter!!.itemCount)
        app.tap(app.row(menu, 1))
        return app.follow(PushSettingsActivity::class.java)
    }

    /** The camera's mapping on the push relay: what the relay would send for a camera event. */
    private fun pushMapped() = app.cloud.pushEvent(StandInSettings.cameraUid(), 1, 1_700_000_000L, "Motion").any { it.customizedPayload != null }

    /** Firebase's part, which it can't play here: it hands the app its token. */
    private fun firebaseToken() = Robolectric.setupService(FCMService::class.java).onNewToken("t1")

    private fun switch(screen: PushSettingsActivity) = app.find<SwitchButton>(screen, "btn_switch").isChecked

    @Test
    fun theRowTurnsPushOffAndOnAndTheChoiceIsKept() {
        val main = messages()
        val home = (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment
        // The camera must be in the home list before the token is handed over and the mapping
        // awaited.
        app.waitUntil("the home list") { home.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 1 }
        firebaseToken()
        app.waitUntil("the camera mapped on the push relay") { pushMapped() }
        val screen = pushSettings(main)
        assertTrue(switch(screen))
        app.click(screen, "tv_push_notify")
        assertFalse(switch(screen))
        assertFalse(MmkvUtils.getValue("sp_open_push", true))
        // A change that succeeds shows the success toast.
        assertEquals(screen.getString(R.string.toast_setting_successed), ShadowToast.getTextOfLatestToast())
        app.waitUntil("the camera unmapped on the push relay") { !pushMapped() }
        screen.finish()

        // The next visit shows what was chosen (a tap apart from the last: the app drops double taps)
        val since = System.currentTimeMillis()
        app.waitUntil("a tap apart from the last") { System.currentTimeMillis() - since > 600 }
        val again = pushSettings(main)
        assertFalse(switch(again))
        app.click(again, "tv_push_notify")
        assertTrue(switch(again))
        assertTrue(MmkvUtils.getValue("sp_open_push", false))
        // The token is handed over again before the new mapping is awaited.
        firebaseToken()
        app.waitUntil("the camera mapped again") { pushMapped() }
    }

    @Test
    fun withoutANetworkTheSwitchStaysAsItWas() {
        val screen = pushSettings()
        val cm = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null)
        app.click(screen, "tv_push_notify")
        assertTrue(switch(screen))
        // Because the default is true, this passes whether the key is still true or was never set.
        assertTrue(MmkvUtils.getValue("sp_open_push", true))
        assertEquals(screen.getString(R.string.toast_setting_failed), ShadowToast.getTextOfLatestToast())
    }
}
