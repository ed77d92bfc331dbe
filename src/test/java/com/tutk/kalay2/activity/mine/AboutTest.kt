/*
 * Tests the About screen, its legal and FAQ pages, and the user note shown at launch, all driven
 * through AppDriver under Robolectric. Most tests sign in, switch to the third tab and follow row
 * taps into HtmlWebActivity, then read that page's title and the URL its shadowed WebView last
 * loaded. Pages bundled with the app are also read back from assets to show the file exists and
 * has content. The debug toggle is checked through the MMKV key sp_open_debug, and the last test
 * compares FAQ addresses under two locale qualifiers.
 */
package com.tutk.kalay2.activity.mine

import android.text.Spanned
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.MmkvUtils
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.kalay2.activity.splash.AgreementLinkSpan
import com.tutk.kalay2.activity.splash.PrivacyLinkSpan
import com.tutk.kalay2.activity.splash.UserNoteActivity
import com.tutk.zowee.R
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
import org.robolectric.shadows.ShadowToast
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /** Signs in and opens About from the mine tab. */
    private fun about(): AboutActivity {
        // Tab index 2 is the mine tab; the wait makes sure tv_about exists before it is clicked.
        val main = app.signIn()
        app.tab(main, 2)
        app.waitUntil("the mine page") { main.findViewById<View>(R.id.tv_about) != null }
        app.click(main, "tv_about")
        return app.follow(AboutActivity::class.java)
    }

    /** Taps [row] on [from] and opens the web page it starts: its title and the address it loaded. */
    private fun page(from: android.app.Activity, row: String): Pair<String, String> {
        // The page is finished before returning, so the next row tap starts again from the calling
        // screen and the next follow finds a fresh HtmlWebActivity.
        app.click(from, row)
        val page = app.follow(HtmlWebActivity::class.java)
        val title = app.find<TextView>(page, "tv_title").text.toString()
        val url = shadowOf(app.find<WebView>(page, "webView")).lastLoadedUrl
        page.finish()
        return title to url
    }

    /** The text of a page bundled with the app, from its file:///android_asset/ address. */
    private fun asset(url: String): String {
        // Fails with the URL as the message when the page is not a bundled asset.
        assertTrue(url, url.startsWith("file:///android_asset/"))
        return app.current.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().readText()
    }

    private fun version(v: Int) = "${v ushr 24 and 255}.${v ushr 16 and 255}.${v ushr 8 and 255}.${v and 255}"

    @Test
    fun aboutShowsTheSdkVersionsAndFourQuickTapsOnTheLogoToggleDebug() {
        val about = about()
        // IOTC_Get_Version writes the version into the array's only element.
        val iotc = IntArray(1).also { IOTCAPIs.IOTC_Get_Version(it) }[0]
        val text = app.find<TextView>(about, "tv_version").text.toString()
        // The colon after each SDK name is the full-width one; an ASCII colon would not match the
        // screen's text.
        assertTrue(text, text.contains("AVAPIs：${version(AVAPIs.avGetAVApiVer())}"))
        assertTrue(text, text.contains("IOTCAPIs：${version(iotc)}"))

        val logo = app.find<View>(about, "image_logo")
        // Three quick taps are not enough: debug must still be off.
        repeat(3) { app.tap(logo) }
        assertFalse(MmkvUtils.getValue("sp_open_debug", false))
        app.tap(logo)
        assertTrue(MmkvUtils.getValue("sp_open_debug", false))
        // Lets the main looper run, so the toast is posted before it is read.
        app.idle()
        assertEquals(about.getString(R.string.toast_open_debug_mode), ShadowToast.getTextOfLatestToast())
        // Four more taps switch debug off again.
        repeat(4) { app.tap(logo) }
        assertFalse(MmkvUtils.getValue("sp_open_debug", false))
    }

    @Test
    fun aboutsLegalRowsOpenTheirPages() {
        val about = about()
        // Each assertion compares the page title and the loaded URL together as one pair.
        assertEquals(about.getString(R.string.title_privacy_policy) to HtmlWebViewModel.getPrivacyPolicyUrl(), page(about, "tv_privacy_policy"))
        assertEquals(about.getString(R.string.title_terms_of_use) to HtmlWebViewModel.getTermsOfUseUrl(), page(about, "tv_user_agreement"))
        val (title, url) = page(about, "tv_open_license")
        assertEquals(about.getString(R.string.text_open_source_license), title)
        assertTrue(url, url.endsWith("us/pribemex_app_open_source_license_us.html"))
        assertTrue(asset(url).isNotBlank())
    }

    @Test
    fun theUserNoteShowsItsPageAndItsLinksOpenThePagesWithAWayBackToSignIn() {
        // Launching without signing in shows UserNoteActivity first.
        app.launch()
        val note = app.follow(UserNoteActivity::class.java)
        val url = shadowOf(app.find<WebView>(note, "webView")).lastLoadedUrl
        assertTrue(url, url.endsWith("us/user_note_us.html"))
        assertTrue(asset(url).isNotBlank())
        val tips = app.find<TextView>(note, "tv_tips")
        val spans = tips.text as Spanned
        // tv_tips must hold exactly one span of each class. Clicking it opens the matching page,
        // which hides the back arrow, offers "back to login" instead, and closes when that is
        // tapped.
        for ((span, pageUrl) in listOf(PrivacyLinkSpan::class.java to HtmlWebViewModel.getPrivacyPolicyUrl(),
                AgreementLinkSpan::class.java to HtmlWebViewModel.getTermsOfUseUrl())) {
            spans.getSpans(0, spans.length, span).single().onClick(tips)
            val page = app.follow(HtmlWebActivity::class.java)
            assertEquals(pageUrl, shadowOf(app.find<WebView>(page, "webView")).lastLoadedUrl)
            assertEquals(View.GONE, app.find<View>(page, "btn_left").visibility)
            assertEquals(page.getString(R.string.text_back_to_login), app.find<TextView>(page, "tv_left").text.toString())
            app.click(page, "tv_left")
            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun faqCategoriesListTheirQuestionsAndEachQuestionOpensItsOwnPage() {
        val about = about()
        app.click(about, "tv_normal_question")
        val faq = app.follow(NormalQuestionActivity::class.java)
        app.click(faq, "tv_connect")
        val connect = app.follow(NormalQuestion2Activity::class.java)
        assertEquals(faq.getString(R.string.text_faq_connection), app.find<TextView>(connect, "tv_title").text.toString())
        val rows = app.find<LinearLayout>(connect, "layout_linear")
        // The connection category lists four questions, and the first is about device status.
        assertEquals(4, rows.childCount)
        assertEquals(faq.getString(R.string.text_description_device_status), rows.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        connect.finish()

        // Every question of "more questions" has a page of its own
        app.click(faq, "tv_more_question")
        val more = app.follow(NormalQuestion2Activity::class.java)
        val list = app.find<LinearLayout>(more, "layout_linear")
        // Opens each question of "more questions" in turn and collects the URL it loaded,
        // finishing each page before tapping the next row.
        val urls = (0 until list.childCount).map {
            app.tap(list.getChildAt(it))
            val page = app.follow(HtmlWebActivity::class.java)
            assertEquals(page.getString(R.string.text_common_problems), app.find<TextView>(page, "tv_title").text.toString())
            shadowOf(app.find<WebView>(page, "webView")).lastLoadedUrl.also { page.finish() }
        }
        // 13 rows, all https, and 13 distinct URLs, so no two questions share a page.
        assertEquals(13, urls.size)
        assertTrue(urls.toString(), urls.all { it.startsWith("https://") })
        assertEquals(13, urls.toSet().size)

        // A hot question opens its page directly
        val (_, hot) = page(faq, "layout_hot_01")
        // The hot question's page is the common-problems URL for that question's string.
        assertEquals(HtmlWebViewModel.getCommonProblemsUrl(R.string.text_forget_device_pwd), hot)
        assertTrue(hot.isNotEmpty())
    }

    @Test
    fun aGermanUserGetsNoChineseFaqPage() {
        // setQualifiers changes the locale that getCommonProblemsUrl sees, so the same question
        // gives one URL under zh and, as required, a different one under de.
        RuntimeEnvironment.setQualifiers("zh")
        val chinese = HtmlWebViewModel.getCommonProblemsUrl(R.string.text_why_no_notification)
        RuntimeEnvironment.setQualifiers("de")
        assertNotEquals(chinese, HtmlWebViewModel.getCommonProblemsUrl(R.string.text_why_no_notification))
    }
}
