/*
 * Reacts to tab changes in the main pager by resetting the home tab's scroll position.
 */
package com.tutk.kalay2.activity

import androidx.viewpager.widget.ViewPager
import app.home.HomeFragment
import tabs.MainTabs

class TabPageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Only selecting position 0 does anything, and only when MainTabs returns a HomeFragment
     * there. Other tabs and the scroll callbacks are no-ops.
     */
    override fun onPageSelected(position: Int) {
        // 重置滑动状态
        if (position == 0) {
            val fragment = MainTabs.getFragment(position)
            if (fragment is HomeFragment) {
                fragment.resetScroll()
            }
        }

    }
}
