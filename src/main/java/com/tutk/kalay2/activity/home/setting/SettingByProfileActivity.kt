/*
 * Shows a device's settings as three groups of items built from a profile, and rebuilds them when
 * the view model reports connection or sharing changes. initView copies the from_liveview extra
 * into keepConnection before initData installs the observers. While online, connectedState fills
 * groups 1 and 2, and it fills group 3 from the profile only once. sharedDeviceState instead hides
 * groups 1 and 2 and leaves a single delete item in group 3. Failed device delete and
 * shared-device removal calls end the loading state and show a removal failure toast.
 */
package com.tutk.kalay2.activity.home.setting

import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.profile.ProfileHelp
import app.util.LogUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivitySettingByProfileBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class SettingByProfileActivity : BaseActivity<ActivitySettingByProfileBinding, SettingByProfileViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.tilte_setting)
        actionbar.bind.btnLeft.apply {
            setBackgroundResource(R.drawable.btn_navigation_back)
            setOnClickListener {
                finish()
            }
        }
    }

    override fun initView() {
        val extras = intent.extras
        // Missing extras or a missing key both give false.
        viewModel.keepConnection = extras?.getBoolean("from_liveview", false) ?: false
    }

    override fun initData() {

        // A shared device gets only a delete entry, but a later connectedState event sets the
        // visibility of groups 1 and 2 from online again.
        viewModel.sharedDeviceState.observe(this) {
            binding.layoutGroup01.visibility = View.GONE
            binding.layoutGroup02.visibility = View.GONE
            binding.layoutGroup03.visibility = View.VISIBLE

            binding.layoutGroup03.removeAllViews()

            // i starts at 1, so the delete item's animation starts 50 ms late.
            var i = 1
            // createSettingItem may return null, and then nothing is added.
            ProfileHelp.createSettingItem(this, "delete")?.let {
                it.startItemAnimation(i++ * 50L)
                binding.layoutGroup03.addView(it)
                if (binding.layoutGroup03.childCount == 1) {
                    it.hideLine()
                }
            }
        }

        // With no profile in the view model, the observer returns before changing any view.
        viewModel.connectedState.observe(this) { online ->
            val profileObj = viewModel.profile ?: return@observe

            binding.layoutGroup01.removeAllViews()
            binding.layoutGroup01.visibility = if (online) View.VISIBLE else View.GONE
            LogUtil.instance.logInfoWithTag(
                mTAG,
                "liveDataOnline  ---  online:$online"
            )

            // One counter staggers the items across groups 1, 2 and 3 in creation order: the first
            // item gets offset -50 ms, the next 0, then 50, and so on.
            var i = -1
            if (online) {
                ProfileHelp.createSettingItem(this, "camera_setting")?.let {
                    it.startItemAnimation(i++ * 50L)
                    binding.layoutGroup01.addView(it)
                    // A childCount of 1 means this is the group's first item, so its line is
                    // hidden.
                    if (binding.layoutGroup01.childCount == 1) {
                        it.hideLine()
                    }
                }
            }

            binding.layoutGroup02.removeAllViews()
            binding.layoutGroup02.visibility = if (online) View.VISIBLE else View.GONE
            if (online){
                // Items come from the profile's group2 list, one per flag, and flags for which
                // createSettingItem returns null are skipped.
                profileObj.description.settings.group2.forEach {
                    ProfileHelp.createSettingItem(this, it.flag)?.let { item ->
                        binding.layoutGroup02.addView(item)
                        item.startItemAnimation(i++ * 50L)
                        if (binding.layoutGroup02.childCount == 1) {
                            item.hideLine()
                        }
                    }
                }
            }

            // Group 3 is built only once. After that it stays visible, so later connection changes
            // leave it alone, including a delete item shown by sharedDeviceState.
            if (binding.layoutGroup03.visibility == View.VISIBLE) return@observe

            binding.layoutGroup03.visibility = View.VISIBLE
            binding.layoutGroup03.removeAllViews()

            profileObj.description.settings.group3.forEach {
                ProfileHelp.createSettingItem(this, it.flag)?.let { item ->
                    item.startItemAnimation(i++ * 50L)
                    binding.layoutGroup03.addView(item)
                    if (binding.layoutGroup03.childCount == 1) {
                        item.hideLine()
                    }
                }
            }
        }
    }

    override fun handleApiError(apiError: NotifyResult) {
        // Both delete paths end the same way, and every other action goes to the base class
        // handler.
        when (apiError.type) {
            ApiAction.ApiDeleteDevice -> {
                viewModel.setLoading(false)
                viewModel.showToastResource(R.string.toast_remove_device_failed)
            }

            ApiAction.ApiReceiverRemoveSharedDevice -> {
                viewModel.setLoading(false)
                viewModel.showToastResource(R.string.toast_remove_device_failed)
            }

            else -> super.handleApiError(apiError)
        }
    }

    private fun View.startItemAnimation(start: Long) {
        // A new animation is loaded for each view, so each can carry its own startOffset delay.
        AnimationUtils.loadAnimation(this@SettingByProfileActivity, R.anim.right_in).apply {
            startOffset = start
        }.also {
            startAnimation(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
