/*
 * Drives the SD-card and firmware screens of the settings through AppDriver and SettingsSteps
 * under Robolectric, then checks what the screens show and what StandInCamera and the app's cloud
 * hold afterwards. Each test opens settings, follows a row into the next activity, acts on it, and
 * waits until the views settle before asserting. Views are looked up by their resource id names,
 * and app.stop() runs after every test.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.common.widget.SelectModeDialog
import com.tutk.kalay2.activity.home.setting.SettingsSteps
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.camera.StandInCamera
import testing.AppDriver

/** The SD-card menu (card info and format, recording mode) and the firmware update, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SdCardAndFirmwareTest {

    private val app = AppDriver()
    private val steps = SettingsSteps(app)
    /**
     * A getter rather than a stored value, so each read calls StandInCamera.get() again instead of
     * keeping the first result.
     */
    private val camera get() = StandInCamera.get()

    @After
    fun tearDown() = app.stop()

    /**
     * toString() turns the view's CharSequence into a plain String, so comparisons with literals
     * ignore any spans.
     */
    private fun text(screen: Activity, id: String) = app.find<TextView>(screen, id).text.toString()

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private fun shown(screen: Activity, id: String) = app.find<View>(screen, id).visibility == View.VISIBLE

    /**
     * Every SD test starts here: settings, then the SD-card row, which must start
     * SetSdInfoActivity.
     */
    private fun openSdMenu() = steps.open(steps.openSettings(), R.string.title_sdcard_setting, SetSdInfoActivity::class.java)

    @Test
    fun sdInfoShowsTheCardAndFormatReportsItsResult() {
        val menu = openSdMenu()
        app.click(menu, "layout_sd")
        val sd = app.follow(SDInfoActivity::class.java)
        // check throws IllegalStateException until both the total and the free space have been
        // read, and settle keeps retrying until it stops throwing.
        steps.settle(sd) { check(text(it, "text_all_space") == "29824 MB" && text(it, "text_available_space") == "28160 MB") }

        app.click(sd, "layoutSdFormat")
        // The format confirmation is a SelectModeDialog fragment, and single() fails the test if
        // none or more than one is attached.
        val dialog = sd.supportFragmentManager.fragments.filterIsInstance<SelectModeDialog>().single()
        app.tap(dialog.requireDialog().findViewById(R.id.btn_text))
        app.waitUntil("the format result") { shown(sd, "text_result") && text(sd, "text_result") == sd.getString(R.string.toast_setting_successed) }
        // The format must leave the camera's list of SD event times empty.
        assertTrue(camera.sdEventTimes().isEmpty())
        // The card is read again once the result has been shown: all of it is free now
        app.waitUntil("the card read again") { text(sd, "text_available_space") == "29824 MB" }
    }

    @Test
    fun theFormatDialogIsShownAgainAfterARotation() {
        app.click(openSdMenu(), "layout_sd")
        val sd = app.follow(SDInfoActivity::class.java)
        steps.settle(sd) { check(shown(it, "layoutSdFormat")) }
        app.click(sd, "layoutSdFormat")
        // recreate() rebuilds the activity the way a rotation does, so the dialog has to be found
        // in the new instance's fragment manager, not the old one's.
        val rotated = app.controllerOf(sd).recreate().get() as SDInfoActivity
        val dialog = rotated.supportFragmentManager.fragments.filterIsInstance<SelectModeDialog>().single()
        // The restored dialog must still carry the format action's text on its button.
        assertEquals(sd.getString(R.string.text_format_sdcard), dialog.requireDialog().findViewById<TextView>(R.id.btn_text).text.toString())
    }

    @Test
    fun recordingModeFromTheSdMenuIsStoredAndShownOnReopen() {
        val menu = openSdMenu()
        app.click(menu, "layout_recording")
        val screen = app.follow(RecordingSettingActivity::class.java)
        // Before any change, the switch is on and motion detection is the marked mode.
        steps.settle(screen) { check(app.find<SwitchButton>(it, "btn_switch").isChecked && shown(it, "image_motiondetection")) }
        // tv_right saves the full-time choice, and the success toast must appear during this
        // block.
        steps.expectToast(R.string.toast_setting_successed) {
            app.click(screen, "layout_full_time")
            app.click(screen, "tv_right")
        }
        // Choosing full time stores recording mode 1 on the camera.
        assertEquals(1, camera.recordingMode())

        // Finishing the screen means the reopened RecordingSettingActivity is a new instance that
        // has to show the stored mode.
        screen.finish()
        steps.pause()
        app.click(menu, "layout_recording")
        val again = app.follow(RecordingSettingActivity::class.java)
        steps.settle(again, "the stored mode") { check(shown(it, "image_full_time") && !shown(it, "image_motiondetection")) }
    }

    @Test
    fun firmwareUpgradeRunsFromTheCloudsOfferToTheNewVersion() {
        // The cloud offers version "102" for model SC-1, above the camera's 100, so the upgrade
        // button should become enabled.
        app.cloud.addFirmware("StandIn", "StandIn Camera", "SC-1", "102", app.cloud.baseUrl() + "media/fw-102.bin", "Fixes")
        val screen = steps.open(steps.openSettings(), R.string.text_device_information, SetOtaInfoActivity::class.java)
        app.waitUntil("the versions and the offer") {
            text(screen, "text_current_firmware_version") == "100" && text(screen, "text_latest_firmware_version") == "102" &&
                app.find<View>(screen, "btn_upgrade").isEnabled
        }
        // The camera reports progress for 5 s; the app looks for it again 5 s after 100 %
        steps.expectToast(R.string.toast_ota_upgrade_successed, 20_000) {
            app.click(screen, "btn_upgrade")
            steps.confirm()
            // A percentage in text_loading shows the camera's progress has reached the screen
            // before the success toast arrives.
            app.waitUntil("the camera's progress") { text(screen, "text_loading").contains("%") }
        }
        app.waitUntil("the new version") { text(screen, "text_current_firmware_version") == "102" }
        // Both the screen and the camera must report the new version.
        assertEquals(102, camera.firmwareVersion())
    }

    @Test
    fun firmwareNoNewerThanTheCamerasIsNotOffered() {
        // The offer equals the camera's current version, so an equal version counts as not newer.
        app.cloud.addFirmware("StandIn", "StandIn Camera", "SC-1", "100", app.cloud.baseUrl() + "media/fw-100.bin", "Same")
        val screen = steps.open(steps.openSettings(), R.string.text_device_information, SetOtaInfoActivity::class.java)
        steps.settle(screen, "the versions") {
            check(text(it, "text_current_firmware_version") == "100" && text(it, "text_latest_firmware_version") == "100")
        }
        // With nothing newer on offer, the upgrade button stays disabled.
        assertFalse(app.find<View>(screen, "btn_upgrade").isEnabled)
    }
}
