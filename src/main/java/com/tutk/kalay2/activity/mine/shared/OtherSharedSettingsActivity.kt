package com.tutk.kalay2.activity.mine.shared

import share.SharedDeviceItem
import android.app.Activity
import android.view.View
import app.camera.DeviceHelper
import app.dialog.DialogListener
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityOtherSharedSettingsBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

/**
 * Settings for a device another account shared to this one. It can accept or reject an invitation,
 * or leave an accepted share.
 */
class OtherSharedSettingsActivity: BaseActivity<ActivityOtherSharedSettingsBinding, OtherSharedSettingsViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.tilte_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    override fun initView() {

        // The switches only show the granted permissions. This screen never changes them.
        binding.btnSwitchCloud.isEnabled = false
        binding.btnSwitchLiveview.isEnabled = false

        var deviceUdid=""
        var sharedDeviceInfo: SharedDeviceItem?=null
        intent.extras?.let { bundle ->
            val position = bundle.getInt("shared_pos",-1)
            // The position indexes DeviceHelper.sharedDeviceInfos, so the list must keep the order
            // it had when the caller picked the item.
            sharedDeviceInfo = DeviceHelper.sharedDeviceInfos[position]
            binding.tvDeviceName.text=sharedDeviceInfo?.deviceName
            binding.tvDeviceFrom.text=sharedDeviceInfo?.deviceFrom
            binding.btnSwitchCloud.setChecked(sharedDeviceInfo?.allowCloud==true)
            binding.btnSwitchLiveview.setChecked(sharedDeviceInfo?.allowLiveview==true)
            deviceUdid = sharedDeviceInfo?.udid.toString()

            // A "new" invitation shows accept and reject. Every other state, including a null one,
            // shows only exit.
            when(sharedDeviceInfo?.state){
                "new" ->{
                    binding.btnReceived.visibility = View.VISIBLE
                    binding.btnReject.visibility = View.VISIBLE
                }
                "accept" ->{
                    binding.btnExitShared.visibility = View.VISIBLE
                }
                else ->{
                    binding.btnExitShared.visibility = View.VISIBLE
                }
            }
        }
        binding.btnReceived.setOnClickListener {
            viewModel.loading=true
            // Accepting and rejecting are keyed on receivedPk. Exiting below is keyed on udid.
            sharedDeviceInfo?.receivedPk?.let {
                viewModel.repository.acceptShare(it,deviceUdid){
                    viewModel.loading=false
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        binding.btnReject.setOnClickListener {
            viewModel.showConfirmDialog(
                titleResId = R.string.text_sure_to_refuse_invitation,
                leftResId = R.string.btn_refuse_later,
                rightResId = R.string.btn_refuse,
                object : DialogListener{
                    override fun onRightClick() {
                        viewModel.loading=true
                        sharedDeviceInfo?.receivedPk?.let {
                            viewModel.repository.rejectShare(it,deviceUdid){
                                viewModel.loading=false
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
            )
        }
        binding.btnExitShared.setOnClickListener {
            viewModel.showConfirmDialog(
                titleResId = R.string.btn_exit_sharing,
                leftResId = R.string.btn_later,
                rightResId = R.string.btn_yes,
                object : DialogListener{
                    override fun onRightClick() {
                        viewModel.loading=true
                        sharedDeviceInfo?.udid?.let {
                            viewModel.repository.exitShare(it,sharedDeviceInfo?.receivedPk){
                                viewModel.loading=false
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
            )
        }

    }
    /**
     * Nothing to load here, because all the data comes from the shared list in initView.
     */
    override fun initData() {

    }
}
