/*
 * Shows the forgotten-device-password screen, where only the action bar does anything: it sets a
 * title and a back button that closes the activity, and the view and data setup are left empty.
 */
package com.tutk.kalay2.activity.home.add

import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityForgetPasswordBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class ForgetPasswordActivity : BaseActivity<ActivityForgetPasswordBinding, ForgetPasswordViewModel>() {
    override fun setupActionBar(actionbar: ActionbarLayout) {
        super.setupActionBar(actionbar)

        actionbar.bind.tvTitle.setText(R.string.text_forget_device_pwd)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    override fun initView() {

    }

    override fun initData() {

    }

}
