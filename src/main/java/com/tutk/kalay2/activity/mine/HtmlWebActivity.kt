/*
 * Shows a web page in a WebView chosen by the "web_url_type" intent extra, and adjusts the action
 * bar and extra controls for that type. setupActionBar stores the action bar. initView then
 * configures the WebView, applies the per-type title and loads the URL the view model resolves
 * from the type and a resource id. Title changes take effect only if setupActionBar has already
 * stored the action bar. On destroy, the WebView's cache, history and form data are cleared.
 */
package com.tutk.kalay2.activity.mine

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebSettings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityHtmlWebBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import app.util.ActivityNavigator
import app.util.ScreenUtil

class HtmlWebActivity : BaseActivity<ActivityHtmlWebBinding, HtmlWebViewModel>() {
    /**
     * Stays null until setupActionBar runs; applyUrlTypeTitle changes nothing while it is null.
     */
    var actionbarLayout: ActionbarLayout?=null


    override fun setupActionBar(actionbarLayout: ActionbarLayout) {
        this.actionbarLayout=actionbarLayout
        actionbarLayout.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbarLayout.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // Compatibility mode lets a secure page load some insecure subresources, such as images,
        // instead of blocking all mixed content.
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Page loading and navigation events are handled by the view model's client, not by this
        // activity.
        binding.webView.webViewClient = viewModel.webViewClient

        // With no extras, no page is loaded and the title is left unchanged. Missing keys read as
        // false, an empty string and 0.
        intent.extras?.let { bundle ->
            val isLogin = bundle.getBoolean("web_type_isLogin")
            val urlType: String = bundle.getString("web_url_type", "")
            val resId = bundle.getInt("web_type_name_ids")

            // The title is set before loading starts, so it appears without waiting for the page.
            applyUrlTypeTitle(urlType, isLogin)
            binding.webView.loadUrl(viewModel.resolveUrl(urlType, resId))
        }
    }

    override fun initData() {

    }

    fun applyUrlTypeTitle(urlType: String, isLogin: Boolean) {
        // Types without a branch, and the automatic-renewal type whose branch is empty, leave the
        // title as it was. Each terms branch reached from the login flow hides the back button,
        // shows a "back to login" label with the back arrow instead and clears the title.
        actionbarLayout?.let { layoutBinding ->
            when (urlType) {
                "pribemex_app_agreement_terms" -> {
                    if (isLogin) {
                        actionbarLayout?.bind?.btnLeft?.visibility = View.GONE
                        actionbarLayout?.bind?.tvLeft?.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.btn_navigation_back
                            ), null, null, null
                        )
                        actionbarLayout?.bind?.tvLeft?.text = getString(R.string.text_back_to_login)
                        actionbarLayout?.bind?.tvLeft?.setOnClickListener {
                            finish()
                        }
                        layoutBinding.bind.tvTitle.text = ""
                    } else {
                        layoutBinding.bind.tvTitle.text = getString(R.string.title_terms_of_use)
                    }
                }

                "pribemex_app_privacy_terms" -> {
                    if (isLogin) {
                        actionbarLayout?.bind?.btnLeft?.visibility = View.GONE
                        actionbarLayout?.bind?.tvLeft?.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.btn_navigation_back
                            ), null, null, null
                        )
                        actionbarLayout?.bind?.tvLeft?.text = getString(R.string.text_back_to_login)
                        actionbarLayout?.bind?.tvLeft?.setOnClickListener {
                            finish()
                        }
                        layoutBinding.bind.tvTitle.text = ""
                    } else {
                        layoutBinding.bind.tvTitle.text = getString(R.string.title_privacy_policy)
                    }
                }

                "account_cancellation" -> {
                    // Account cancellation adds a gray background and a next button. The button
                    // opens the cancellation screen without finishing this one, so returning shows
                    // this page again.
                    binding.viewGrayBg.visibility = View.VISIBLE
                    binding.btnOk.visibility = View.VISIBLE
                    binding.btnOk.text = getString(R.string.btn_next)
                    binding.btnOk.setOnClickListener {
                        ActivityNavigator.openAccountCancellation(this)
                    }

                    layoutBinding.bind.tvTitle.text = getString(R.string.title_account_cancellation)

                    val layoutParams =
                        binding.webView.layoutParams as ConstraintLayout.LayoutParams
                    // -1 clears the bottom-to-parent constraint. The WebView then ends 10 dp above
                    // the button and does not sit behind it.
                    layoutParams.bottomToBottom = -1
                    layoutParams.bottomToTop = binding.btnOk.id
                    layoutParams.bottomMargin = ScreenUtil.dpToPx(10f).toInt()
                    binding.webView.layoutParams = layoutParams
                }

                "coupon_details_common_problems" -> {
                    layoutBinding.bind.tvTitle.text = getString(R.string.title_coupon_details)
                }

                "common_problems" -> {
                    layoutBinding.bind.tvTitle.text = getString(R.string.text_common_problems)
                }

                "cloud_common_problems" -> {
                    layoutBinding.bind.tvTitle.text = getString(R.string.text_common_problems)
                }

                "automatic_renewa_service_agreement" -> {

                }

                "cloud_storage_service_terms" -> {
                    layoutBinding.bind.tvTitle.text =
                        getString(R.string.text_cloud_service_terms)
                }

                "qr_code_problems" -> {
                    layoutBinding.bind.tvTitle.text = getString(R.string.text_recognize_qrcode_faq)
                }

                "feedback" -> {
                    layoutBinding.bind.tvTitle.text = getString(R.string.text_feekback)
                }

                "pribemex_app_open_source_license_us" -> {
                    layoutBinding.bind.tvTitle.text =
                        getString(R.string.text_open_source_license)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base onDestroy, so binding must still be usable at that point. Passing
        // true also removes disk-cached files, so the next visit fetches the page again.
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        binding.webView.clearFormData()
    }

}
