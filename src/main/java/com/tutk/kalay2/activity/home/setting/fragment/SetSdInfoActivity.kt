/*
 * Shows the SD card settings screen, with a back button in the action bar and two rows. One row
 * opens the recording settings and the other opens the SD card info, both through
 * ActivityNavigator. A click that ClickDebouncer.isRapidClick flags as rapid is dropped before any
 * navigation or finish.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import app.util.ActivityNavigator
import app.util.ClickDebouncer
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingSdBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class SetSdInfoActivity : BaseActivity<FragmentSettingSdBinding, SetSdInfoViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_sdcard_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            finish()
        }
    }

    override fun initView() {
        binding.layoutRecording.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            ActivityNavigator.openRecordingSettings(this)
        }
        binding.layoutSd.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            ActivityNavigator.openSdInfo(this)
        }
    }

    /**
     * Nothing is loaded here; the screen only navigates.
     */
    override fun initData() {
    }
}
