/*
 * Opens each of the camera's own settings screens from the camera-settings row and checks three
 * things: the value the camera reports is shown, a change sent with OK is stored by StandInCamera,
 * and the stored value shows when the screen is opened again. Most tests go through
 * changeAndReopen, which runs open, settle on the "before" check, pick and OK with a success
 * toast, finish, reopen, and settle on the "after" check, in that order. Checks passed as lambdas
 * throw through check(), so settle keeps retrying them until the camera's answer has arrived.
 * Switch rows on the list itself are toggled in place and read back after reopening the list.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.app.Activity
import android.view.View
import app.profile.SwitchProfileItemView
import com.tutk.kalay2.activity.home.setting.SettingsSteps
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.camera.StandInCamera
import testing.AppDriver

/**
 * The camera's own settings (the settings list's camera-settings row), against the camera stand-in:
 * each shows the camera's value, a change is stored by the camera and shown when the screen opens again.
 */
@RunWith(RobolectricTestRunner::class)
class CameraSettingScreensTest {

    private val app = AppDriver()
    private val steps = SettingsSteps(app)
    /**
     * A getter rather than a stored value, so every assertion asks StandInCamera.get() at the
     * moment it runs.
     */
    private val camera get() = StandInCamera.get()

    @After
    fun tearDown() = app.stop()

    /**
     * Only VISIBLE counts as shown, so both INVISIBLE and GONE give false.
     */
    private fun shown(screen: Activity, id: String) = app.find<View>(screen, id).visibility == View.VISIBLE

    private fun checked(screen: Activity, id: String) = app.find<SwitchButton>(screen, id).isChecked

    /** Selects with [pick] on [screen], taps OK and waits for the camera's confirmation. */
    private fun change(screen: Activity, pick: () -> Unit) = steps.expectToast(R.string.toast_setting_successed) {
        pick()
        // Only the OK button sends the pick to the camera; choosing an option alone sends nothing.
        app.click(screen, "tv_right")
    }

    /** Opens the screen of row [name] from the camera settings, changes it, and opens it again. */
    private fun <T : BaseActivity<*, *>> changeAndReopen(name: Int, type: Class<T>, before: (T) -> Unit, pick: (T) -> Unit, after: (T) -> Unit) {
        val list = steps.openCameraSettings()
        val screen = steps.open(list, name, type)
        // settle retries until loading has ended and the before check stops throwing, so the pick
        // is not made over a screen still waiting for the camera.
        steps.settle(screen, shows = before)
        change(screen) { pick(screen) }
        screen.finish()
        // The list screen is still open, so the row is tapped on it again and a new instance of
        // the screen asks the camera afresh.
        val again = steps.open(list, name, type)
        steps.settle(again, "the stored value", after)
    }

    @Test
    fun indicatorLightAndHumanDetectionSwitchesFollowTheCamera() {
        val list = steps.openCameraSettings()
        val light = steps.row(list, R.string.text_indicator_light) as SwitchProfileItemView
        val human = steps.row(list, R.string.text_humanoid_detection) as SwitchProfileItemView
        // The indicator light starts on as the camera reports it, and each tap flips it only once
        // the camera has answered.
        app.waitUntil("the light's state (on)") { light.isChecked() }
        app.tap(light)
        app.waitUntil("the light off") { !light.isChecked() }
        assertFalse(camera.pilotLamp())
        // Human detection starts off, so the tap below has to turn it on.
        assertFalse(human.isChecked())
        app.tap(human)
        app.waitUntil("human detection on") { human.isChecked() }
        assertTrue(camera.humanDetection())

        list.finish()
        val again = steps.openCameraSettings()
        val human2 = steps.row(again, R.string.text_humanoid_detection) as SwitchProfileItemView
        app.waitUntil("human detection shown on") { human2.isChecked() }
        // After the reopen, the list must show both changes: human detection on and the light off.
        assertFalse((steps.row(again, R.string.text_indicator_light) as SwitchProfileItemView).isChecked())
    }

