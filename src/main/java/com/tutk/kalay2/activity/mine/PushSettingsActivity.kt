/*
 * Lets the user turn push notifications on or off. The choice is kept in MMKV under
 * "sp_open_push", and PushHelper is started or stopped to match. initView shows the stored value,
 * which defaults to on, and sends taps on the row label to onPushNotifyClick, which flips, saves
 * and applies the state.
 */
package com.tutk.kalay2.activity.mine

import android.view.View
import app.push2.PushHelper
import app.util.MmkvUtils
import app.util.WifiUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityPushSettingsBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class PushSettingsActivity: BaseActivity<ActivityPushSettingsBinding, PushSettingsViewModel>() {
    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPushNotifyClick(view: View) {
        // With no network nothing changes: the switch, the stored value and the push state stay as
        // they were, and only the failure toast shows.
        if (!WifiUtil.isNetworkConnected(this)) {
            viewModel.showToastResource(R.string.toast_setting_failed)
            return
        }
        // The new state comes from the switch, which initView loaded from storage, so a stored
        // true gives enable = false and stops push.
        var enable = !binding.btnSwitch.isChecked
        binding.btnSwitch.isChecked = enable
        MmkvUtils.putValue("sp_open_push", enable)
        if (enable) {
            PushHelper.startPush()
        } else {
            PushHelper.stopPush()
        }
        viewModel.showToastResource(R.string.toast_setting_successed)
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_faq_notification)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(this::onBackClick)
    }

    override fun initView() {
        binding.btnSwitch.isChecked = MmkvUtils.getValue("sp_open_push", true)
        // The switch only reflects the state; toggling goes through the row click
        binding.btnSwitch.isEnabled = false
        binding.tvPushNotify.setOnClickListener(this::onPushNotifyClick)
    }

    override fun initData() {

    }
}
