/*
 * Shows a month calendar as a ViewPager of 1000 pages that opens at page 500, where each page is a
 * PagerFragment told its offset from that middle page. The adapter puts every page it creates or
 * restores into a map keyed by position and removes it when the page is destroyed, so the current
 * page can be looked up later. Turning a page updates the year-month header and asks the view
 * model for cloud (type 3) or SD (type 2) event days over that page's range. A refresh from the
 * view model, or the end of the enter animation, runs notifyRecordChanged, which marks the current
 * page's days and then calls selectDate on the main thread.
 */
package com.tutk.kalay2.activity.event

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.text.format.DateUtils
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tutk.pribemex2.databinding.FragmentEventCalendarBinding
import com.tutk.zowee.R
import app.calendar.CalendarCallback
import app.calendar.CalendarHelper
import app.calendar.PagerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.common.BaseFragment
import java.util.Locale

class CalendarFragment : BaseFragment<FragmentEventCalendarBinding, CalendarViewModel>() {
    var dateSelectedListener: CalendarCallback? = null
    /**
     * Pages by adapter position: getItem and instantiateItem add to it, destroyItem removes from
     * it, and notifyRecordChanged and onPageSelected read it.
     */
    private val fragments = ArrayMap<Int, PagerFragment>()
    private lateinit var mFragmentPagerAdapter: CalendarPagerAdapter
    /**
     * Last type given to notifyRecordChanged; while it stays -1, onPageSelected loads nothing
     * because its when handles only 3 and 2.
     */
    private var recordType = -1

    inner class CalendarPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            val args = Bundle()
            // The offset from the start page: position 500 gives 0, 499 gives -1 and 0 gives -500.
            args.putInt("distancePager", position - 500)
            return PagerFragment().apply {
                arguments = args
                // The listener is attached only if it was already set when the page is built.
                this@CalendarFragment.dateSelectedListener?.let { setDateListener(it) }
                this@CalendarFragment.fragments[position] = this
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The manager can hand back a fragment restored from saved state without calling
            // getItem, so the listener and the map entry are set again here.
            val obj = super.instantiateItem(container, position)
            (obj as? PagerFragment)?.let { page ->
                this@CalendarFragment.dateSelectedListener?.let { page.setDateListener(it) }
                this@CalendarFragment.fragments[position] = page
            }
            return obj
        }

        /**
         * No adapter state is saved; pages built or restored by the manager re-enter the map.
         */
        override fun saveState(): Parcelable? {
            return null
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        override fun getCount(): Int {
            // With the start at 500, the offsets run from -500 to 499.
            return 1000
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
            fragments.remove(position)
        }
    }

    private fun goToPreviousPage(view: View) {
        binding.viewPager.currentItem = binding.viewPager.currentItem - 1
    }

    private fun goToNextPage(view: View) {
        binding.viewPager.currentItem = binding.viewPager.currentItem + 1
    }

    private fun onRecordsUpdated(info: String?) {
        notifyRecordChanged(recordType)
    }

    fun notifyRecordChanged(type: Int) {
        recordType = type
        // The type is stored even when the fragment is detached, so later calls made with
        // recordType use it.
        if (!isAdded) return
        // The page is looked up on the calling thread, before the work moves to the background
        // dispatcher.
        val page = fragments[binding.viewPager.currentItem]
        GlobalScope.launch(Dispatchers.Default) {
            // Only the current page is marked. If it is not in the map or not built yet, nothing
            // changes and selectDate is not called.
            page?.takeIf { it.isReady() }?.run {
                val dates = getCalendarPager().dates
                for (date in dates) {
                    val infoList =
                        (if (type == 3) this@CalendarFragment.viewModel.cloudEventDays else this@CalendarFragment.viewModel.sdEventDays)
                    // A day is marked when an entry has the current device's udid and its date,
                    // with hyphens removed, equals dateId as text, so a date written YYYY-MM-DD is
                    // compared as YYYYMMDD.
                    date.hasReminder = infoList.any {
                        it.device == PlayerViewModel.currentDevice?.udid && date.dateId.toString() == it.date.replace(
                            "-",
                            ""
                        )
                    }
                }

                withContext(Dispatchers.Main) { selectDate(type) }
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) {
            enterAnimation
        } else {
            outAnimation
        }
    }

    private val outAnimation by lazy {
        AnimationUtils.loadAnimation(
            activity,
            R.anim.bottom_out
        )
    }
    private val enterAnimation by lazy {
        AnimationUtils.loadAnimation(
            activity,
            R.anim.bottom_in
        ).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Re-marks the current page once the slide-in ends, using the last stored
                    // type.
                    notifyRecordChanged(recordType)
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }
    }

    override fun initView() {
        mFragmentPagerAdapter = CalendarPagerAdapter(childFragmentManager)
        with(binding.viewPager) {
            this.adapter = mFragmentPagerAdapter
            addOnPageChangeListener(pageChangeListener)
            // Keeps one page on each side alive, so the map normally holds up to three pages.
            offscreenPageLimit = 1
            canScroll = true
            showChangeAnim = false
            // Start in the middle of the pages so both directions can be browsed
            setCurrentItem(500, false)
        }
        binding.tvDate.text =
            with(CalendarHelper.getCurrentPager()) { "$year-${String.format(Locale.getDefault(), "%02d", month)}" }
        binding.imageLeft.setOnClickListener { goToPreviousPage(it) }
        binding.imageRight.setOnClickListener { goToNextPage(it) }
    }

    override fun initData() {
        viewModel.refreshTrigger.observe(viewLifecycleOwner) { onRecordsUpdated(it) }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            // If the selected position is not in the map yet, both the header update and the load
            // are skipped.
            fragments[position]?.run {
                val firstD = getCalendarPager()
                this@CalendarFragment.binding.tvDate.text =
                    "${firstD.year}-${String.format(Locale.getDefault(), "%02d", firstD.month)}"
                val begin = CalendarHelper.dateIdToMillis(firstD.firstDateId)
                // One day is added so the range reaches past the start of the last date and covers
                // that whole day.
                val end = CalendarHelper.dateIdToMillis(firstD.lastDateId) + DateUtils.DAY_IN_MILLIS
                when (recordType) {
                    3 -> this@CalendarFragment.viewModel.loadCloudEventDays(begin, end)
                    2 -> this@CalendarFragment.viewModel.loadSdEventDays(begin, end)
                }
            }
        }
    }

    companion object

}
