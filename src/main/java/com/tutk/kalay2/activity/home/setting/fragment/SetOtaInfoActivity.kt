/*
 * Shows device details and firmware versions, and drives a firmware upgrade screen from the view
 * model's live data. Device info fills the model, vendor, current version and product labels. OTA
 * information supplies the latest version and decides whether the upgrade button is enabled. The
 * upgrade button only asks the view model for a confirm dialog. After that, download progress and
 * countdown values take over the loading text and keep the button disabled until loading ends.
 * Errors from the OTA information request whose JSON message has status 501 are dropped, and all
 * other errors go to the base handler.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.annotation.SuppressLint
import android.view.View
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingDeviceInformationBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.LoadingLayout
import com.tutk.zowee.R
import api.livedata.ApiAction
import api.livedata.NotifyResult
import org.json.JSONObject
import app.util.ClickDebouncer

class SetOtaInfoActivity : BaseActivity<FragmentSettingDeviceInformationBinding, SetOtaInfoViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
        with(actionbar.bind) {
            tvTitle.text = getString(R.string.text_device_information)
            btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            btnLeft.setOnClickListener {
                if (ClickDebouncer.isRapidClick(it)) {
                    return@setOnClickListener
                }
                finish()
            }
        }
    }

    override fun createLoadingLayout(): LoadingLayout {
        return binding.loadingLayout
    }

    override fun initView() {
        binding.btnUpgrade.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) {
                return@setOnClickListener
            }
            viewModel.showOtaConfirmDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewModel.deviceInfoLive.observe(this) { list ->
            with(binding) {
                // Each label is written only when its value is non-empty, so a missing key leaves
                // the label's previous text in place.
                var kv = list.getString("model", "")
                if (kv.isNotEmpty()) {
                    textMode.text = kv
                }
                kv = list.getString("vendor", "")
                if (kv.isNotEmpty()) {
                    textCompany.text = kv
                }
                kv = list.getString("version", "")
                if (kv.isNotEmpty()) {
                    textCurrentFirmwareVersion.text = kv
                }
                kv = list.getString("deviceName", "")
                if (kv.isNotEmpty()) {
                    textProduct.text = kv
                }
                kv = list.getString("deviceName", "")
                if (kv.isNotEmpty()) {
                    textProduct.text = kv
                }
            }
        }

        viewModel.repository.otaInformation().observe(this) { bean ->
            val productmodel = bean.productmodel ?: return@observe
            binding.textLatestFirmwareVersion.text = productmodel.version
            binding.btnUpgrade.isEnabled = viewModel.isUpgradeAvailable(
                binding.textCurrentFirmwareVersion.text.toString(),
                productmodel.version
            )
        }

        viewModel.updateAvailableLive.observe(this) { enabled ->
            binding.btnUpgrade.isEnabled = enabled
        }

        // When loading ends, both the progress and countdown texts are hidden. When loading
        // starts, they are left as the observers below set them.
        viewModel.loadingLive.observe(this) { isLoading ->
            viewModel.setLoading(isLoading)
            if (!isLoading) {
                binding.textLoading.visibility = View.GONE
                binding.textS.visibility = View.GONE
            }
        }

        // For a progress of 42 the format argument is "42%". Every update shows the loading
        // overlay again and keeps the upgrade button disabled during the download.
        viewModel.progressLive.observe(this) { progress ->
            binding.textLoading.text =
                String.format(getString(R.string.text_ota_downloading), "$progress%")
            binding.textLoading.visibility = View.VISIBLE
            viewModel.setLoading(true)
            binding.btnUpgrade.isEnabled = false
        }

        // A countdown of 30 shows "30 S" beside the upgrading message. This observer does not
        // change the button state.
        viewModel.countdownLive.observe(this) { time ->
            binding.textLoading.text = getString(R.string.text_ota_upgrading)
            binding.textLoading.visibility = View.VISIBLE
            binding.textS.visibility = View.VISIBLE
            binding.textS.text = "$time S"
        }
    }

    override fun handleApiError(apiError: NotifyResult) {
        when (apiError.type) {
            ApiAction.ApiGetOTAInformation -> {
                // Status 501 on the OTA information request is not reported
                try {
                    // A message that is not JSON throws, the error is ignored, and control falls
                    // through to the base handler, as it does for any status other than 501.
                    // optInt gives 0 when status is absent.
                    val status = JSONObject(apiError.msg).optInt("status")
                    if (status == 501) {
                        return
                    }
                } catch (ignored: Exception) {}
            }
            else -> {}
        }
        super.handleApiError(apiError)
    }
}
