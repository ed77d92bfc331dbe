/*
 * Shows the cloud plans for one device, whose udid comes from the launch intent, and starts
 * payment for a tapped plan through CloudViewModel. A tap opens a payment dialog, and the type
 * chosen there is passed to startPay. The ViewModel's pay result LiveData then opens the result
 * page. Purchase API errors skip that LiveData and open the failure page directly.
 */
package com.tutk.kalay2.activity.cloud

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.dialog.MessageDialog
import app.subscribe.PlanAdapter
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.MmkvUtils
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityCloudBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class CloudActivity : BaseActivity<ActivityCloudBinding, CloudViewModel>() {

    /**
     * Falls back to an empty string when the intent carries no udid, so later calls get an empty
     * id rather than null.
     */
    private val udid by lazy { intent.extras?.getString("udid") ?: "" }
    /**
     * Built on first access in initView, and plan items are loaded before the adapter is created.
     */
    private val adapter by lazy {
        PlanRepository.loadPlanItems()
        object : PlanAdapter(this@CloudActivity) {
            override fun onItemClick(position: Int) {
                val item = dates[position]
                val dialog = MessageDialog(this@CloudActivity)
                // The callback receives the payment type chosen in the dialog, and this screen
                // always passes true for sendCloudAfterPay.
                dialog.showPayment(item) { type ->
                    viewModel.startPay(this@CloudActivity, udid, type, item, true)
                }
            }
        }
    }

    override fun usesStatusBarPadding(): Boolean = true

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_cloud_service)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
        actionbar.bind.btnRight.setBackgroundResource(R.drawable.btn_cloud_fqa)
        actionbar.bind.btnRight.setOnClickListener {
            ActivityNavigator.openWebPage(this@CloudActivity, "cloud_common_problems", false)
        }
    }

    override fun initView() {
        binding.tvHaveCoupon.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            ActivityNavigator.openVsaasCoupon(this@CloudActivity, udid)
        }
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        // Every newly posted result, success or failure, opens the result page with that outcome.
        // A result already stored before this activity was created has been shown and is skipped.
        var skipStored = viewModel.getPayResult().value != null
        // Example: after recreation with true already stored, the replayed true is dropped, and
        // only the next posted value opens the page.
        viewModel.getPayResult().observe(this) {
            if (skipStored) {
                skipStored = false
                return@observe
            }
            ActivityNavigator.openPayResult(this@CloudActivity, udid, it)
        }
    }

    override fun handleApiError(apiError: NotifyResult) {
        // Only purchase failures are handled here: loading is cleared and the result page opens
        // with false, the same outcome a posted failure gives.
        if (apiError.type == ApiAction.ApiPurchasePlan) {
            viewModel.setLoading(false)
            ActivityNavigator.openPayResult(this, udid, false)
        } else {
            super.handleApiError(apiError)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a change to the debug flag made elsewhere shows on return.
        binding.tvHaveCoupon.visibility = if (MmkvUtils.getValue("sp_open_debug", false)) View.VISIBLE else View.GONE
    }
}
