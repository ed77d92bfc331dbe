package com.tutk.kalay2.activity.home.setting

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import app.profile.ProfileHelp
import app.profile.ProfileItemView
import com.tutk.kalay2.activity.home.setting.fragment.CameraSettingActivity
import com.tutk.kalay2.base.BaseActivity
import com.tutk.zowee.R
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInSettings
import tabs.MainTabs
import testing.AppDriver

/** What the settings tests do as the user: open the settings list from the home list, tap rows, confirm, touch. */
class SettingsSteps(private val app: AppDriver) {

    private var signedIn = false

    /** Signs in (once) and taps the camera's settings button on the home list, behind the licence check. */
    fun openSettings(): SettingByProfileActivity {
        if (!signedIn) app.signIn().also { signedIn = true }
        val list = (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment
        val rv = { list.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        app.waitUntil("the camera in the home list") { rv()?.adapter?.itemCount == 1 }
        app.initSdkBehindLicence()
        app.tap(app.row(rv()!!, 0).findViewById(R.id.btn_to_settings))
        val settings = app.follow(SettingByProfileActivity::class.java)
        app.waitUntil("the settings rows") { names(settings, "layout_group_02").isNotEmpty() }
        app.waitUntil("the camera's profile") { ProfileHelp.getProfileVersion(StandInSettings.cameraCertKey()).isNotEmpty() }
        return settings
    }

    /**
     * Each time the app fetches the camera's profile (once connected) it writes the device to the
     * cloud with the name and password it has: waits until every fetch has had its write, so that a
     * change made now is not overwritten there.
     */
    fun cloudWritesSettled() =
        app.waitUntil("the app's writes of the device to the cloud") { app.cloud.deviceWrites() >= app.cloud.profileFetches() }

    /** The settings list's camera-settings row: the camera's own list. */
    fun openCameraSettings(settings: Activity = openSettings()): CameraSettingActivity =
        open(settings, R.string.text_camera_setting, CameraSettingActivity::class.java)

    /**
     * Taps the row named [name] on [from]. The list is built again each time the camera reports its
     * profile: a row that went meanwhile is looked up again.
     */
    fun tap(from: Activity, name: Int) =
        app.waitUntil("the row ${from.getString(name)} tapped") { runCatching { app.tap(row(from, name)) }.isSuccess }

    /** Taps the row named [name] on [from] and opens the screen it starts. */
    fun <T : Activity> open(from: Activity, name: Int, screen: Class<T>): T {
        tap(from, name)
        return app.follow(screen)
    }

    /** The row names of one group layout, in order. */
    fun names(screen: Activity, group: String): List<String> {
        val layout = app.find<ViewGroup>(screen, group)
        return (0 until layout.childCount).map { layout.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    fun row(screen: Activity, name: Int): ProfileItemView {
        fun walk(v: View): ProfileItemView? = when {
            v is ProfileItemView && v.findViewById<TextView>(R.id.tv_name).text == screen.getString(name) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
            else -> null
        }
        return checkNotNull(walk(screen.window.decorView)) { "No row ${screen.getString(name)}" }
    }

    /** Waits until [screen] has the camera's answer (its loading ended) and [shows] holds on it. */
    fun <T : BaseActivity<*, *>> settle(screen: T, what: String = "the camera's value", shows: (T) -> Unit) =
        app.waitUntil(what) { !screen.viewModel.loading && runCatching { shows(screen) }.isSuccess }

    /** Taps the right (confirm) button of the dialog on top. */
    fun confirm() {
        app.waitUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
        app.idle()
    }

    /** Does [action] and waits for the toast [text] it leads to (other screens may toast meanwhile). */
    fun expectToast(text: Int, timeoutMs: Long = 15_000, action: () -> Unit) {
        ShadowToast.reset()
        action()
        app.waitUntil("the toast ${app.current.getString(text)}", timeoutMs) { ShadowToast.showedToast(app.current.getString(text)) }
    }

    /**
     * Turns [wheel] on by [steps] items as a finger does: down in its middle, past the touch slop,
     * up by [steps] item heights, and a pause there before it lifts (no fling).
     */
    fun spin(wheel: NumberPicker, steps: Int) {
        app.waitUntil("the wheel laid out") { wheel.height > 0 }
        val textSize = wheel.textSize.toInt()
        val itemHeight = textSize + ((wheel.height - 3 * textSize) / 3f + 0.5f).toInt()
        val slop = ViewConfiguration.get(wheel.context).scaledTouchSlop + 1f
        val y = wheel.height / 2f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, at: Long, y: Float) = wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, wheel.width / 2f, y, 0))
        send(MotionEvent.ACTION_DOWN, 0, y)
        send(MotionEvent.ACTION_MOVE, 10, y - slop)
        send(MotionEvent.ACTION_MOVE, 20, y - slop - steps * itemHeight)
        send(MotionEvent.ACTION_MOVE, 990, y - slop - steps * itemHeight)
        send(MotionEvent.ACTION_UP, 1000, y - slop - steps * itemHeight)
        app.idle()
    }

    /** A user's pause before tapping a view again: the screens drop a second tap within half a second. */
    fun pause() {
        val end = System.currentTimeMillis() + 600
        app.waitUntil("a pause") { System.currentTimeMillis() >= end }
    }
}
