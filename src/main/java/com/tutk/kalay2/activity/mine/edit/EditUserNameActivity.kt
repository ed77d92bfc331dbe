/*
 * Lets the user change the display name, prefilling the field from the "user_name" extra. Each
 * edit updates whether the OK button is enabled and whether the clear icon is shown. Tapping OK
 * sends the text through the view model's repository. When updateName calls back, a toast is
 * shown, the same text returns to the caller as the "user_name" extra with RESULT_OK, and the
 * screen finishes. The back button finishes with no result.
 */
package com.tutk.kalay2.activity.mine.edit

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityEditUserNameBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import app.util.WindowUtil

class EditUserNameActivity : BaseActivity<ActivityEditUserNameBinding, EditUserNameViewModel>() {
    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.apply {
            bind.tvTitle.setText(R.string.title_change_name)
            bind.tvRight.setText(R.string.btn_ok)
            bind.tvRight.setTextColor(
                this@EditUserNameActivity.resources.getColorStateList(R.color.selector_black_main, null)
            )
            bind.tvRight.setOnClickListener {
                // The result and finish happen only inside this callback, so the screen stays open
                // until updateName invokes it.
                viewModel.repository.updateName(binding.editName.text.toString()) {
                    viewModel.showToastResource(R.string.toast_update_successed)

                    setResult(
                        RESULT_OK,
                        Intent().putExtra("user_name", binding.editName.text.toString())
                    )
                    finish()
                }
            }

            bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            bind.btnLeft.setOnClickListener { finish() }
        }
    }

    override fun initView() {
        intent.extras?.apply {
            binding.editName.setText(getString("user_name"))
            binding.editName.requestFocus(binding.editName.text?.length ?: 0)
        }

        binding.editName.filters = arrayOf(WindowUtil.spaceFilter)
        // The watcher is attached after the prefill, so the initial setText does not trigger
        // updateButtonStates.
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                updateButtonStates()
            }
        })

        binding.imageClear.setOnClickListener { binding.editName.setText("") }
    }

    override fun initData() {

    }

    private fun updateButtonStates() {
        // Both controls follow one rule: an empty field disables OK and hides the clear icon, and
        // any character enables OK and shows the icon.
        binding.layoutActionbar.bind.tvRight.isEnabled = (binding.editName.text?.length ?: 0) > 0
        binding.imageClear.visibility =
            if ((binding.editName.text?.length ?: 0) > 0) View.VISIBLE else View.GONE
    }
}
