package com.tutk.kalay2.activity.mine.shared

import android.annotation.SuppressLint
import android.app.Activity
import app.dialog.DialogListener
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityMySharedSettingsBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

/**
 * Settings for a device this account shared out to another account: it toggles live view and cloud
 * permissions and cancels or deletes the share.
 */
class MySharedSettingsActivity: BaseActivity<ActivityMySharedSettingsBinding, MySharedSettingsViewModel>() {
    /**
     * These hold the requested permissions. The switches take these values only when
     * deviceNameLive fires in initData.
     */
    private var allowLiveview = false
    private var allowCloud = false
    private var deviceUdid=""
    private var receivedPk=""
    private var receivedAccount=""

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.tilte_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        var sharedState=""
        intent.extras?.let { bundle ->
            deviceUdid = bundle.getString("shared_device_udid","")
            sharedState =  bundle.getString("shared_state","")
            receivedPk =  bundle.getString("shared_received_pk","")
            receivedAccount =  bundle.getString("shared_received_account","")

            binding.tvUserName.text =  bundle.getString("shared_received_name","")
            binding.tvUserAccount.text = "("+receivedAccount+")"
            binding.btnSwitchLiveview.setChecked(bundle.getBoolean("shared_allow_live",false))
            binding.btnSwitchCloud.setChecked(bundle.getBoolean("shared_allow_cloud",false))
        }
        // Only an accepted share can be edited. In any other state the switches are greyed out and
        // the row clicks do nothing.
        val isEnable=sharedState=="accept"
        // The switch does not toggle when tapped. The row listener sends the request, and the
        // switch changes only after the update is reported.
        binding.btnSwitchLiveview.isEnabled = false
        binding.btnSwitchLiveview.setCheckedColor(if (isEnable) resources.getColor(R.color.main_green, null) else resources.getColor(R.color.green_dis_enable, null))
        binding.layoutLiveview.setOnClickListener {
            if (!isEnable) return@setOnClickListener
            // Turning one permission off keeps the other one on
            allowLiveview = !binding.btnSwitchLiveview.isChecked
            // Example: live on and cloud off, then tap live. The request is live=false and
            // cloud=true, so it never asks for both off.
            allowCloud = if (allowLiveview) binding.btnSwitchCloud.isChecked else true
            viewModel.shareDevice(receivedPk,deviceUdid,allowCloud,allowLiveview)
        }
        binding.btnSwitchCloud.isEnabled = false
        binding.btnSwitchCloud.setCheckedColor(if (isEnable) resources.getColor(R.color.main_green, null) else resources.getColor(R.color.green_dis_enable, null))
        binding.layoutCloud.setOnClickListener {
            if (!isEnable) return@setOnClickListener
            allowCloud = !binding.btnSwitchCloud.isChecked
            // Same rule mirrored: turning cloud off forces live view on.
            allowLiveview = if (allowCloud) binding.btnSwitchLiveview.isChecked else true
            viewModel.shareDevice(receivedPk,deviceUdid,allowCloud,allowLiveview)
        }
        // For an unknown state the button keeps its layout text. The click handler below then
        // matches nothing, so no dialog opens.
        when(sharedState){
            "accept"->binding.btnCancel.setText(R.string.btn_cancel_sharing)
            "reject"->{
                binding.btnCancel.setText(R.string.btn_delete)
                binding.tvTips.setText(R.string.text_refused_sharing)

            }
            "remove"->{
                binding.btnCancel.setText(R.string.btn_delete)
                binding.tvTips.setText(R.string.text_exited_sharing)
            }
            "new"->binding.btnCancel.setText(R.string.btn_cancel_invitation)
        }
        binding.btnCancel.setOnClickListener {
            when(sharedState){
                "accept"->viewModel.showConfirmDialog(
                    titleResId = R.string.text_sure_to_cancel_sharing,
                    leftResId = R.string.btn_cancel_later,
                    rightResId = R.string.btn_cancel_sharing,
                    sharedListener
                )
                "reject","remove"->
                    viewModel.showConfirmDialog(
                        titleResId = R.string.text_sure_to_delete,
                        leftResId = R.string.btn_later,
                        rightResId = R.string.btn_yes,
                        sharedListener
                    )
                "new"->
                    viewModel.showConfirmDialog(
                        titleResId = R.string.text_sure_to_cancel_invitation,
                        leftResId = R.string.btn_cancel_later,
                        rightResId = R.string.btn_cancel_invitation,
                        sharedListener
                    )
            }
        }

    }

    /**
     * Confirming cancels or deletes the share with the ids read in initView, then returns
     * RESULT_OK and closes.
     */
    private val sharedListener = object : DialogListener{
        override fun onRightClick() {
            viewModel.loading=true
            viewModel.repository.cancelSharedDevice(deviceUdid,receivedPk,receivedAccount){
                viewModel.loading=false
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun initData() {
        // The share update is reported through deviceNameLive. The screen stays open but records
        // RESULT_OK for the caller.
        viewModel.repository.deviceNameLive.observe(this){
            viewModel.loading=false
            viewModel.showToastResource(R.string.toast_setting_successed)
            binding.btnSwitchLiveview.setChecked(allowLiveview)
            binding.btnSwitchCloud.setChecked(allowCloud)
            setResult(Activity.RESULT_OK)
        }
    }
}
