/*
 * Robolectric tests of how the app starts. Before sign-in, the user note is shown: agreeing is
 * stored and leads to LoginActivity, while disagreeing closes it and starts nothing. A sign-in
 * reaches MainActivity with its tabs and tokens stored in MMKV, and a stored token leads to
 * MainActivity on the next launch. A failing sign-in call shows an error overlay whose retry loads
 * the portal again, and back on main starts the launcher. AppDriver launches the app, and follow()
 * returns the next activity of the given class for the test to drive.
 */
package com.tutk.kalay2.activity

import android.content.Intent
import android.view.KeyEvent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import app.common.widget.NetworkErrorView
import app.util.MmkvUtils
import com.google.android.material.tabs.TabLayout
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.activity.splash.UserNoteActivity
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
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /**
     * Only reaches LoginActivity this way while the agreement flag is unset. Once it is set, a
     * launch goes straight to sign-in, as the first test shows.
     */
    private fun signInPage(): LoginActivity {
        app.launch()
        val note = app.follow(UserNoteActivity::class.java)
        app.click(note, "tv_agree")
        return app.follow(LoginActivity::class.java)
    }

    @Test
    fun withoutTokenTheStartAsksForTheUserNoteThenSignIn() {
        val login = signInPage()
        // The sign-in page was opened with webType "login".
        assertEquals("login", login.webType)
        // Agreeing stored the flag as true in MMKV.
        assertTrue(MmkvUtils.getValue("sp_agree_user_note", false))
        // Agreed once: the next start goes straight to sign-in
        app.launch()
        app.follow(LoginActivity::class.java)
    }

    @Test
    fun disagreeingClosesTheUserNoteAndStoresNothing() {
        app.launch()
        val note = app.follow(UserNoteActivity::class.java)
        app.click(note, "tv_disagree")
        // Disagreeing finishes the note activity, leaves the flag false and starts no other
        // activity: the application has no next started activity.
        assertTrue(note.isFinishing)
        assertFalse(MmkvUtils.getValue("sp_agree_user_note", false))
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun theRedirectWithACodeReachesMainWithItsThreeTabsAndTheTokensStored() {
        val main = app.signIn()
        // The main screen's tab_layout holds exactly three tabs.
        assertEquals(3, app.find<TabLayout>(main, "tab_layout").tabCount)
        // The tokens are read with "" as the default, so a missing key fails just like an empty
        // token.
        assertNotEquals("", MmkvUtils.getValue("sp_dm_access_token", ""))
        assertNotEquals("", MmkvUtils.getValue("sp_vsaas_access_token", ""))
    }

    @Test
    fun withAStoredTokenTheStartReachesMain() {
        app.signIn()
        // The tokens from the first sign-in are still stored, so this launch reaches MainActivity
        // instead of the note or the login page.
        app.launch()
        app.follow(MainActivity::class.java)
    }

    @Test
    fun aFailingSignInCallShowsTheErrorOverlayAndItsRetryLoadsThePortalAgain() {
        // The account must exist before the cloud can issue a login code for it.
        app.cloud.addAccount(AppDriver.OWNER, "owner", "pw")
        val login = signInPage()
        val code = app.cloud.issueLoginCode(AppDriver.OWNER)
        // The redirect carries the code the cloud issued, and its state is 1234. With idle =
        // false, the test goes on to the next wait while the sign-in calls are still running.
        app.portalRedirect(login, "https://redirect.example/playground/authorization-code.html?code=$code&state=1234", idle = false)
        // The DM token arrives; the cloud is gone before the next call of the chain
        app.waitUntil("the DM token") { MmkvUtils.getValue("sp_dm_access_token", "").isNotEmpty() }
        // Stopping the cloud here makes the next call in the sign-in chain fail.
        app.cloud.stop()
        val root = login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The overlay is one of the direct children of the content root. single() fails if there
        // is none or more than one.
        val error = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<NetworkErrorView>().single()
        app.waitUntil("the error overlay") { error.visibility == View.VISIBLE }
        val webView = app.find<WebView>(login, "webView")
        // The portal URL is saved, then the WebView loads about:blank. A reload of the portal
        // afterwards can then only come from the retry.
        val portal = shadowOf(webView).lastLoadedUrl
        webView.loadUrl("about:blank")
        // The "refresh" word of the overlay's text is the retry
        val tips = app.find<TextView>(login, "tv_tips")
        (tips.text as Spanned).getSpans(0, tips.text.length, ClickableSpan::class.java).single().onClick(tips)
        // The retry loaded the same portal URL again.
        assertEquals(portal, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun backOnMainGoesToTheLauncher() {
        val main = app.signIn()
        // onKeyDown must report back as handled by returning true.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // The activity started is a MAIN intent with the HOME category, so the launcher comes up
        // while MainActivity stays alive and is not finishing.
        val home = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(main.isFinishing)
    }
}
