/*
 * Tests account cancellation along its whole path: mine tab, edit info, a bundled notice page,
 * then a code screen where a code is requested from the cloud and typed back. codeScreen and
 * codeSent build on each other, so each test starts at the step it needs. Outcomes are read from
 * the cloud (deletionCode, hasAccount), from toasts, from the activities started, and from the
 * MMKV access token.
 */
package com.tutk.kalay2.activity.mine

import android.webkit.WebView
import android.widget.TextView
import app.util.MmkvUtils
import com.tutk.kalay2.activity.login.LoginActivity
import com.tutk.kalay2.activity.mine.edit.EditUserInfoActivity
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class AccountCancellationTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /** Mine → edit → account cancellation page → Next; the code screen. */
    private fun codeScreen(): AccountCancellationActivity {
        val main = app.signIn()
        app.tab(main, 2)
        // The safe calls turn a missing view or empty text into "not ready", so the wait keeps
        // going until the account is shown.
        app.waitUntil("the account on the mine page") { main.findViewById<TextView>(R.id.tv_user_account)?.text?.isNotEmpty() == true }
        app.click(main, "btn_edit")
        val info = app.follow(EditUserInfoActivity::class.java)
        app.click(info, "tv_account_cancellation")
        val page = app.follow(HtmlWebActivity::class.java)
        assertTrue(shadowOf(app.find<WebView>(page, "webView")).lastLoadedUrl.endsWith("us/account_cancellation_us.html"))
        app.click(page, "btn_ok")
        return app.follow(AccountCancellationActivity::class.java)
    }

    /** The code screen, its code sent. */
    private fun codeSent(): AccountCancellationActivity {
        val screen = codeScreen()
        app.click(screen, "btn_send_verify")
        // The code counts as sent once the cloud holds one for OWNER. The button then shows a
        // number, the resend countdown, in place of its label.
        app.waitUntil("the code sent") { app.cloud.deletionCode(AppDriver.OWNER) != null }
        app.waitUntil("the resend countdown") { app.find<TextView>(screen, "btn_send_verify").text.toString().toIntOrNull() != null }
        return screen
    }

    private fun confirm(screen: AccountCancellationActivity, code: String) {
        app.type(app.find(screen, "edit_verify"), code)
        app.click(screen, "btn_ok")
    }

    @Test
    fun theRightCodeRemovesTheAccountAndReturnsToSignIn() {
        val screen = codeSent()
        // Types back the exact code the cloud stored.
        confirm(screen, app.cloud.deletionCode(AppDriver.OWNER)!!)
        app.follow(AccountCancellationSuccessActivity::class.java)
        assertFalse(app.cloud.hasAccount(AppDriver.OWNER))
        // After five seconds the account's tokens are dropped and sign-in is the only screen
        val login = app.follow(LoginActivity::class.java)
        assertEquals("login", login.webType)
        // With "" as the default, this passes whether the token was cleared or removed.
        assertEquals("", MmkvUtils.getValue("sp_dm_access_token", ""))
    }

    @Test
    fun aWrongCodeIsAnErrorAndKeepsTheAccount() {
        val screen = codeSent()
        val right = app.cloud.deletionCode(AppDriver.OWNER)!!
        // Picks a code that always differs from the right one: "111111" if the right code is
        // "000000", otherwise "000000".
        confirm(screen, if (right == "000000") "111111" else "000000")
        app.waitUntil("the code error") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.toast_code_error) }
        // generateSequence stops at the first null, so this drains every activity start recorded
        // on the application and keeps each target class name.
        val started = generateSequence { shadowOf(screen.application).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
        assertFalse(started.toString(), AccountCancellationSuccessActivity::class.java.name in started)
        assertFalse(screen.isFinishing)
        assertTrue(app.cloud.hasAccount(AppDriver.OWNER))
    }

    @Test
    fun aCodeThatCannotBeSentIsANetworkError() {
        val screen = codeScreen()
        // With the cloud stopped, the send request cannot succeed.
        app.cloud.stop()
        app.click(screen, "btn_send_verify")
        app.waitUntil("the error toast") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.toast_server_network_error) }
        assertFalse(screen.isFinishing)
    }
}
