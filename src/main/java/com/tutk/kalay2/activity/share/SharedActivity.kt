/*
 * Hosts the device-sharing flow in one container. A start fragment is added first. A success or
 * failure signal from SharedViewModel stacks a SharedSuccessFragment on top, hides the page below
 * and records a back-stack entry. Both the action-bar button and the back key go through
 * handleBack, which either finishes through finishLiveData, pops one result page, or finishes
 * directly.
 */
package com.tutk.kalay2.activity.share

import android.view.KeyEvent
import android.view.View
import app.share.fragment.SharedStartFragment
import app.share.fragment.SharedSuccessFragment
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivitySharedBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class SharedActivity : BaseActivity<ActivitySharedBinding,SharedViewModel>() {

    /**
     * Empty string when the intent has no extras or no "udid" entry.
     */
    val udid : String by lazy { intent.extras?.getString("udid","")?: "" }
    private val fragment: SharedStartFragment by lazy { SharedStartFragment()}
    var resultFragment:SharedSuccessFragment?=null

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.title_start_sharing)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { handleBack() }
    }

    override fun initView() {
        supportFragmentManager.beginTransaction().apply {
            add(binding.layoutResult.id,fragment)
            commit()
        }
    }

    override fun initData() {
        viewModel.finishLiveData.observe(this){
            finish()
        }
        viewModel.successLiveData.observe(this){
            supportFragmentManager.beginTransaction().apply {
                resultFragment = SharedSuccessFragment(true)
                add(binding.layoutResult.id, resultFragment!!)
                addToBackStack(null)
                val fragmentList = supportFragmentManager.fragments
                // The list is read before commit runs, so it does not yet hold the new fragment;
                // its last entry is the page being covered.
                if(fragmentList.isNotEmpty()) hide(fragmentList[fragmentList.lastIndex])
                commit()
            }
        }
        viewModel.failureLiveData.observe(this){
            supportFragmentManager.beginTransaction().apply {
                resultFragment = SharedSuccessFragment(false)
                add(binding.layoutResult.id, resultFragment!!)
                addToBackStack(null)
                val fragmentList = supportFragmentManager.fragments
                if(fragmentList.isNotEmpty()) hide(fragmentList[fragmentList.lastIndex])
                commit()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            // The back key is always routed to handleBack instead of the default handling.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    fun handleBack() {
        // The left button is made visible again on every back, whatever hid it.
        setBackButtonVisible(true)
        val fragmentList = supportFragmentManager.fragments
        if(fragmentList.isNotEmpty()) {
            val runningFragment = fragmentList[fragmentList.lastIndex]
            // A result page whose isInvited() is true ends the activity through the finish
            // observer; setting null still notifies that observer.
            if((runningFragment is SharedSuccessFragment) && runningFragment.isInvited()) {
                viewModel.finishLiveData.value = null
                return
            } else if(supportFragmentManager.backStackEntryCount > 0) {
                // Popping reverses both the add and the hide, so the covered page shows again.
                supportFragmentManager.popBackStack()
                return
            }
        }
        finish()
    }

    fun setBackButtonVisible(visible:Boolean) {
        binding.layoutActionbar.bind.btnLeft.visibility = if(visible) View.VISIBLE else View.GONE
    }
}