    /**
     * The chained also() runs after the reopen, so the camera is expected to hold 2 after auto was
     * picked.
     */
    @Test
    fun nightVision() = changeAndReopen(R.string.text_night_vision, SetNightVisionActivity::class.java,
        { check(shown(it, "image_off") && !shown(it, "image_auto")) },
        { app.click(it, "layout_auto") },
        { check(shown(it, "image_auto") && !shown(it, "image_off")) }
    ).also { assertEquals(2, camera.nightVision()) }

    @Test
    fun streamQuality() = changeAndReopen(R.string.title_video_quality, SetStreamCtrlActivity::class.java,
        { check(shown(it, "image_shd") && !shown(it, "image_fluency")) },
        { app.click(it, "layout_fluency") },
        { check(shown(it, "image_fluency") && !shown(it, "image_shd")) }
    ).also { assertEquals(5, camera.streamQuality()) }

    @Test
    fun videoMode() = changeAndReopen(R.string.text_screen_setting, SetVideoModeActivity::class.java,
        { check(shown(it, "image_normal") && !shown(it, "image_flip_mirror")) },
        { app.click(it, "layout_flip_mirror") },
        { check(shown(it, "image_flip_mirror") && !shown(it, "image_normal")) }
    ).also { assertEquals(3, camera.videoMode()) }

    @Test
    fun motionDetectionLevelAndSwitch() {
        changeAndReopen(R.string.text_motion_detection, SetMotionDetectActivity::class.java,
            { check(checked(it, "btn_switch") && shown(it, "image_middle")) },
            { app.click(it, "layout_max") },
            { check(checked(it, "btn_switch") && shown(it, "image_max") && !shown(it, "image_middle")) })
        // Picking the highest level leaves the camera's motion sensitivity at 100.
        assertEquals(100, camera.motionSensitivity())

        // changeAndReopen leaves the reopened screen open, so it is the current activity here.
        val screen = app.current as SetMotionDetectActivity
        change(screen) { app.drag(app.find(screen, "btn_switch")) }
        // Turning the motion switch off with the level still set stores a sensitivity of 0.
        assertEquals(0, camera.motionSensitivity())
    }

    @Test
    fun motionDetectionOkWithoutAChangeKeepsTheCamerasLevel() {
        val screen = steps.open(steps.openCameraSettings(), R.string.text_motion_detection, SetMotionDetectActivity::class.java)
        steps.settle(screen) { check(checked(it, "btn_switch") && shown(it, "image_middle")) }
        // Pressing OK without a pick still sends a request and shows the success toast, but the
        // middle level stays 50.
        change(screen) {}
        assertEquals(50, camera.motionSensitivity())
    }

    @Test
    fun motionTracking() = changeAndReopen(R.string.text_motion_tracking, SetMotionTrackingActivity::class.java,
        { check(shown(it, "layout_object") && !checked(it, "btn_switch_object")) },
        { app.drag(app.find(it, "btn_switch_object")) },
        { check(checked(it, "btn_switch_object") && !checked(it, "btn_switch_humanoid")) }
    ).also { assertEquals(1, camera.tracking(1)) }

    @Test
    fun intelligentDetection() {
        changeAndReopen(R.string.title_intelligent_detection, SetIntelligentDetectActivity::class.java,
            { check(checked(it, "btn_switch_motion") && shown(it, "image_middle") && !checked(it, "btn_switch_humanoid")) },
            { app.drag(app.find(it, "btn_switch_humanoid")); app.click(it, "layout_max") },
            { check(checked(it, "btn_switch_humanoid") && shown(it, "image_max") && !checked(it, "btn_switch_cry")) })
        // The motion event entry holds the switch state and the level, here on and 100.
        assertArrayEquals(intArrayOf(1, 100), camera.detection(StandInCamera.EVENT_MOTION_DETECT))
        assertEquals(1, camera.detection(StandInCamera.EVENT_HUMANOID_DETECTION)[0])
    }
}
