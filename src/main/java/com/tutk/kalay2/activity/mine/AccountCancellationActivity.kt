/*
 * Drives account deletion. The user requests a verification code for the stored account, waits out
 * a countdown, then types the code and confirms. The send button's label follows
 * countdownLiveData, and the confirm button stays disabled until the code field has text. On
 * success the cancellation-success screen opens, while a 400 from the cancellation call shows a
 * wrong-code toast.
 */
package com.tutk.kalay2.activity.mine

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityAccountCancellationBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.util.ActivityNavigator
import app.util.LogUtil
import app.util.MmkvUtils
import app.util.WindowUtil
import com.tutk.zowee.R

class AccountCancellationActivity : BaseActivity<ActivityAccountCancellationBinding, AccountCancellationViewModel>() {

    private val verifyCodeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val nLength = s?.length ?: 0
            // Null text counts as empty, so the button stays off.
            binding.btnOk.isEnabled = nLength > 0
        }
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_account_cancellation)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(::handleCancelBack)
    }

    override fun initView() {
        binding.editVerify.addTextChangedListener(verifyCodeWatcher)
        binding.btnSendVerify.setOnClickListener(::sendVerifyCode)
        // The button starts disabled because the watcher only runs after the first edit.
        binding.btnOk.isEnabled = false
        binding.btnOk.setOnClickListener(::confirmCancellation)
    }

    override fun initData() {
        viewModel.countdownLiveData.observe(this) {
            // Zero marks the end of a countdown and offers a resend. Any other value shows the
            // seconds left.
            if (it == 0) {
                binding.btnSendVerify.text = getString(R.string.btn_resend_code)
            } else {
                binding.btnSendVerify.text = it.toString()
            }
        }
    }

    //关闭
    private fun handleCancelBack(view: View) {
        finish()
    }

    //发送验证码
    private fun sendVerifyCode(view: View) {
        val countdown = viewModel.countdownLiveData.value
        // Before any countdown has run the value is null, which counts as zero, so the first send
        // goes through. While seconds remain, taps are ignored.
        if ((countdown ?: 0) > 0){
            return
        }
        viewModel.setLoading(true)
        val userAccount = MmkvUtils.getValue("sp_user_account", "")
        LogUtil.instance.logInfoWithTag(tag, " apiSendVerify---      userAccount= $userAccount")
        // The countdown starts only in the success callback, so a failed request does not lock
        // sending for a minute.
        viewModel.repository.apiSendVerify(userAccount, viewModel.getLanguageCode()) {
            viewModel.startCountdown()
            viewModel.setLoading(false)
        }
    }

    //确定注销
    private fun confirmCancellation(view: View) {
        WindowUtil.hideSystemBars(this)
        binding.editVerify.clearFocus()
        val code = binding.editVerify.text.toString()
        val userAccount = MmkvUtils.getValue("sp_user_account", "")
        viewModel.repository.apiAccountCancellation(
            code, userAccount,
            viewModel.getLanguageCode()
        ) {
            ActivityNavigator.openAccountCancellationSuccess(this)
        }
    }

    override fun handleApiError(apiError: NotifyResult) {
        // Only a 400 from the cancellation call is treated as a wrong code here. Every other error
        // goes to the base handler.
        if (apiError.type == ApiAction.ApiAccountCancellation && apiError.code == 400){
            viewModel.setLoading(false)
            viewModel.showToastResource(R.string.toast_code_error)
            return
        }
        super.handleApiError(apiError)
    }
}
