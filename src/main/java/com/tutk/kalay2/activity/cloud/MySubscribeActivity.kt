/*
 * Lists the user's cloud subscriptions from PlanRepository.vsaasPlans and opens an order detail
 * page for a tapped entry. The list redraws and the empty-state layout toggles whenever the
 * repository's contract LiveData emits, and opening the screen asks the repository to reload.
 */
package com.tutk.kalay2.activity.cloud

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.subscribe.MySubscribeAdapter
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityMySubscribeBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class MySubscribeActivity : BaseActivity<ActivityMySubscribeBinding, MySubscribeViewModel>() {

    private val adapter by lazy {
        object : MySubscribeAdapter(this@MySubscribeActivity) {
            override fun onItemClick(position: Int) {
                // Indexes vsaasPlans directly, so adapter positions must follow the same list
                // order.
                ActivityNavigator.openVsaasOrderDetails(this@MySubscribeActivity, (PlanRepository.vsaasPlans[position]).pk)
            }
        }
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_my_cloud_service)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { finish() }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        // Sets the empty state from whatever is already in memory before the reload answers.
        refreshEmptyState()
    }

    /** The contracts are loaded again on opening; the list follows once they are in. */
    override fun initData() {
        viewModel.repository.contractListLiveData.observe(this) {
            // Any emission redraws the whole list, and the emitted value itself is not read.
            adapter.notifyDataSetChanged()
            refreshEmptyState()
        }
        viewModel.repository.refreshPlanInfo {}
    }

    private fun refreshEmptyState() {
        // The two layouts are exclusive: an empty list shows only the no-subscribe view.
        binding.layoutList.visibility = if (PlanRepository.vsaasPlans.isEmpty()) View.GONE else View.VISIBLE
        binding.layoutNoSubscribe.visibility = if (PlanRepository.vsaasPlans.isEmpty()) View.VISIBLE else View.GONE
    }
}
