package com.tutk.kalay2.activity.mine

import android.view.View
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityAboutBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import app.aldedex.TutkClientManager
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.DateFormatUtil
import com.tutk.zowee.R

class AboutActivity : BaseActivity<ActivityAboutBinding, AboutViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_about)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(::handleBackClick)
    }

    override fun initView() {
        // 设置版本号
        val avVersion = TutkClientManager.avApiVersion
        val iotcVersion = TutkClientManager.iotcVersion
        // The app version is a fixed literal, while the two API versions are read from the client
        // manager at runtime, each on its own line.
        binding.tvVersion.text = getString(R.string.text_version) + "：1.0.0.10" + "\nAVAPIs：$avVersion" + "\nIOTCAPIs：$iotcVersion";

        // 连续点击LOGO
        binding.imageLogo.setOnClickListener(::handleLogoClick)

        // 公司
        binding.tvCompanyInformation.text = String.format(
            getString(R.string.text_copyright),
            DateFormatUtil.formatTime(System.currentTimeMillis(), "yyyy")
        )

        // 隐私政策
        binding.tvPrivacyPolicy.text = getString(R.string.text_user_note_privacy)
        binding.tvPrivacyPolicy.setOnClickListener(::openPrivacyPolicy)

        // 用户协议
        binding.tvUserAgreement.text = getString(R.string.text_user_note_terms)
        binding.tvUserAgreement.setOnClickListener(::openUserAgreement)

        // 开源协议
        binding.tvOpenLicense.setOnClickListener(::openOpenSourceLicense)

        // 使用帮助
        binding.tvNormalQuestion.setOnClickListener(::openHelpCenter)

        // 问题反馈
        binding.tvFeedback.setOnClickListener(::openFeedback)
    }

    //关闭界面
    private fun handleBackClick(view: View) {
        finish()
    }

    //打开隐私政策
    private fun openPrivacyPolicy(view: View) {
        // Each row handler first asks ClickDebouncer whether this tap counts as rapid, and drops
        // it if so before any navigation.
        if (ClickDebouncer.isRapidClick(view)) { return  }
        // Web rows open a page by a string key passed to openWebPage, with false as the third
        // argument in all four of them.
        ActivityNavigator.openWebPage(this, "pribemex_app_privacy_terms", false)
    }

    //打开用户协议
    private fun openUserAgreement(view: View) {
        if (ClickDebouncer.isRapidClick(view)) { return  }
        ActivityNavigator.openWebPage(this, "pribemex_app_agreement_terms", false)
    }

    //打开开源协议
    private fun openOpenSourceLicense(view: View) {
        if (ClickDebouncer.isRapidClick(view)) { return  }
        ActivityNavigator.openWebPage(this, "pribemex_app_open_source_license_us", false)
    }

    //打开使用帮助
    private fun openHelpCenter(view: View) {
        if (ClickDebouncer.isRapidClick(view)) { return  }
        // Help is the one row that opens its own screen instead of a web page by key.
        ActivityNavigator.openNormalQuestion(this)
    }

    //打开问题反馈
    private fun openFeedback(view: View) {
        if (ClickDebouncer.isRapidClick(view)) { return  }
        ActivityNavigator.openWebPage(this, "feedback", false)
    }

    //连续点击LOGO
    private fun handleLogoClick(view: View) {
        // No debounce here, because every logo tap must reach the view model, which needs four
        // taps within one second.
        viewModel.toggleDebugModeOnTaps()
    }

    /**
     * Nothing is loaded here, since initView sets all the content.
     */
    override fun initData() {

    }
}
