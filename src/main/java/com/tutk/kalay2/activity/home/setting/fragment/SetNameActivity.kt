/*
 * Renames the current device. The field starts with its display name, and the OK button passes the
 * trimmed text to SetNameViewModel.saveDeviceName. When the repository's updateDeviceLiveData
 * emits, the name is stored on the device, names are persisted through AlbumHelper, and the screen
 * closes.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.text.Editable
import android.text.TextWatcher
import app.util.ClickDebouncer
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.activity.mine.album.AlbumHelper
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingChangeNameBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class SetNameActivity: BaseActivity<FragmentSettingChangeNameBinding, SetNameViewModel>() {
    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(getString(R.string.title_modify_device_name))
        // set back button
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            // Rapid repeat taps are dropped, so finish is not called more than once.
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            finish()
        }
        actionbar.bind.tvRight.setText(getString(R.string.btn_ok))
        actionbar.bind.tvRight.setTextColor(getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            // save device name
            val deviceName = binding.editName.text.toString().trim()
            viewModel.saveDeviceName(deviceName)
        }
    }

    override fun initView() {
        PlayerViewModel.currentDevice?.let {
            binding.editName.setText(it.displayName)
        }
        binding.editName.addTextChangedListener(nameWatcher)
    }

    override fun initData() {
        // Every emission is treated as success; the new name is read again from the field rather
        // than from the request.
        viewModel.repository.updateDeviceLiveData.observe(this) {
            viewModel.loading = false
            viewModel.showToastResource(R.string.toast_setting_successed)

            PlayerViewModel.currentDevice?.let {
                // The name is trimmed the same way as in the OK handler, so the stored name
                // matches the one that was checked.
                it.displayName = binding.editName.text.toString().trim()
                AlbumHelper.persistNames()
            }
            finish()
        }
    }

    private val nameWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Checks the untrimmed length, so input of only spaces keeps OK enabled, and
            // saveDeviceName then rejects it as empty after trimming.
            binding.layoutActionbar.bind.tvRight.isEnabled = binding.editName.text?.length != 0
        }
    }

}
