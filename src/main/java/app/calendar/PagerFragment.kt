/*
 * Builds one page of a calendar date grid, picked by the "distancePager" offset in the fragment's
 * arguments. initView starts a main-thread coroutine that gets the page's CalendarPager and builds
 * its CalendarAdapter on the IO dispatcher, then attaches the adapter to a 7-column grid back on
 * the main thread. mAdapter and mCalendarPager are set only inside that coroutine, so selectDate
 * and getCalendarPager throw until isReady returns true. Date clicks redraw the grid and are
 * passed on to the listener given to setDateListener.
 */
package app.calendar

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tutk.kalay2.activity.event.CalendarFragment
import com.tutk.kalay2.activity.event.calendar.PagerViewModel
import com.tutk.pribemex2.databinding.FragmentCalendarPagerBinding
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.common.BaseFragment

class PagerFragment : BaseFragment<FragmentCalendarPagerBinding, PagerViewModel>() {
    private lateinit var mAdapter: CalendarAdapter
    private var dateListener: CalendarCallback? = null
    private lateinit var mCalendarPager: CalendarPager

    /**
     * Passes the position straight to the adapter's setMode; calling it before isReady is true
     * throws, because mAdapter is still uninitialized.
     */
    fun selectDate(position: Int) {
        mAdapter.setMode(position)
    }

    fun setDateListener(listener: CalendarCallback) {
        this.dateListener = listener
    }

    override fun initView() {
        // Taken while the page is attached: it may be detached before the work below runs.
        val context = requireContext()
        GlobalScope.launch(Dispatchers.Main) {
            // The `!!` throws if the fragment was created without arguments; a bundle without the
            // key yields 0.
            val pager = arguments!!.getInt("distancePager")
            mAdapter = withContext(Dispatchers.IO) {
                mCalendarPager = CalendarHelper.getPagerByOffset(pager)
                val currentPagerData = mCalendarPager.dates
                // Sets each row to a sixth of three quarters of the calendar height; for example,
                // a 320px dimension gives 320 * 0.75 / 6 = 40px per cell.
                val cellHeight =
                    (context.resources.getDimension(R.dimen.calendar_height) * 0.75f / 6).toInt()


                return@withContext CalendarAdapter(context, currentPagerData)
                    .also { adapter ->
                        adapter.height = cellHeight
                        adapter.setOnDateClickListener(object :
                            CalendarAdapter.OnDateClickListener {
                            override fun onDateClick(dateInfo: CalendarDate) {
                                // Redraws every cell before forwarding the date, so the grid
                                // restyles even when no listener is set.
                                adapter.notifyDataSetChanged()
                                dateListener?.onDateSelected(dateInfo)
                            }
                        })
                    }
            }

            // 7 columns, one per weekday
            val layoutManager = StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.setLayoutManager(layoutManager)
            binding.recyclerView.setAdapter(mAdapter)
            // The calendar can mark its current page only once that page is built.
            (parentFragment as? CalendarFragment)?.takeIf { it.binding.viewPager.currentItem == 500 + pager }
                ?.viewModel?.refreshTrigger?.postValue(null)
        }
    }

    override fun initData() {
        //do nothing
    }

    fun getCalendarPager(): CalendarPager = mCalendarPager

    /** Whether initView's coroutine has built the page (its pager and adapter). */
    fun isReady() = ::mAdapter.isInitialized
}
