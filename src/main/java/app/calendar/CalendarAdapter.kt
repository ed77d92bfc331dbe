/*
 * Binds CalendarDate cells to day views and turns a tap into an anchor date held by EventHelper.
 * The mode picks the anchor: timeAnchor when it is 3, dayAnchor otherwise. A click stores the
 * tapped dateId and then calls the listener. setMode rebinds every cell, so the highlight follows
 * the newly chosen anchor.
 */
package app.calendar

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.tutk.kalay2.activity.event.EventHelper
import com.tutk.pribemex2.databinding.HolderCalendarBinding
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

class CalendarAdapter(private val mContext: Context, list: ArrayList<CalendarDate>) :
    BaseListAdapter<CalendarDate>(mContext, list, R.layout.holder_calendar) {
    private var mode = -1
    private var onDateClickListener: OnDateClickListener? = null
    fun setOnDateClickListener(listener: OnDateClickListener) {
        this.onDateClickListener = listener
    }

    override fun onBindItem(holder: ItemViewHolder, position: Int) {
        val binding: HolderCalendarBinding = holder.bindView(HolderCalendarBinding::class.java)
        val date: CalendarDate = dates[position]

        // The mode is read when the tap happens, not when the cell was bound. This lambda stores
        // the anchor but does not redraw anything.
        holder.itemView.setOnClickListener(View.OnClickListener { view: View? ->
            if (mode == 3) EventHelper.timeAnchor = date.dateId
            else EventHelper.dayAnchor = date.dateId

            onDateClickListener?.onDateClick(date)
        })

        val anchor: Int = if (mode == 3) EventHelper.timeAnchor else EventHelper.dayAnchor


        binding.tvDay.text = date.day.toString() + ""
        binding.tvDay.setBackgroundResource(if (date.dateId == anchor) R.drawable.oval_main else 0)
        // Styles are checked in this order. The anchored date is highlighted and enabled, even
        // outside the month. Current-month dates up to defaultAnchor are black and enabled,
        // because yyyyMMdd ids sort by date: 20240314 passes a 20240315 limit. All other dates are
        // gray and disabled, so Android delivers no clicks for them.
        if(date.dateId == anchor){
            binding.tvDay.setTextColor(mContext.resources.getColor(R.color.white))
            holder.itemView.setEnabled(true)
        } else if (date.inCurrentMonth == true && date.dateId <= EventHelper.defaultAnchor) {
            binding.tvDay.setTextColor(mContext.resources.getColor(R.color.main_black))
            holder.itemView.setEnabled(true)
        } else{
            binding.tvDay.setTextColor(mContext.resources.getColor(R.color.gray_155))
            holder.itemView.setEnabled(false)
        }

        binding.tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        binding.imageToday.setVisibility(if (date.hasReminder) View.VISIBLE else View.GONE)
    }

    fun setMode(mode: Int) {
        this.mode = mode
        notifyDataSetChanged()
    }

    interface OnDateClickListener {
        fun onDateClick(date: CalendarDate)
    }
}
