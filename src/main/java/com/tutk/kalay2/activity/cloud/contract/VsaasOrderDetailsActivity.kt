/*
 * Shows one cloud plan order, found by the "plan_pk" intent extra, and lets the user buy the plan
 * again for its first device. initView fills the labels from PlanRepository and wires the buy
 * button, which shows a payment dialog and starts payment through CloudViewModel. Outcomes reach
 * the pay result screen by two paths: initData observes the pay result, and handleApiError turns a
 * failed purchase call into a failed result. Both paths need deviceUdid from initView.
 */
package com.tutk.kalay2.activity.cloud.contract

import android.annotation.SuppressLint
import com.tutk.kalay2.activity.cloud.CloudViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityVsaasOrderDetailsBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import app.dialog.MessageDialog
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.subscribe.PlanRepository
import app.util.ActivityNavigator

class VsaasOrderDetailsActivity : BaseActivity<ActivityVsaasOrderDetailsBinding, CloudViewModel>() {
    /**
     * Udid of the plan's first device, or empty when the plan lists none; an empty value disables
     * buying and both result paths.
     */
    private var deviceUdid = ""

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.text_order_information)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val planPk = intent.extras?.getString("plan_pk") ?: ""
        // A missing extra becomes an empty key; when no plan matches, the labels keep their layout
        // defaults and the buy button gets no listener.
        val planInfo = PlanRepository.findPlanByPk(planPk) ?: return
        // Keeps the first 10 characters and swaps dashes for slashes, so YYYY-MM-DD shows as
        // YYYY/MM/DD; created and expires need at least 10 characters or substring throws.
        val planStartTime = planInfo.created.substring(0, 10).replace("-", "/")
        val planEndTime = planInfo.expires.substring(0, 10).replace("-", "/")
        binding.textServiceTime.text = String.format(getString(R.string.text_form_to), planStartTime, planEndTime)
        binding.textOrderNumber.text = planInfo.pk
        // Unlike the service time, the order time keeps its dashes.
        binding.textOrderTime.text = planInfo.created.subSequence(0, 10)
        val devices = planInfo.devices
        deviceUdid = if (devices.isNullOrEmpty()) "" else devices[0].udid
        val deviceName = if (devices.isNullOrEmpty()) "" else devices[0].nickname
        binding.textDeviceId.text = deviceUdid
        binding.textDeviceName.text = deviceName
        // This id picks the labels below and, in the buy listener, the plan item to pay for; an id
        // matching no branch leaves name, content and price unset.
        val mealId = PlanRepository.getMealId(planInfo.duration, planInfo.event_duration)
        when (mealId) {
            "605c4f01e8d7e07d302fe87e" -> {
                binding.textServiceName.text = getString(R.string.text_year_package)
                binding.textServiceContent.text = getString(R.string.text_7days_cloud_service)
                binding.textOrderPrice.text = String.format(getString(R.string.text_price), getString(R.string.vsaas_text_7days_year_price_us))
            }
            "605c4339c9f255e8e1e0e24f" -> {
                binding.textServiceName.text = getString(R.string.text_monthly_package)
                binding.textServiceContent.text = getString(R.string.text_7days_cloud_service)
                binding.textOrderPrice.text = String.format(getString(R.string.text_price), getString(R.string.vsaas_text_7days_month_price_us))
            }
            "605c540371dc039d93e06e15" -> {
                binding.textServiceName.text = getString(R.string.text_year_package)
                binding.textServiceContent.text = getString(R.string.text_30days_cloud_service)
                binding.textOrderPrice.text = String.format(getString(R.string.text_price), getString(R.string.vsaas_text_30days_year_price_us))
            }
            "605c5181399bc7a490e597fa" -> {
                binding.textServiceName.text = getString(R.string.text_monthly_package)
                binding.textServiceContent.text = getString(R.string.text_30days_cloud_service)
                binding.textOrderPrice.text = String.format(getString(R.string.text_price), getString(R.string.vsaas_text_30days_month_price_us))
            }
        }
        // Any duration_type other than exactly "Regular" shows as automatic renewal.
        if (planInfo.duration_type == "Regular") {
            binding.textOrderPayment.text = getString(R.string.text_non_automatic_renewal)
        } else {
            binding.textOrderPayment.text = getString(R.string.text_automatic_renewal)
        }
        binding.btnBuy.setOnClickListener {
            if (deviceUdid.isEmpty()) return@setOnClickListener
            // Items are reloaded before each lookup; when none carries this meal id, the click
            // does nothing.
            PlanRepository.loadPlanItems()
            val planItem = PlanRepository.planItems.firstOrNull { it.mealId == mealId } ?: return@setOnClickListener
            MessageDialog(this).showPayment(planItem) {
                viewModel.startPay(this, deviceUdid, it, planItem, false)
            }
        }
    }

    override fun initData() {
        // A result already stored before this activity was created has been shown and is skipped.
        var skipStored = viewModel.getPayResult().value != null
        viewModel.getPayResult().observe(this) {
            if (skipStored) {
                skipStored = false
                return@observe
            }
            // Results arriving while no device is known are dropped.
            if (deviceUdid.isEmpty()) return@observe
            ActivityNavigator.openPayResult(this, deviceUdid, it)
        }
    }

    override fun handleApiError(apiError: NotifyResult) {
        // Only a purchase call error with a known device becomes a failed result screen, after
        // clearing the loading state; any other error goes to the base handling.
        if (deviceUdid.isNotEmpty() && apiError.type == ApiAction.ApiPurchasePlan) {
            viewModel.setLoading(false)
            ActivityNavigator.openPayResult(this, deviceUdid, false)
        } else {
            super.handleApiError(apiError)
        }
    }
}
