/*
 * Lets the user enter a coupon code for a device, identified by a udid extra, and redeem it
 * through the view model. The pay button is disabled while the field is empty, and tapping it
 * hides the system bars and starts redemption. A posted redemption result opens the pay result
 * screen as a success. An ApiPurchasePlan error opens it as a failure, and other API errors are
 * left to the base class.
 */
package com.tutk.kalay2.activity.cloud.contract

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityVsaasCouponBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.WindowUtil

class VsaasCouponActivity :
    BaseActivity<ActivityVsaasCouponBinding, VsaasCouponViewModel>() {

    private val udid by lazy { intent.extras?.getString("udid") ?: "" }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        val actionBtn = actionbar.bind
        actionBtn.tvTitle.setText(R.string.title_coupon_redemption)
        actionBtn.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionBtn.btnLeft.setOnClickListener(::onBackClick)
    }

    override fun initView() {
        binding.textCouponDatails.setOnClickListener(::onFaqClick)
        binding.btnPay.setOnClickListener(::onPayClick)
        binding.editCoupon.addTextChangedListener(couponTextWatcher)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewModel.resultLiveData.observe(this, ::onRedeemResult)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onFaqClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        ActivityNavigator.openWebPage(this, "coupon_details_common_problems", false)
    }

    private fun onPayClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        WindowUtil.instance.hideSystemBars(this)
        // The code is sent as typed, without trimming.
        viewModel.redeemCoupon(udid, binding.editCoupon.text.toString())
    }

    private fun onRedeemResult(result: String) {
        // The posted string is ignored, so any value posted to resultLiveData counts as success.
        finishPurchase(true)
    }

    override fun handleApiError(apiError: NotifyResult) {
        when (apiError.type) {
            ApiAction.ApiPurchasePlan -> {
                // A failed redemption arrives as this error type, so it leads to the failure
                // screen instead of the generic error handling.
                finishPurchase(false)
            }

            else -> super.handleApiError(apiError)
        }
    }

    private val couponTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val text = binding.editCoupon.text
            // Enables the button unless the field holds zero characters.
            binding.btnPay.isEnabled = !(text != null && text.length == 0)
        }
    }

    private fun finishPurchase(success: Boolean) {
        // Clears the loading state that redeemCoupon turned on before showing the result.
        viewModel.setLoading(false)
        ActivityNavigator.openPayResult(this, udid, success)
    }
}
