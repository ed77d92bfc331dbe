/*
 * Fills the camera settings screen with one view per settings.group1 flag of the current device's
 * profile. initData observes profileState, and each non-null profile clears the container and
 * rebuilds it. The first item added has its divider line hidden, and each item slides in with a
 * staggered start offset.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import android.view.animation.AnimationUtils
import app.profile.ProfileHelp
import app.util.LogUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivitySettingCameraBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class CameraSettingActivity :
    BaseActivity<ActivitySettingCameraBinding, CameraSettingViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.text_camera_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        viewModel.profileState.observe(this) {
            if (it == null) {
                return@observe
            }
            binding.layoutGroup.removeAllViews()
            val group1 = it.description.settings.group1
            // The first item starts with a negative offset, each next one 50 ms later
            var delayTime = -50L
            for (group in group1) {
                LogUtil.logInfoWithTag(
                    tag,
                    "[settings.group1]   ----group.flag:${group.flag} "
                )
                val settingItem = ProfileHelp.createSettingItem(this, group.flag)
                if (settingItem != null) {
                    binding.layoutGroup.addView(settingItem)
                    startItemAnimation(settingItem, delayTime)
                    // The container was emptied above, so a child count of 1 means this is the
                    // first item.
                    if (binding.layoutGroup.childCount == 1) {
                        settingItem.hideLine()
                    }
                    // Advanced only when a view was created, so skipped flags leave no gap: three
                    // created items start at -50, 0 and 50 ms.
                    delayTime += 50
                }
            }
        }
    }

    override fun initView() {

    }

    fun startItemAnimation(view: View, delayMillis: Long) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.right_in)
        animation.startOffset = delayMillis
        view.startAnimation(animation)
    }
}
