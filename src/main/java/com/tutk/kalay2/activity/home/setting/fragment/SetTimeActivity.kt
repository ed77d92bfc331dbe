/*
 * Lets the user pick a time-zone entry from viewModel.descriptions and send it to the device. The
 * list and its heading stay hidden until a tap on the system-time row sets resultState to true.
 * When loadedState fires, the list refreshes and the summary line shows the entry at
 * selectedIndex. Tapping a row changes selectedIndex, updates the summary and enables OK. OK calls
 * setDeviceTime. The activity and DaylightAdapter both read selectedIndex from the view model, so
 * the checkmark and the summary follow the same value.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.ClickDebouncer
import com.tutk.pribemex2.api.bean.DaylightTimeObj
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingTimeBinding
import com.tutk.pribemex2.databinding.HolderSetTimeDaylightBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

class SetTimeActivity : BaseActivity<FragmentSettingTimeBinding, SetTimeViewModel>() {

    private var adapter: DaylightAdapter? = null

    /**
     * Kept so setRightEnabled can reach the OK button later; while it is null, setRightEnabled
     * does nothing.
     */
    private var actionbarLayout: ActionbarLayout? = null

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbarLayout = actionbar
        actionbar.bind.tvTitle.setText(getString(R.string.title_time_setting))
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) {
                return@setOnClickListener
            }
            finish()
        }
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setTextColor(
            getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) {
                return@setOnClickListener
            }
            viewModel.setDeviceTime()
        }
        // OK starts disabled, and only a row tap enables it, so this screen sends a time only
        // after a choice.
        actionbar.bind.tvRight.setEnabled(false)
    }

    override fun initView() {

        binding.layoutSysTime.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) {
                return@setOnClickListener
            }
            // The observer in initData reacts by showing the list; nothing in this screen sets the
            // value back to false.
            viewModel.resultState.value = true
        }

        adapter = DaylightAdapter(this)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        // Both stay hidden until resultState becomes true.
        binding.txtTimeZoneSetting.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.INVISIBLE
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        viewModel.loadedState.observe(this) {
            adapter?.notifyDataSetChanged()
            // A negative index means no entry is selected, and the summary falls back to the first
            // entry, so descriptions must not be empty by then. Example: selectedIndex 3 shows
            // descriptions[3].name and scrolls to row 3.
            if (viewModel.selectedIndex >= 0) {
                binding.txtTimeSetting.text = viewModel.descriptions[viewModel.selectedIndex].name
                binding.recyclerView.layoutManager?.scrollToPosition(viewModel.selectedIndex)
            } else {
                binding.txtTimeSetting.text = viewModel.descriptions[0].name
            }
        }
        viewModel.resultState.observe(this) {
            binding.txtTimeZoneSetting.visibility = if (it) View.VISIBLE else View.INVISIBLE
            binding.recyclerView.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun setRightEnabled(status: Boolean) {
        actionbarLayout?.bind?.tvRight?.setEnabled(status)
    }

    /**
     * Rows are read from dates, the list handed to the base adapter, which is
     * viewModel.descriptions.
     */
    inner class DaylightAdapter(context: Context) :
        BaseListAdapter<DaylightTimeObj.Description>(
            context, viewModel.descriptions, R.layout.holder_set_time_daylight) {

        override fun onBindItem(holder: ItemViewHolder, position: Int) {
            val binding = holder.bindView(HolderSetTimeDaylightBinding::class.java)
            val item = dates[position]

            binding.textName.text = item.name
            // The first entry carries no UTC offset
            if (position == 0) {
                binding.textUtcOffset.text = ""
            } else {
                binding.textUtcOffset.text = item.utcOffset
            }

            // Only the row at selectedIndex shows the check image; every other row hides it.
            if (viewModel.selectedIndex == position) {
                binding.imageNormal.visibility = View.VISIBLE
            } else {
                binding.imageNormal.visibility = View.INVISIBLE
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onItemClick(position: Int) {
            // The summary and selection change here at once, before the device has confirmed
            // anything.
            viewModel.selectedIndex = position
            setRightEnabled(true)
            binding.txtTimeSetting.text = dates[position].name
            // Rebinding every row clears the old checkmark and draws the new one.
            notifyDataSetChanged()
        }
    }
}
