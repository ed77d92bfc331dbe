package com.tutk.kalay2.activity.event

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityInputPasswordBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class InputPasswordActivity : BaseActivity<ActivityInputPasswordBinding, InputPasswordViewModel>() {
    private fun onBackClicked(v: View) {
        finish()
    }

    /**
     * A persistent current device skips the repository. The typed text is stored as its devicePassword
     * and the screen finishes with RESULT_OK. Anything else goes through submitPwd.
     */
    private fun onConfirmClicked(v: View) {
        val pwd = binding.editPwd.text.toString()
        val cfg = PlayerViewModel.currentDevice
        if (cfg != null && cfg.persistent) {
            cfg.devicePassword = pwd
            setResult(RESULT_OK)
            finish()
            return
        }
        viewModel.submitPwd(pwd)
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_enter_pwd)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { v -> onBackClicked(v) }
        actionbar.bind.tvRight.setText(getString(R.string.btn_ok))
        // Starts disabled. The watcher in initView enables it only while the field holds at least
        // one character.
        actionbar.bind.tvRight.setEnabled(false)
        actionbar.bind.tvRight.setTextColor(getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener { v -> onConfirmClicked(v) }
    }

    /**
     * Runs on each account-name emission. The emitted value is ignored: the field text becomes the
     * devicePassword, and the loading state set by submitPwd is cleared.
     */
    private fun onPwdResult(result: String) {
        val pwd = binding.editPwd.text.toString()
        val cfg = PlayerViewModel.currentDevice
        cfg?.devicePassword = pwd
        viewModel.setLoading(false)
        setResult(RESULT_OK)
        finish()
    }

    override fun initView() {
        binding.editPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.layoutActionbar.bind.tvRight.setEnabled(s != null && s.length > 0)
            }
        })
    }

    override fun initData() {
        viewModel.repository.getAccountNameLive().observe(this) { result -> this@InputPasswordActivity.onPwdResult(result) }
    }

}
