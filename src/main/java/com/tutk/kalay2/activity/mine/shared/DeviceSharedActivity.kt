/*
 * Hosts two pages in a view pager: DeviceRepoFragment at position 0 and InviteRepoFragment at 1.
 * The user switches pages with the two tab labels or by swiping. Each page selection marks the
 * matching tab selected and slides the viewTag indicator under it. A notification view shows or
 * hides with the view model's notifyState.
 */
package com.tutk.kalay2.activity.mine.shared

import android.animation.ObjectAnimator
import android.os.Parcelable
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityDeviceSharedBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import ui.common.BaseFragment
import share.DeviceRepoFragment
import share.InviteRepoFragment

class DeviceSharedActivity : BaseActivity<ActivityDeviceSharedBinding, DeviceSharedViewModel>() {

    private val deviceRepo by lazy { DeviceRepoFragment() }
    private val inviteRepo by lazy { InviteRepoFragment() }
    /**
     * The adapter hands out these same instances, so the list order defines the page positions.
     */
    private val fragmentList by lazy { arrayListOf(deviceRepo, inviteRepo) }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.apply {
            bind.tvTitle.setText(R.string.text_device_share)
            bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            bind.btnLeft.setOnClickListener { finish() }
        }
    }

    override fun initView() {
        binding.apply {
            tvDeviceMy.setOnClickListener { viewPager.setCurrentItem(0, true) }
            tvDeviceShared.setOnClickListener { viewPager.setCurrentItem(1, true) }

            viewPager.adapter = SharedPagerAdapter(supportFragmentManager)
            viewPager.canScroll = true
            viewPager.showChangeAnim = false
            viewPager.addOnPageChangeListener(pageChangeListener)
        }

        // Starts on the first tab; with isMy true the offset is 0, so no measured view positions
        // are needed yet.
        updateTabIndicator(true)
    }

    override fun initData() {
        viewModel.apply {
            notifyState.observe(this@DeviceSharedActivity) { binding.viewNotify.isVisible = it }
        }
    }

    private fun updateTabIndicator(isMy: Boolean) {
        binding.tvDeviceMy.isSelected = isMy
        binding.tvDeviceShared.isSelected = !isMy

        // The offset is the distance between the two tab centers. For example, tvDeviceMy at left
        // 0 width 200 and tvDeviceShared at left 200 width 200 give 300 - 100 = 200.
        val offset = when (isMy) {
            true -> 0
            else ->
                (binding.tvDeviceShared.left + binding.tvDeviceShared.width / 2) -
                    (binding.tvDeviceMy.left + binding.tvDeviceMy.width / 2)
        }

        val transAnim =
            ObjectAnimator.ofFloat(binding.viewTag, "translationX", offset.toFloat()).apply {
                duration = 300
            }

        transAnim.start()
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(p: Int, p1: Float, p2: Int) {

        }

        override fun onPageSelected(p: Int) {
            val isMy = p == 0
            updateTabIndicator(isMy)
        }

        override fun onPageScrollStateChanged(p: Int) {

        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed state.
     */
    private inner class SharedPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = fragmentList.size

        override fun getItem(position: Int): BaseFragment<*, *> = fragmentList[position]

        /**
         * Returning null means the adapter saves no fragment state for later restoring.
         */
        override fun saveState(): Parcelable? = null
    }
}
