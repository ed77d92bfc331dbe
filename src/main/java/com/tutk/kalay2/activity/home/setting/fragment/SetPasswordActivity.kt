/*
 * Lets the user change the device password through three space-filtered fields and an OK action in
 * the action bar. A shared PasswordTextWatcher calls refreshInputState after each edit. That call
 * enables OK only when all three fields are non-empty, and shows each clear icon only for a
 * non-empty field. OK sends the three raw texts to the view model. When the repository's
 * updateDeviceLiveData emits, the screen stops loading, shows a success toast, stores the new
 * password on the current device and closes.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.text.InputFilter
import android.view.View
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingChangePasswordBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import app.util.ClickDebouncer
import app.util.WindowUtil

class SetPasswordActivity : BaseActivity<FragmentSettingChangePasswordBinding, SetPasswordViewModel>() {
    override fun setupActionBar(actionbar: ActionbarLayout) {
        with(actionbar.bind) {
            tvTitle.text = getString(R.string.text_change_pwd)
            btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            btnLeft.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) {
                    return@setOnClickListener
                }
                finish()
            }
            tvRight.text = getString(R.string.btn_ok)
            tvRight.setTextColor(resources.getColorStateList(R.color.selector_black_main, null))
            tvRight.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) {
                    return@setOnClickListener
                }
                // The three texts are passed unchanged. This activity checks nothing about them
                // beyond the non-empty rule in refreshInputState.
                viewModel.changePassword(
                    binding.editOldPassword.text.toString(),
                    binding.editNewPassword.text.toString(),
                    binding.editConfirmPassword.text.toString()
                )
            }
        }
    }

    override fun initView() {
        val spaceFilter: InputFilter = WindowUtil.spaceFilter
        // Assigning filters replaces any filters set in the layout, so each field keeps only the
        // space filter.
        binding.editOldPassword.filters = arrayOf(spaceFilter)
        binding.editNewPassword.filters = arrayOf(spaceFilter)
        binding.editConfirmPassword.filters = arrayOf(spaceFilter)
        binding.editOldPassword.addTextChangedListener(passwordWatcher)
        binding.editNewPassword.addTextChangedListener(passwordWatcher)
        binding.editConfirmPassword.addTextChangedListener(passwordWatcher)
        // Clearing a field with setText("") also fires the watcher, which hides that clear icon
        // and disables OK.
        binding.imageOldClear.setOnClickListener {
            binding.editOldPassword.setText("")
        }
        binding.imageNewClear.setOnClickListener {
            binding.editNewPassword.setText("")
        }
        binding.imageConfirmClear.setOnClickListener {
            binding.editConfirmPassword.setText("")
        }
        val text = binding.editOldPassword.text
        binding.editOldPassword.requestFocus(text?.length ?: 0)
        // This runs once here so the OK button and clear icons match the fields before any edit.
        refreshInputState()
    }

    override fun initData() {
        viewModel.repository.updateDeviceLiveData.observe(this) {
            viewModel.setLoading(false)
            viewModel.showToastResource(R.string.toast_setting_successed)
            // The new password is read from the field when the update succeeds, not at the moment
            // OK was tapped.
            PlayerViewModel.currentDevice?.devicePassword = binding.editNewPassword.text.toString()
            finish()
        }
    }

    fun refreshInputState() {
        val oldPwd = binding.editOldPassword.text.toString()
        val newPwd = binding.editNewPassword.text.toString()
        val confirmPwd = binding.editConfirmPassword.text.toString()
        // For example, old "a", new "b" and an empty confirm give false. A new password and
        // confirm that differ from each other still give true here.
        val canClick = oldPwd.isNotEmpty() && newPwd.isNotEmpty() && confirmPwd.isNotEmpty()
        binding.layoutActionbar.bind.tvRight.isEnabled = canClick
        binding.imageOldClear.visibility = if (oldPwd.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imageNewClear.visibility = if (newPwd.isNotEmpty()) View.VISIBLE else View.GONE
        binding.imageConfirmClear.visibility =
            if (confirmPwd.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The watcher is created with this activity instance and shared by all three fields. It keeps
     * no per-field state and only triggers a full refresh.
     */
    val passwordWatcher: PasswordTextWatcher = PasswordTextWatcher(this)
}
