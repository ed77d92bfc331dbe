/*
 * Supplies the WebView client and URLs for the sign-in web pages, and turns intercepted
 * navigations into repository calls and activity events. shouldOverrideUrlLoading passes each URL
 * to handleUrl, which either starts a token request for an authorization code or sets one of two
 * flags. The client then checks those flags in order: a password change logs out, and a back
 * request posts finishEvent. After that it blocks the redirect URL so the page stops while the
 * request runs. Neither flag is ever reset, so once set it governs every later navigation.
 */
package com.tutk.kalay2.activity.login

import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import app.util.LogUtil
import app.util.MmkvUtils

class LoginViewModel : BaseViewModel() {

    // 密码修改成功标识
    private var passwordChangeSuccess = false

    /**
     * Set by handleUrl when a URL contains "?back".
     */
    private var backRequested = false

    /**
     * Posted with null; the activity's observers react to the event only, not its value.
     */
    val finishEvent: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    // 页面打开过程出现很多情况的回调
    val dismissEvent: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    // 简体中文标识
    private val simplifiedChineseTag = "zh-CN"

    // 繁体中文标识
    private val traditionalChineseTag = "zh-TW"

    // 香港标识
    private val hongKongTag = "zh-HK"

    // 澳门标识
    private val macauTag = "zh-MO"

    /**
     * 获取语言code
     */
    fun getWebLanguageCode(): String {
        // On API 24 and above, locales[0] is the first preferred locale; older versions read the
        // single deprecated locale field.
        @Suppress("DEPRECATION")
        val language =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) KalayApplication.instance.currentApplication().resources.configuration.locales[0].language
            else KalayApplication.instance.currentApplication().resources.configuration.locale.language

        LogUtil.instance.logInfoWithTag(TAG, "getLanguage    language:${language}")

        // Only the language part is compared, so zh-TW and zh-HK also map to "zh-cn". A "pt"
        // device, for example, gets "en-us".
        return when (language) {
            "zh" -> "zh-cn"
            "it" -> "it"
            "de" -> "de"
            "fr" -> "fr"
            "es" -> "es"
            else -> "en-us"
        }
    }

    fun getWebUrl(webType: String): String {
        // Only the login URL carries the language code. An unknown type gives "", which the
        // activity still passes to loadUrl.
        val url = when (webType) {
            "login" -> "https://portal.example/api/v1/auth/authorize/?response_type=code&state=1234&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&redirect_uri=https://redirect.example/playground/authorization-code.html&scope=email&lang=" + getWebLanguageCode()
            "change_password" -> "https://portal.example/?changePW"
            else -> ""
        }
        LogUtil.instance.logInfoWithTag(TAG, "loadingUrl url: $url")
        return url
    }

    val webViewClient = object : WebViewClient() {

        // A main-frame load error raises dismissEvent; the other error callbacks only log.
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            LogUtil.instance.logError(TAG, "onReceivedError")
            // Failures of sub-resources are ignored, so only a page that fails to open shows the
            // error view.
            if (request?.isForMainFrame == true) {
                dismissEvent.postValue(null)
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            LogUtil.instance.logError(TAG, "onReceivedHttpError")
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            LogUtil.instance.logError(TAG, "onReceivedSslError")
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            LogUtil.instance.logWarning(TAG, "loadingUrl--shouldOverrideUrlLoading   url:$url")
            handleUrl(url)
            // The flags are checked after handleUrl, so a URL that sets a flag is acted on in the
            // same call. Returning false lets the WebView load that URL.
            if (passwordChangeSuccess) {
                KalayApplication.instance.logout()
                return false
            }
            if (backRequested) {
                finishEvent.postValue(null)
                return false
            }
            // 如果拦截到了固定url则阻止继续加载。
            if (url.startsWith("https://redirect.example/playground/authorization-code.html")) {
                LogUtil.instance.logWarning(TAG, "stop loading url, api requesting in background")
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }


    private fun isPasswordChangeUrl(url: String): Boolean {
        // Matches the marker anywhere in the URL, not only at the start of the query.
        return url.indexOf("?changePasswordSuccess") >= 0
    }

    private fun isBackUrl(url: String): Boolean {
        return url.indexOf("?back") >= 0
    }

    /**
     * For example, "…?code=ab12&state=1234" returns "ab12". Without "&state=", everything after
     * "code=" is returned, including any later parameters. Any exception is caught and yields
     * null.
     */
    private fun parseAuthCode(url: String): String? {
        return try {
            var startPos = url.indexOf("code=")
            if (startPos != -1) {
                startPos += "code=".length
                val substring = url.substring(startPos)
                var code: String? = substring
                if (code!!.contains("&state=")) {
                    val endPos = url.indexOf("&state=")
                    if (endPos != -1) {
                        code = url.substring(startPos, endPos)
                    }
                }
                code
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 拦截web页面加载地址，进行特殊处理
     */
    fun handleUrl(url: String) {
        // A code takes precedence over the flag URLs. A token is requested only when nothing is
        // stored under "sp_dm_access_token", so a repeated redirect with a stored token does
        // nothing.
        val code = parseAuthCode(url)
        if (!code.isNullOrEmpty()) {
            LogUtil.instance.logInfoWithTag(TAG, "parseCode code parsed")
            val dmToken: String = MmkvUtils.getValue("sp_dm_access_token", "")
            LogUtil.instance.logInfoWithTag(TAG, "parseCode--- dmToken empty = ${dmToken.isEmpty()}")
            if (dmToken.isEmpty()) {
                repository.fetchToken(code)
            }
        } else if (isPasswordChangeUrl(url)) {
            passwordChangeSuccess = true
        } else if (isBackUrl(url)) {
            backRequested = true
        }
    }
}
