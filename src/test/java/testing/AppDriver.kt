package testing

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.aldedex.TutkClientManager
import app.camera.DeviceHelper
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.activity.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInSettings
import standin.camera.StandInCamera
import standin.cloud.CloudServer
import java.time.Duration

/**
 * Drives the app under Robolectric as a user would, from its launcher activity, against the
 * stand-ins: a fresh cloud stand-in per test (the app's cloud address setting points at it) and the
 * camera stand-in reset to its factory state. Robolectric records the screens the app starts; the
 * driver opens them in turn.
 */
class AppDriver {

    val cloud: CloudServer = CloudServer.start()

    init {
        System.setProperty("api.base.url", cloud.baseUrl())
        // As in a new process, no camera session of an earlier run (one a failed test left open) is
        // still connected, no camera objects of it hear the P2P events, nor are known to the app
        TutkClientManager.clients.toList().forEach { TutkClientManager.disconnectClient(it.uid, 0) }
        StandInCamera.reset()
        TutkClientManager.avEventListeners.clear()
        listOf(DeviceHelper.devices, DeviceHelper.sharedDevices, DeviceHelper.sharedDeviceInfos, DeviceHelper.vsaasDevices).forEach { it.clear() }
        // A phone has an id: the push registration is keyed by it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "standin-phone-1")
        startProviders()
    }

