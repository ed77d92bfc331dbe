/*
 * Hosts a WebView that shows a sign-in or password-change page, chosen by the "web_type" intent
 * extra, and reacts to the token flow that the view model and its repository drive. initView
 * configures the WebView, loads the page and builds the error view. initData wires the observers:
 * a dm token value triggers fetchDmToken, a code result triggers exchangeCode, and a vsaas token
 * opens the main screen and closes this one. Load failures arrive through dismissEvent or
 * handleApiError and show a full-screen error view whose retry reloads the same URL.
 */
package com.tutk.kalay2.activity.login

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.LayoutInflater
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import api.livedata.ApiAction
import api.livedata.NotifyResult
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityLoginBinding
import com.tutk.pribemex2.databinding.LayoutActionbarBinding
import com.tutk.zowee.R
import app.util.ActivityNavigator
import app.util.LogUtil
import app.util.ScreenUtil
import app.webbridge.PrivacyBridge
import app.common.widget.NetworkErrorView
import app.common.widget.OnNetworkErrorRetryListener

class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {

    private var errorView: NetworkErrorView? = null
    var webType: String? = null
        private set
    private var jsCallbackFlag = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // Without extras the method returns here, so no page is loaded and no error view is built.
        // errorView then stays null, and the later showWithAnimation call on it does nothing.
        val b = intent.extras ?: return
        // A missing extra yields "", which getWebUrl maps to an empty URL.
        webType = b.getString("web_type", "")
        LogUtil.instance.logInfoWithTag(TAG, "登录类型：${webType}    language:${viewModel.getWebLanguageCode()}")
        mViewBinding.apply {

            webView.settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_DEFAULT
            }
            // The bridge is exposed to page script under the name "Android". Its callback only
            // stores the value it is given in jsCallbackFlag.
            webView.addJavascriptInterface(PrivacyBridge {
                jsCallbackFlag = it
            }, "Android")
            // The view model's client intercepts navigations and raises finishEvent or
            // dismissEvent, so page-driven decisions live there rather than in this activity.
            webView.webViewClient = viewModel.webViewClient
            webType?.let { webView.loadUrl(viewModel.getWebUrl(it)) }
        }
        setupErrorView()
    }

    override fun initData() {
        viewModel.repository.run {

            // Each observer starts the next step of the token chain: the dm token leads to
            // fetchDmToken, the code to exchangeCode, and the vsaas token to the main screen.
            dmTokenLive.observe(this@LoginActivity) {
                viewModel.repository.fetchDmToken()
            }

            codeLive.observe(this@LoginActivity) {
                viewModel.repository.exchangeCode(it.data.code)
            }

            vsaasTokenLive.observe(this@LoginActivity) {
                ActivityNavigator.instance.openMain(this@LoginActivity)
                finish()
            }
        }
        viewModel.finishEvent.observe(this) {
            finish()
        }
        viewModel.dismissEvent.observe(this) {
            viewModel.setLoading(false)
            errorView?.showWithAnimation()
        }
    }

    override fun handleApiError(apiError: NotifyResult) {
        // Only a dm-token failure goes through the base handling and still moves on to the main
        // screen. Every other API failure is routed through dismissEvent to show the error view.
        if (apiError.type == ApiAction.ApiGetDMToken) {
            super.handleApiError(apiError)
            ActivityNavigator.instance.openMain(this)
            finish()
        } else {
            // 打开登录页面失败
            viewModel.dismissEvent.postValue(null)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView's native resources; nothing may touch the WebView after this.
        mViewBinding.webView.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through WebView history; only when there is none does the key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun setupErrorView() {
        errorView = NetworkErrorView(this).apply {
            setOnNetworkErrorRetryListener(object : OnNetworkErrorRetryListener {
                override fun onRetry() {
                    errorView?.hideWithAnimation()
                    // Retry reloads the URL chosen in initView. If webType is null, nothing is
                    // loaded, but the error view is still hidden.
                    webType?.let { mViewBinding.webView.loadUrl(viewModel.getWebUrl(it)) }
                }
            })
        }
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        // The error view is added after the layout's existing children, so when shown it covers
        // the WebView at full size.
        mViewBinding.root.addView(errorView, layoutParams)
        // 页面会添加一个返回按钮
        if (webType == "change_password") {
            // The bar is inflated without a parent and given a 44dp height, so the password-change
            // screen can still be closed while the error view covers it.
            val binding = LayoutActionbarBinding.inflate(LayoutInflater.from(this@LoginActivity), null, false)
            binding.run {
                tvTitle.setText(R.string.text_change_pwd)
                btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
                btnLeft.setOnClickListener {
                    finish()
                }
            }
            errorView?.addView(binding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ScreenUtil.instance.dpToPx(44f).toInt()))
        }
    }
}
