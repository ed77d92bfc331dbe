package testing

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import com.tutk.kalay2.activity.event.PlayerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tabs.MainTabs

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the app from its launcher under
 * Robolectric with the stand-ins running, goes the way a user would, and prints each screen it gets
 * to with the texts it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private fun show(app: AppDriver, screen: Activity) {
        println("== ${screen.javaClass.name}")
        app.texts(screen).forEach { println("   $it") }
    }

    @Test
    fun start() {
        val app = AppDriver()
        show(app, app.launch())
        val note = app.follow(com.tutk.kalay2.activity.splash.UserNoteActivity::class.java)
        show(app, note)
        app.click(note, "tv_agree")
        val login = app.follow(com.tutk.kalay2.activity.login.LoginActivity::class.java)
        show(app, login)
        app.cloud.addAccount(AppDriver.OWNER, "owner", "pw")
        println("-- the portal signs in ${AppDriver.OWNER}")
        app.portalRedirect(login, "https://redirect.example/playground/authorization-code.html?code=${app.cloud.issueLoginCode(AppDriver.OWNER)}&state=1234")
        val main = app.follow(com.tutk.kalay2.activity.MainActivity::class.java, 30_000)
        val list = (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment
        app.waitUntil("the home list") { list.view?.findViewById<RecyclerView>(com.tutk.zowee.R.id.recycler_view)?.adapter?.itemCount ?: 0 > 0 }
        show(app, main)
        println("-- behind the licence check: the P2P SDK stand-in initialised; tap the first camera")
        app.initSdkBehindLicence()
        app.tap(app.row(list.view!!.findViewById(com.tutk.zowee.R.id.recycler_view), 0))
        val player = app.follow(PlayerActivity::class.java)
        Thread.sleep(3000)
        app.idle()
        show(app, player)
        app.stop()
    }
}