    /** Android starts the app's content providers with the app; Robolectric leaves that to the test. */
    private fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
    }

    /** The screen on top: the last one the driver opened. */
    lateinit var current: Activity
        private set

    fun stop() {
        // Every screen opened goes through its end, so nothing of this run (a tab's fragment kept
        // by the app, say) is taken for a live screen by the next
        endScreens()
        cloud.stop()
    }

    private fun endScreens() {
        opened.asReversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        opened.clear()
    }

    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()

    /** The controller of a screen the driver opened, to take it through its lifecycle as the system would. */
    fun controllerOf(activity: Activity) = opened.single { it.get() === activity }

    /**
     * Initialises the P2P SDK stand-in the way TutkClientManager.init does after a licence check
     * passed. The app itself never gets there: its licence check refuses.
     */
    fun initSdkBehindLicence() {
        IOTCAPIs.IOTC_Initialize2(0)
        AVAPIs.avInitialize(256)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds; background work (network, camera) runs meanwhile. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        while (true) {
            // The app's main-thread delays run as real time passes (the time this loop took)
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what on ${current.javaClass.simpleName}: ${texts()}" }
            Thread.sleep(20)
        }
    }

    /** Starts the launcher activity, as the launcher does. */
    fun launch(intent: Intent? = null): SplashActivity {
        val launch = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return open(launch.setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
    }

    /** Waits for the app to start a screen, then opens it. */
    fun <T : Activity> follow(expected: Class<T>, timeoutMs: Long = 15_000): T {
        var next: Intent? = null
        waitUntil("a new screen", timeoutMs) {
            // Intents without a screen of the app (permission requests, the launcher) are not followed
            do {
                next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            } while (next != null && next!!.component == null)
            next != null
        }
        val intent = next!!
        check(intent.component?.className == expected.name) { "Expected ${expected.simpleName}, the app opened $intent" }
        return open(intent)
    }

    private fun <T : Activity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        // A new task in place of the old one (signing out): the system ends the screens it held
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) endScreens()
        // A single-task screen that is alive gets the intent anew, as on Android
        val alive = opened.lastOrNull { it.get().javaClass == type && !it.get().isDestroyed }
        if (alive != null && RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            @Suppress("UNCHECKED_CAST")
            return (alive.newIntent(intent).get() as T).also { current = it; idle() }
        }
        return Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get().also { current = it; idle() }
    }

    /** Hands the result of the screen on top back to [to], as the system does when it closes. */
    fun finishInto(to: Activity, requestCode: Int) {
        val top = shadowOf(current)
        shadowOf(to).receiveResult(Intent().setClassName(to, current.javaClass.name), top.resultCode, top.resultIntent)
        current = to
        idle()
    }

    /**
     * From the launcher to the main screen: agree to the user note, sign in through the portal
     * (played here: it hands the login screen's own web client the redirect with the code the cloud
     * stand-in issued for [email]), and open Main.
     */
    fun signIn(email: String = OWNER): MainActivity {
        // An account the test made first keeps its name and password
        if (!cloud.hasAccount(email)) cloud.addAccount(email, email.substringBefore('@'), "pw-$email")
        launch()
        val note = follow(com.tutk.kalay2.activity.splash.UserNoteActivity::class.java)
        click(note, "tv_agree")
        val login = follow(LoginActivity::class.java)
        portalRedirect(login, "https://redirect.example/playground/authorization-code.html?code=${cloud.issueLoginCode(email)}&state=1234")
        return follow(MainActivity::class.java, 30_000)
    }

    /**
     * Plays the portal: the page navigates to [url] inside the login screen's web view; the main
     * looper runs on only with [idle].
     */
    fun portalRedirect(login: LoginActivity, url: String, idle: Boolean = true): Boolean {
        val webView = find<WebView>(login, "webView")
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request).also { if (idle) idle() }
    }

    fun <V : View> find(activity: Activity, idName: String): V {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        return checkNotNull(activity.findViewById<V>(id)) { "No view $idName on ${activity.javaClass.simpleName}" }
    }

    fun click(activity: Activity, idName: String) {
        check(tap(find(activity, idName))) { "$idName has no click handler" }
    }

    /** Taps [view] as a user would, once [reach] found it in sight; true when it had a click handler. */
    fun tap(view: View, long: Boolean = false): Boolean {
        reach(view)
        return (if (long) view.performLongClick() else view.performClick()).also { idle() }
    }

    /**
     * Fails unless a user could touch [view]: it shows, is not greyed, has area and lies in its window;
     * inside a scrolling parent it is scrolled into sight first, as a user would.
     */
    fun reach(view: View) {
        idle()
        val name = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
        check(view.isShown) { "$name is not shown" }
        check(view.isEnabled) { "$name is greyed (disabled)" }
        check(view.width > 0 && view.height > 0) { "$name has no area" }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        idle()
        // A slide under way (a pager turning its page) goes on as the window draws its frames: a user
        // waits for it to end
        val seen = Rect()
        waitUntil("$name in the window", 2_000) { draw(view.rootView); view.getGlobalVisibleRect(seen) && !seen.isEmpty }
    }

    private var frame: Bitmap? = null

    /** Draws [root]'s window once, as the phone does each frame. */
    private fun draw(root: View) {
        if (root.width == 0 || root.height == 0) return
        val bitmap = frame?.takeIf { it.width == root.width && it.height == root.height }
            ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { frame = it }
        root.draw(Canvas(bitmap))
    }

    /**
     * A finger down on the middle of [view], moved by [dx], [dy] in ten steps and lifted, through its
     * window as a touch goes (so the view is pressed, and clicked when it did not move).
     */
    fun drag(view: View, dx: Float = 0f, dy: Float = 0f) {
        reach(view)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, after: Long, part: Float) =
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + after, action, x + dx * part, y + dy * part, 0))
        send(MotionEvent.ACTION_DOWN, 0, 0f)
        if (dx != 0f || dy != 0f) for (step in 1..10) send(MotionEvent.ACTION_MOVE, step * 30L, step / 10f)
        send(MotionEvent.ACTION_UP, if (dx != 0f || dy != 0f) 600 else 50, 1f)
        idle()
    }

    /** Taps the main screen's tab [index] (0 home, 1 messages, 2 mine). */
    fun tab(main: MainActivity, index: Int) = tap(find<TabLayout>(main, "tab_layout").getTabAt(index)!!.view)

    /** Types [text] into [edit] once [reach] found it in sight. */
    fun type(edit: EditText, text: String) {
        reach(edit)
        edit.setText(text)
        idle()
    }

    /** The row at [position] of [list], scrolled into sight as a user would. */
    fun row(list: RecyclerView, position: Int): View {
        reach(list)
        list.scrollToPosition(position)
        idle()
        return checkNotNull(list.findViewHolderForAdapterPosition(position)) { "No row $position" }.itemView
    }

    /** The texts the screen shows (not hidden, with area, and of a pager only its current page), in layout order. */
    fun texts(activity: Activity = current): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank() && v.width > 0 && v.height > 0) out.add(v.text.toString())
            if (v is ViewPager) {
                for (i in 0 until v.childCount) v.getChildAt(i).takeIf { it.left <= v.scrollX && v.scrollX < it.right }?.let { walk(it) }
            } else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    companion object {
        const val OWNER = "owner@standin.test"
        val cameraUdid: String get() = StandInSettings.cameraUdid()
    }
}
