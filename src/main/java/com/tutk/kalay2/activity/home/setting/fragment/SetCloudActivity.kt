/*
 * Shows a cloud setting screen. Its switch edits a pending on/off value in SetCloudViewModel, and
 * its OK button sends that value to the device. The switch and the model form a loop: user touches
 * call setCloudEnabled, and each switchState value the model posts is written back to the switch.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingCloudBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R
import app.util.ClickDebouncer
import app.util.LogUtil

class SetCloudActivity : BaseActivity<FragmentSettingCloudBinding, SetCloudViewModel>() {
    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_cloud_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            // Back closes the screen without sending, so an edit not yet confirmed with OK is not
            // sent.
            if (!ClickDebouncer.instance.isRapidClick(it)) finish()
        }
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setOnClickListener {
            if (!ClickDebouncer.instance.isRapidClick(it)) {
                viewModel.sendCmd()
            }
        }
    }


    override fun initView() {
        binding.btnSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
                button?.let {
                    LogUtil.instance.logInfoWithTag(logTag, "onCheckedChanged    isChecked:$isChecked      ${it.isPressed}")
                    // Only user presses reach the model. The switchState observer sets isChecked
                    // without a press, so its changes do not loop back into setCloudEnabled.
                    if (it.isPressed) {
                        viewModel.setCloudEnabled(isChecked)
                    }
                }
            }
        })
    }

    override fun initData() {
        viewModel.switchState.observe(this) { binding.btnSwitch.isChecked = it }
    }
}
