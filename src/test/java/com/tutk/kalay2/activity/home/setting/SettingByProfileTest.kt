/*
 * Drives the profile-built settings list as a user would, through SettingsSteps, against
 * StandInCamera and the cloud held by AppDriver. Each test opens the list from the home list's
 * settings button, then either reads the row names of its group layouts or taps a row, confirms
 * the dialog and waits for the outcome: a switch state, a toast, the screen's result code or the
 * cloud's device record. Every test builds its own AppDriver and stops it afterwards, and the
 * steps object shares that driver, so sign-in happens once per test.
 */
package com.tutk.kalay2.activity.home.setting

import android.app.Activity
import app.profile.SwitchProfileItemView
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.camera.StandInCamera
import testing.AppDriver

/** The profile-driven settings list, from the home list's settings button, against the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingByProfileTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh driver, and a
     * fresh SettingsSteps whose sign-in flag starts false.
     */
    private val app = AppDriver()
    private val steps = SettingsSteps(app)

    /**
     * Runs after every test, including failed ones, so the next test does not inherit a running
     * driver.
     */
    @After
    fun tearDown() = app.stop()

    @Test
    fun listShowsTheProfilesRowsAndCameraSettingsItsGroupOne() {
        val settings = steps.openSettings()
        // Turns a string resource into the text the screen shows, so that expected rows written as
        // ids can be compared with the names read from the layouts.
        val s = { id: Int -> settings.getString(id) }
        // The group layouts are looked up by id name, and names() reads each child's tv_name in
        // order, so both order and count must match exactly.
        assertEquals(listOf(s(R.string.text_camera_setting)), steps.names(settings, "layout_group_01"))
        // No cloud-recording row: the camera has no plan
        assertEquals(listOf(R.string.title_modify_device_name, R.string.text_change_pwd, R.string.text_network_setting,
            R.string.text_time_setting, R.string.text_sync_time, R.string.text_summer_time, R.string.text_sleep_setting,
            R.string.title_sdcard_setting, R.string.text_device_information, R.string.btn_reboot).map(s),
            steps.names(settings, "layout_group_02"))
        assertEquals(listOf(s(R.string.btn_remove_device)), steps.names(settings, "layout_group_03"))

        // The camera's own rows sit in one layout named "layout_group" on CameraSettingActivity,
        // not in numbered groups.
        val camera = steps.openCameraSettings(settings)
        assertEquals(listOf(R.string.text_night_vision, R.string.text_screen_setting, R.string.title_video_quality,
            R.string.text_indicator_light, R.string.text_motion_detection, R.string.title_intelligent_detection,
            R.string.text_humanoid_detection, R.string.text_motion_tracking).map(s), steps.names(camera, "layout_group"))
    }

    @Test
    fun summerTimeSwitchFlipsOnceTheCameraConfirmsAndReopensAsStored() {
        val settings = steps.openSettings()
        // The list is built again each time the camera reports its profile: a row is looked up when used
        val switch = { screen: Activity -> steps.row(screen, R.string.text_summer_time) as SwitchProfileItemView }
        // The switch starts off because the camera reports summer time off.
        assertFalse(switch(settings).isChecked())
        steps.tap(settings, R.string.text_summer_time)
        // The tap alone does not flip the switch; waitUntil polls until the camera's confirmation
        // has rebuilt the list with the new state.
        app.waitUntil("the switch on") { switch(settings).isChecked() }
        assertTrue(StandInCamera.get().summerTime())

        settings.finish()
        // The second call skips sign-in because SettingsSteps remembers it, and it waits for the
        // profile again, so the state shown is read back from the camera.
        val again = steps.openSettings()
        app.waitUntil("the switch showing the camera's state") { switch(again).isChecked() }
    }

    @Test
    fun syncTimeAsksThenReportsTheCamerasReply() {
        val settings = steps.openSettings()
        // expectToast clears earlier toasts first, so only a success toast shown after this tap
        // and confirmation passes.
        steps.expectToast(R.string.toast_setting_successed) {
            steps.tap(settings, R.string.text_sync_time)
            steps.confirm()
        }
    }

    @Test
    fun rebootAsksThenClosesWithTheRebootResult() {
        val settings = steps.openSettings()
        steps.tap(settings, R.string.btn_reboot)
        steps.confirm()
        app.waitUntil("the screen to close") { settings.isFinishing }
        // A reboot closes with RESULT_FIRST_USER, which the caller can tell apart from the
        // RESULT_OK that removal returns.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(settings).resultCode)
    }

    @Test
    fun removeCameraTakesItOffTheCloudList() {
        val settings = steps.openSettings()
        steps.expectToast(R.string.toast_remove_device_successed) {
            steps.tap(settings, R.string.btn_remove_device)
            steps.confirm()
        }
        app.waitUntil("the screen to close") { settings.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        // A null name means the cloud no longer holds a device for this udid.
        assertNull(app.cloud.deviceName(AppDriver.cameraUdid))
    }

    @Test
    fun removeCameraTheCloudCannotTakeKeepsTheScreenAndTheCamera() {
        val settings = steps.openSettings()
        // The cloud is stopped only after the list has loaded, so opening succeeds and only the
        // removal request fails.
        app.cloud.stop()
        steps.expectToast(R.string.toast_remove_device_failed) {
            steps.tap(settings, R.string.btn_remove_device)
            steps.confirm()
        }
        assertFalse(settings.isFinishing)
        // Loading must be off again after the failure, otherwise the screen would stay blocked.
        assertFalse(settings.viewModel.loading)
        assertEquals("StandIn Camera", app.cloud.deviceName(AppDriver.cameraUdid))
    }
}
