/*
 * Shows the saved nickname and account read from MMKV, and links to password change, name editing
 * and an account cancellation web page. A name returned as a result for request code 105 is stored
 * in originalName and then displayed. The action bar back button and the hardware back key both go
 * through saveAndExit. saveAndExit reports RESULT_OK to the caller only when that returned name is
 * on screen.
 */
package com.tutk.kalay2.activity.mine.edit

import android.content.Intent
import android.view.KeyEvent
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityEditUserInfoBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import app.util.ActivityNavigator
import app.util.MmkvUtils

class EditUserInfoActivity : BaseActivity<ActivityEditUserInfoBinding, EditUserInfoViewModel>() {

    /**
     * Null until a name comes back for request 105, so saveAndExit cannot match it before then.
     */
    private var originalName: String? = null

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.apply {
            bind.tvTitle.setText(R.string.text_edit_profile)
            bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            bind.btnLeft.setOnClickListener { saveAndExit() }
        }
    }

    override fun initView() {
        binding.apply {
            tvUserName.text = MmkvUtils.getValue("sp_user_nickname", "")
            tvUserAccount.text = MmkvUtils.getValue("sp_user_account", "")

            tvChangePwd.setOnClickListener { ActivityNavigator.openChangePassword(this@EditUserInfoActivity) }
            tvUserName.setOnClickListener {
                ActivityNavigator.openEditUserName(this@EditUserInfoActivity, tvUserName.text.toString())
            }
            tvAccountCancellation.setOnClickListener {
                ActivityNavigator.openWebPage(this@EditUserInfoActivity, "account_cancellation", false)
            }
        }
    }

    override fun initData() {
    }

    private fun saveAndExit() {
        // The text as a string is never null, so this is false while originalName is null. It is
        // also false when a null name was shown as empty text. In either case no result is set.
        if (originalName == binding.tvUserName.text.toString()) {
            setResult(RESULT_OK)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            105 -> {
                if (resultCode == RESULT_OK) {
                    originalName = data?.getStringExtra("user_name")
                    binding.tvUserName.text = originalName
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit()
            // Returning true consumes the key, so the default back handling does not also run
            // after saveAndExit.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
