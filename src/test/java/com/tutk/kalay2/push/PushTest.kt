package com.tutk.kalay2.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.camera.DeviceHelper
import app.home.HomeFragment
import com.google.firebase.messaging.RemoteMessage
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.event.PlayerActivity
import com.tutk.kalay2.activity.home.setting.SettingsSteps
import com.tutk.kalay2.activity.splash.SplashActivity
import com.tutk.obvevia.fcm.FCMService
import com.tutk.obvevia.tutk.TutkNotificationActivity
import com.tutk.obvevia.ObveVia
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInSettings
import standin.cloud.CloudServer
import tabs.MainTabs
import testing.AppDriver

/** Push: registration and camera mapping on the relay stand-in, a push arriving, and its tap. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** What the relay would hand to Firebase for a motion event of [uid]: one message per registration. */
    private fun deliveries(uid: String = StandInSettings.cameraUid()) = app.cloud.pushEvent(uid, 1, 1_700_000_000L, "Motion")

    /** Firebase's part: it hands the app a token (it can't fetch one here). */
    private fun newToken(token: String) = Robolectric.setupService(FCMService::class.java).onNewToken(token)

    /** Signs in, waits for the home list, and plays Firebase handing over [token]; waits for the camera's mapping. */
    private fun signInAndRegister(token: String = "t1"): MainActivity {
        val main = app.signIn()
        waitForHomeList(1)
        register(token)
        return main
    }

    private fun register(token: String) {
        newToken(token)
        // Mapped for the push relay and for the stream relay: a delivery from each
        app.waitUntil("the camera mapped on both relays") { deliveries().size == 2 }
    }

    private fun waitForHomeList(count: Int) {
        val list = (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment
        app.waitUntil("the home list") { list.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == count }
    }

    /** Firebase delivering the relay's message to the app. */
    private fun receive(delivery: CloudServer.PushDelivery) =
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage.Builder(delivery.token).setData(delivery.data).build())

    private fun notifications(): List<Notification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /** The user taps the notification: its intent opens the notification screen, which finishes in onCreate. */
    private fun tap(notification: Notification) {
        Robolectric.buildActivity(TutkNotificationActivity::class.java, shadowOf(notification.contentIntent).savedIntent).create()
        app.idle()
    }

    @Test
    fun signingInRegistersTheAppAndMapsTheCameraUnderItsName() {
        signInAndRegister("t1")
        val sent = deliveries()
        assertEquals(listOf("t1", "t1"), sent.map { it.token })
        val kpns = sent.single { it.customizedPayload != null }
        assertEquals("StandIn Camera", kpns.alias)
        assertTrue(kpns.customizedPayload, kpns.customizedPayload.contains(context.getString(R.string.text_app_name)))
    }

    @Test
    fun aRotatedTokenIsRegisteredAgain() {
        signInAndRegister("t1")
        newToken("t2")
        app.waitUntil("the new token on the relay") { deliveries().map { it.token } == listOf("t2", "t2") }
    }

    @Test
    fun aRemovedCameraIsUnmapped() {
        val steps = SettingsSteps(app)
        val settings = steps.openSettings()
        register("t1")
        steps.tap(settings, R.string.btn_remove_device)
        steps.confirm()
        app.waitUntil("the settings screen to close") { settings.isFinishing }
        app.finishInto(MainTabs.getFragment(0).requireActivity(), 108)
        waitForHomeList(0)
        app.waitUntil("the camera unmapped on the relay") { deliveries().isEmpty() }
    }

    @Test
    fun aPushShowsItsNotificationAndItsTapOpensTheCameraWithTheAppRunning() {
        val main = signInAndRegister()
        receive(deliveries().first())
        val notification = notifications().single()
        assertEquals("Motion", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(context.getString(R.string.text_app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // Tapping it opens the notification screen over the app, then the app's running main screen
        app.controllerOf(main).pause()
        tap(notification)
        // Main is singleTask: the running one gets the tap's intent
        assertSame(main, app.follow(MainActivity::class.java))
        val player = app.follow(PlayerActivity::class.java)
        assertEquals(AppDriver.cameraUdid, player.intent.getStringExtra("udid"))
    }

    @Test
    fun aTapWithTheAppClosedStartsItAndOpensTheCamera() {
        val main = signInAndRegister()
        // The app is closed; Firebase starts it anew for the push, knowing no cameras yet
        app.controllerOf(main).pause().stop().destroy()
        DeviceHelper.devices.clear()
        receive(deliveries().first())
        tap(notifications().single())
        val splash = app.follow(SplashActivity::class.java)
        assertEquals(StandInSettings.cameraUid(), splash.intent.getStringExtra("click_udid"))
        app.follow(MainActivity::class.java)
        val player = app.follow(PlayerActivity::class.java)
        assertEquals(AppDriver.cameraUdid, player.intent.getStringExtra("udid"))
    }

    @Test
    fun aPushForACameraSharedWithTheAccountOpensItFromTheSharedList() {
        app.cloud.addAccount("friend@standin.test", "Friend", "pw-friend")
        app.cloud.addAccount("me@standin.test", "Me", "pw-me")
        app.cloud.shareCamera("friend@standin.test", "me@standin.test", 3, true)
        val main = app.signIn("me@standin.test")
        newToken("t1")
        app.waitUntil("the shared camera mapped on the relay") { deliveries().isNotEmpty() }
        receive(deliveries().first())
        app.controllerOf(main).pause()
        tap(notifications().single())
        app.follow(MainActivity::class.java)
        val player = app.follow(PlayerActivity::class.java)
        assertEquals(AppDriver.cameraUdid, player.intent.getStringExtra("udid"))
    }

    @Test
    fun aPushForACameraNotOnTheAccountUnmapsOnlyThatCamera() {
        val main = signInAndRegister()
        // A mapping left on the relay for a camera this account no longer has
        val gone = "ZZZZ9999YYYY8888XXXX"
        Thread { ObveVia.kpnsMapping(gone, "app", "old camera") }.apply { start(); join() }
        app.waitUntil("the old camera mapped") { deliveries(gone).isNotEmpty() }

        receive(deliveries(gone).first())
        app.controllerOf(main).pause()
        tap(notifications().single())
        app.follow(MainActivity::class.java)
        app.waitUntil("the old camera unmapped") { deliveries(gone).isEmpty() }
        assertEquals(2, deliveries().size)
        // and no screen opens
        assertTrue(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.none { it.component != null })
    }
}
