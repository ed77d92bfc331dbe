/*
 * Shows the change-password form and sends the three trimmed fields to the view model when the
 * next button is clicked, with rapid repeat clicks ignored. Success and failure come back by two
 * separate paths. Success arrives through the repository's changePasswordLiveData, observed in
 * initData, which ends loading, shows a toast and closes the screen. Failures arrive through
 * handleApiError, which turns change-password errors into toasts before the base handler runs.
 */
package com.tutk.kalay2.activity.mine

import api.livedata.ApiAction
import api.livedata.NotifyResult
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityAccountChangePasswordBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import org.json.JSONObject
import app.util.ClickDebouncer
import java.net.HttpURLConnection

class AccountChangePassWordActivity : BaseActivity<ActivityAccountChangePasswordBinding, AccountChangePassWordViewModel>() {


    override fun setupActionBar(actionbarLayout: ActionbarLayout) {
        actionbarLayout.bind.tvTitle.text = getString(R.string.title_change_pwd)
    }

    override fun initView() {
        binding.btnNext.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            // Each field is trimmed here, so leading or trailing spaces never count toward the
            // view model's emptiness, matching or length checks.
            viewModel.changePassword(binding.editOldPwd.text.toString().trim(),
                binding.editNewPwd.text.toString().trim(),
                binding.editConfirmPwd.text.toString().trim())
        }
        binding.btnBack.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            finish()
        }
    }

    override fun initData() {
        // The change was accepted: end loading, tell the user and close the form.
        viewModel.repository.changePasswordLiveData.observe(this) {
            viewModel.setLoading(false)
            viewModel.showToastResource(R.string.toast_update_successed)
            finish()
        }
    }

    override fun handleApiError(apiResult: NotifyResult) {
        when (apiResult.type) {
            ApiAction.ApiChangeAccountPassWord -> {
                // For a 400 response, msg is parsed as JSON holding an "error" object. An error
                // code of -1001 shows the code-error toast, and any other code, or a missing one
                // (read as -1), shows the generic failure toast.
                if (apiResult.code == HttpURLConnection.HTTP_BAD_REQUEST) {
                    try {
                        val result=JSONObject(apiResult.msg)
                        val error=JSONObject(result.getJSONObject("error").toString())
                        val codeError=error.optInt("code", -1)
                        if (codeError==-1001){
                            viewModel.showToastResource(R.string.toast_code_error)
                        }else{
                            viewModel.showToastResource(R.string.toast_setting_failed)
                        }
                        viewModel.setLoading(false)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    // Returning here keeps the base handler from also processing this 400
                    // response.
                    return
                }else{
                    viewModel.setLoading(false)
                    viewModel.showToastResource(R.string.toast_setting_failed)
                }
            }
            else -> {}
        }
        // Other API actions, and change-password failures other than 400, still reach the base
        // handler, in the second case after the local toast.
        super.handleApiError(apiResult)
    }
}
