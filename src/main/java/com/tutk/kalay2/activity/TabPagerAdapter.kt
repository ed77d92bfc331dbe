/*
 * Supplies main-screen pages straight from MainTabs, so page count and fragments follow its titles
 * list.
 */
package com.tutk.kalay2.activity

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import tabs.MainTabs

/**
 * Behaviour flag 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches the
 * resumed state.
 */
class TabPagerAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm, 1) {

    override fun getCount(): Int {
        return MainTabs.titles.size
    }

    override fun getItem(position: Int): Fragment {
        return MainTabs.getFragment(position)
    }

    /**
     * With no saved state, a restored activity gets its pages again from getItem rather than from
     * restored fragments.
     */
    override fun saveState(): Parcelable? {
        // 不保存Fragment状态
        return null
    }
}
