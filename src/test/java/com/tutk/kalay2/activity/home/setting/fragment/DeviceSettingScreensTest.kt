/*
 * Exercises the device rows of the settings list (name, password, Wi-Fi, time zone, sleep schedule
 * and cloud recording). Each change goes through the screen's OK button, and the test then checks
 * what StandInCamera or the cloud in AppDriver now holds. The name and password tests first wait
 * for cloudWritesSettled, because the app writes the device to the cloud each time it fetches the
 * profile, and such a write could overwrite the change. Refusals are checked by their toast and by
 * the screen staying open with unchanged values. Where a screen opens a second time, it is opened
 * from the same settings screen, which stays open underneath.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.activity.home.setting.SettingsSteps
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.pribemex2.widget.wheelview.WheelView
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInSettings
import standin.camera.StandInCamera
import testing.AppDriver

/** The device's settings on the settings list (name, password, Wi-Fi, time zone, sleep), against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingScreensTest {

    private val app = AppDriver()
    private val steps = SettingsSteps(app)
    private val camera get() = StandInCamera.get()
    /**
     * The one camera the cloud lists for the signed-in user, so cloud lookups below use this id.
     */
    private val udid = AppDriver.cameraUdid

    @After
    fun tearDown() = app.stop()

    /**
     * Puts text into the view found by id name on the given screen.
     */
    private fun type(screen: Activity, id: String, text: String) = app.type(app.find(screen, id), text)

    private fun text(screen: Activity, id: String) = app.find<TextView>(screen, id).text.toString()

    private fun shown(screen: Activity, id: String) = app.find<View>(screen, id).visibility == View.VISIBLE

    /**
     * Taps the list item at this adapter position, such as a network or a time zone.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        app.tap(app.row(list, position))
    }

    @Test
    fun renameReachesTheCloudAndShowsOnReopen() {
        val settings = steps.openSettings()
        // Without this wait, a profile fetch finishing after the rename could write the old name
        // back to the cloud.
        steps.cloudWritesSettled()
        val screen = steps.open(settings, R.string.title_modify_device_name, SetNameActivity::class.java)
        // The field is prefilled with the name the cloud holds.
        assertEquals("StandIn Camera", text(screen, "edit_name"))
        type(screen, "edit_name", "Porch")
        app.click(screen, "tv_right")
        app.waitUntil("the screen to close") { screen.isFinishing }
        // The screen closes only after the cloud request, so the new name is already stored by
        // this point.
        assertEquals("Porch", app.cloud.deviceName(udid))

        // The settings screen stayed open under SetNameActivity, so the row is tapped on it again.
        val again = steps.open(settings, R.string.title_modify_device_name, SetNameActivity::class.java)
        assertEquals("Porch", text(again, "edit_name"))
    }

    @Test
    fun nameOfSpacesOnlyOrInUseIsRefusedWithoutARequest() {
        val screen = steps.open(steps.openSettings(), R.string.title_modify_device_name, SetNameActivity::class.java)
        type(screen, "edit_name", "   ")
        // A name of only spaces is refused with the device-name prompt as its toast.
        steps.expectToast(R.string.text_device_name) { app.click(screen, "tv_right") }
        type(screen, "edit_name", "StandIn Camera")
        // The screen drops a second OK tap within half a second; pause() waits 600 ms so this tap
        // counts.
        steps.pause()
        // Submitting the current name is refused as a duplicate.
        steps.expectToast(R.string.toast_device_name_duplicated) { app.click(screen, "tv_right") }
        assertFalse(screen.isFinishing)
        assertFalse(screen.viewModel.loading)
        // Neither refusal reached the cloud, so the stored name is unchanged.
        assertEquals("StandIn Camera", app.cloud.deviceName(udid))
    }

    @Test
    fun passwordChangeReachesTheCameraAndTheCloud() {
        val settings = steps.openSettings()
        steps.cloudWritesSettled()
        val screen = steps.open(settings, R.string.text_change_pwd, SetPasswordActivity::class.java)
        type(screen, "edit_old_password", StandInSettings.cameraPassword())
        type(screen, "edit_new_password", "new-pass-1")
        type(screen, "edit_confirm_password", "new-pass-1")
        // OK is enabled once all three fields are filled and the new password matches its
        // confirmation.
        assertTrue(app.find<View>(screen, "tv_right").isEnabled)
        app.click(screen, "tv_right")
        app.waitUntil("the screen to close") { screen.isFinishing }
        assertEquals("new-pass-1", camera.password())
        // One OK changes the password in two places, the camera and the cloud's record.
        assertEquals("new-pass-1", app.cloud.devicePassword(udid))
    }

    @Test
    fun passwordRulesRefuseAWrongOldOrAShortNewPassword() {
        val screen = steps.open(steps.openSettings(), R.string.text_change_pwd, SetPasswordActivity::class.java)
        type(screen, "edit_old_password", "not-the-password")
        type(screen, "edit_new_password", "new-pass-1")
        type(screen, "edit_confirm_password", "new-pass-1")
        // The old password is checked against the camera's before anything is sent.
        steps.expectToast(R.string.toast_old_pwd_error) { app.click(screen, "tv_right") }
        type(screen, "edit_old_password", StandInSettings.cameraPassword())
        type(screen, "edit_new_password", "short")
        type(screen, "edit_confirm_password", "short")
        steps.pause()
        // A five-character new password is refused with the password-rule note.
        steps.expectToast(R.string.text_change_pwd_note) { app.click(screen, "tv_right") }
        assertFalse(screen.isFinishing)
        assertEquals(StandInSettings.cameraPassword(), camera.password())
        // After both refusals the camera and the cloud still hold the original password.
        assertEquals(StandInSettings.cameraPassword(), app.cloud.devicePassword(udid))
    }

    @Test
    fun wifiListsTheCamerasNetworksAndSendsThePickedOne() {
        val screen = steps.open(steps.openSettings(), R.string.text_network_setting, SetWifiActivity::class.java)
        val list = app.find<RecyclerView>(screen, "recyclerView")
        // The list fills only once the camera has returned its two networks and has been made
        // visible.
        app.waitUntil("the camera's networks") { list.adapter!!.itemCount == 2 && list.visibility == View.VISIBLE }
        assertEquals("StandIn-Home", text(screen, "edit_ssid"))
        // Next is disabled while the prefilled network has no password entered.
        assertFalse(app.find<View>(screen, "btn_next").isEnabled)
        // Tapping the second network copies its name into the SSID field.
        tapRow(list, 1)
        assertEquals("StandIn-Guest", text(screen, "edit_ssid"))
        type(screen, "edit_pwd", "guest-pass")
        // With a network picked and a password typed, Next becomes enabled.
        assertTrue(app.find<View>(screen, "btn_next").isEnabled)
        app.click(screen, "btn_next")
        // The camera takes the network; the app's wait for it to come back (30 s or more) is left out
        app.waitUntil("the camera on the new network") { camera.wifi()[0] == "StandIn-Guest" }
        // The camera stores both the name and the password of the picked network.
        assertArrayEquals(arrayOf("StandIn-Guest", "guest-pass"), camera.wifi())
    }

    @Test
    fun timeZonePickedIsStoredAndShownOnReopen() {
        val settings = steps.openSettings()
        val screen = steps.open(settings, R.string.text_time_setting, SetTimeActivity::class.java)
        // The camera starts out following the system time zone.
        steps.settle(screen) { check(text(it, "txt_time_setting") == it.getString(R.string.text_follow_system)) }
        app.click(screen, "layout_sys_time")
        val list = app.find<RecyclerView>(screen, "recyclerView")
        // Tapping the time row reveals the zone list on the same screen.
        assertTrue(list.visibility == View.VISIBLE)
        // Position 2 of the zone list is Honolulu, as the next assertion shows.
        tapRow(list, 2)
        assertEquals("Honolulu", text(screen, "txt_time_setting"))
        steps.expectToast(R.string.toast_setting_successed) { app.click(screen, "tv_right") }
        // The camera stores the full region id, while the screen shows only the city.
        assertEquals("Pacific/Honolulu", camera.timeZoneRegion())

        screen.finish()
        val again = steps.open(settings, R.string.text_time_setting, SetTimeActivity::class.java)
        steps.settle(again, "the stored zone") { check(text(it, "txt_time_setting") == "Honolulu") }
    }

    @Test
    fun sleepTaskAddedWithTheWheelsIsStoredAndListedOnReopen() {
        val settings = steps.openSettings()
        val screen = steps.open(settings, R.string.text_sleep_setting, SetDormancyActivity::class.java)
        // The sleep schedule starts off.
        steps.settle(screen) { check(shown(it, "image_off")) }
        app.click(screen, "layout_timing")
        app.click(screen, "btn_add")
        // Tapping add starts a separate task screen, which the test follows.
        val task = app.follow(SetDormancyTaskActivity::class.java)
        // Start 01:00, end 02:30, picked on the wheels
        app.click(task, "layout_on")
        steps.spin(app.find<WheelView>(task, "wheel_hour"), 1)
        app.click(task, "btn_time_ok")
        app.click(task, "layout_off")
        steps.spin(app.find<WheelView>(task, "wheel_hour"), 2)
        // The wheels start at zero, so two hour steps and thirty minute steps give the 02:30
        // asserted below.
        steps.spin(app.find<WheelView>(task, "wheel_minute"), 30)
        // Without this pause, the second OK on the time dialog would be dropped as a repeated tap.
        steps.pause()
        app.click(task, "btn_time_ok")
        assertEquals("01:00", text(task, "txt_state_time"))
        assertEquals("02:30", text(task, "txt_end_time"))
        app.click(task, "tv_right")
        // Saving the task finishes its screen at once, with no request to the camera.
        assertTrue(task.isFinishing)
        // Hands the finished task screen back to the sleep screen as a result, which is what adds
        // the task to its list.
        app.finishInto(screen, 111)
        steps.expectToast(R.string.toast_setting_successed) { app.click(screen, "tv_right") }
        // The camera's stored schedule, read back after OK, is expected to hold 2 and 1.
        assertArrayEquals(intArrayOf(2, 1), camera.dormancy())

        screen.finish()
        val again = steps.open(settings, R.string.text_sleep_setting, SetDormancyActivity::class.java)
        steps.settle(again, "the stored task") {
            check(shown(it, "image_timing"))
            val rows = app.find<RecyclerView>(it, "recyclerView")
            check(rows.adapter!!.itemCount == 1)
            // On reopen, the stored task is listed as a single start–end row.
            check(app.row(rows, 0).findViewById<TextView>(R.id.txt_time).text == "01:00-02:30")
        }
    }

    @Test
    fun cloudRecordingRowNeedsAPlanAndItsSwitchIsStored() {
        // Gives the device a plan, so the cloud-recording row is built into the list.
        app.cloud.addContract(udid, "standin-plan", 1, 7)
        val settings = steps.openSettings()
        // The row appears only after a profile rebuild, so the lookup is retried until it
        // succeeds.
        app.waitUntil("the cloud-recording row") { runCatching { steps.row(settings, R.string.title_cloud_setting) }.isSuccess }
        // Reads the camera's private listener list through reflection, to count the listeners a
        // screen registers.
        val listeners = KYCamera::class.java.getDeclaredField("mSimpleIRegisterPribemexSDKListeners").apply { isAccessible = true }
        val cameraListeners = listeners.get(PlayerViewModel.currentDevice!!.camera) as List<*>
        // The count is taken before the screen opens, so any listener it adds and fails to remove
        // would show up as a difference.
        val before = cameraListeners.size
        val screen = steps.open(settings, R.string.title_cloud_setting, SetCloudActivity::class.java)
        steps.settle(screen) { check(!app.find<SwitchButton>(it, "btn_switch").isChecked) }
        app.drag(app.find(screen, "btn_switch"))
        steps.expectToast(R.string.toast_setting_successed) { app.click(screen, "tv_right") }
        assertTrue(camera.cloudRecording())

        screen.finish()
        // finish() only marks the screen as finishing; the controller runs pause, stop and
        // destroy, so the screen's teardown takes place before the count is compared.
        app.controllerOf(screen).pause().stop().destroy()
        // The closed screen no longer hears the camera
        assertEquals(before, cameraListeners.size)
        val again = steps.open(settings, R.string.title_cloud_setting, SetCloudActivity::class.java)
        // The reopened screen reads the camera's stored state and shows the switch on.
        steps.settle(again, "the stored state") { check(app.find<SwitchButton>(it, "btn_switch").isChecked) }
    }
}
