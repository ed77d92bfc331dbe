/*
 * Edits a device's sleep mode (off, on, or timed by a list of time slots) and sends the choice
 * only when OK is pressed. The pending mode (tempSleepState) and the working slot list
 * (tempListTask) live in the view model, which also decides through canSubmit whether OK is
 * enabled and sends the result through sendCmd. Each liveData emission redraws the list and the
 * mode icons. Adding or tapping a slot opens a task editor with a position (-1 for a new slot).
 * Its result, under request code 111, deletes, replaces or appends a slot, and then the list and
 * buttons are redrawn.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.protocol.TimeSlot
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.DateFormatUtil
import app.util.LogUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingDormancyBinding
import com.tutk.pribemex2.databinding.HolderSetDormancyBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

class SetDormancyActivity : BaseActivity<FragmentSettingDormancyBinding, SetDormancyViewModel>() {
    /**
     * Holds the last state passed to animateTimingList, so a repeat call with the same value
     * returns early and does not replay the slide animation.
     */
    private var isTimingListVisible = false
    private var mAdapter: DormancyAdapter? = null
    private var actionbar: ActionbarLayout? = null
    /**
     * Recomputes both button states from the view model. It is called after every mode change,
     * list edit and row switch toggle, because any of them may change whether OK is allowed.
     */
    private fun refreshButtons() {
        LogUtil.logInfoWithTag(TAG, "isButtonEnabled    ")
        // The action bar is null until setupActionBar has run; until then only the add button is
        // updated.
        actionbar?.let {
            if (viewModel.canSubmit()) {
                it.bind.tvRight.isEnabled = true
                it.bind.tvRight.setTextColor(getColor(R.color.main_black))
            } else {
                it.bind.tvRight.isEnabled = false
                it.bind.tvRight.setTextColor(getColor(R.color.gray_135))
            }
        }
        // At most five timed tasks can be added
        binding.btnAdd.isEnabled = viewModel.tempListTask.size < 5
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        // Kept so that refreshButtons can later enable or disable the right-hand OK text.
        this.actionbar = actionbar
        actionbar.bind.tvTitle.text = getString(R.string.title_sleep_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { v ->
            if (ClickDebouncer.isRapidClick(v)) return@setOnClickListener
            finish()
        }
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        // OK only hands off to viewModel.sendCmd; nothing is sent while the user is still picking
        // modes or editing slots.
        actionbar.bind.tvRight.setOnClickListener { v ->
            if (ClickDebouncer.isRapidClick(v)) return@setOnClickListener
            viewModel.sendCmd()
        }
    }

    /**
     * The three mode rows write 0, 1 or 2 into tempSleepState and redraw at once; the saved state
     * is not touched until OK.
     */
    override fun initView() {
        mAdapter = DormancyAdapter(this)
        // A staggered grid with one vertical span lays the slots out as a plain single-column
        // list.
        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(mAdapter)
        binding.layoutOff.setOnClickListener { v ->
            if (ClickDebouncer.isRapidClick(v)) return@setOnClickListener
            viewModel.tempSleepState = 0
            updateModeViews(viewModel.tempSleepState)
        }
        binding.layoutOn.setOnClickListener { v ->
            if (ClickDebouncer.isRapidClick(v)) return@setOnClickListener
            viewModel.tempSleepState = 1
            updateModeViews(viewModel.tempSleepState)
        }
        binding.layoutTiming.setOnClickListener { v ->
            if (ClickDebouncer.isRapidClick(v)) return@setOnClickListener
            viewModel.tempSleepState = 2
            updateModeViews(viewModel.tempSleepState)
        }
        binding.btnAdd.setOnClickListener { v ->
            if (ClickDebouncer.isRapidClick(v)) return@setOnClickListener

            // -1 means a new task is being added
            ActivityNavigator.openSetDormancyTask(this, -1, null)
        }
        refreshButtons()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // The mode icons here follow viewModel.sleepState, while row clicks redraw from
        // tempSleepState.
        viewModel.liveData.observe(this) {
            if (viewModel.tempListTask.isEmpty()) {
                binding.textNoData.visibility = View.VISIBLE
                // The recycler view is visible in both branches; only the empty-list label is
                // toggled.
                binding.recyclerView.visibility = View.VISIBLE
            } else {
                binding.textNoData.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
            mAdapter?.notifyDataSetChanged()
            updateModeViews(viewModel.sleepState)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.logInfoWithTag(
            TAG, " onActivityResult      requestCode= " + requestCode + "   resultCode=" + resultCode
        )
        // Only results with request code 111, RESULT_OK and a non-null intent are handled; a
        // cancelled editor leaves the list as it was.
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                val isDelete =
                    extras.getBoolean("is_delete", false)
                val position =
                    extras.getInt("position", -1)
                LogUtil.logInfoWithTag(
                    TAG,
                    " onActivityResult---      position= " + position + "   isDelete=" + isDelete
                )
                // A delete with position -1 does nothing, since -1 marks a slot that was never in
                // the list.
                if (isDelete) {
                    if (position != -1) {
                        // removeAt expects position to be a valid index into tempListTask, as
                        // passed to the editor from onItemClick.
                        viewModel.tempListTask.removeAt(position)
                    }
                } else {
                    if (position != -1) {
                        // Editing row 2 returns position 2 with isDelete false, and the returned
                        // slot replaces tempListTask[2].
                        val timeSlot =
                            if (Build.VERSION.SDK_INT >= 33) extras.getSerializable(
                                "dormancy_task",
                                TimeSlot::class.java
                            ) else extras.getSerializable("dormancy_task") as? TimeSlot
                        if (timeSlot != null) {
                            viewModel.tempListTask[position] = timeSlot
                        }
                    } else {
                        // A new slot comes back with position -1 and is appended to the end of the
                        // list.
                        val timeSlot =
                            if (Build.VERSION.SDK_INT >= 33) extras.getSerializable(
                                "dormancy_task",
                                TimeSlot::class.java
                            ) else extras.getSerializable("dormancy_task") as? TimeSlot
                        if (timeSlot != null) {
                            viewModel.tempListTask.add(timeSlot)
                        }
                    }
                }
                if (viewModel.tempListTask.isEmpty()) {
                    binding.textNoData.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.VISIBLE
                } else {
                    binding.textNoData.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                mAdapter?.notifyDataSetChanged()
                // Needed because the slot count drives the five-slot limit on the add button, and
                // the list may change whether OK is allowed.
                refreshButtons()
            }
        }
    }

    /**
     * Visibility changes only in onAnimationEnd, so a hiding list stays visible until its
     * slide-out finishes. The flag, however, is updated at once, before the animation ends.
     */
    private fun animateTimingList(visible: Boolean) {
        if (isTimingListVisible == visible) return

        if (visible) {
            val anim = AnimationUtils.loadAnimation(this, R.anim.setting_top_in)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    binding.layoutTimingList.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.layoutTimingList.startAnimation(anim)
        } else {
            val anim = AnimationUtils.loadAnimation(this, R.anim.setting_top_out)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    binding.layoutTimingList.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.layoutTimingList.startAnimation(anim)
        }
        isTimingListVisible = visible
    }

    // 0 = off, 1 = on, anything else = timed
    private fun updateModeViews(index: Int) {
        // Exactly one check icon is shown. INVISIBLE rather than GONE keeps each row's layout from
        // shifting.
        when (index) {
            0 -> {
                binding.imageOff.visibility = View.VISIBLE
                binding.imageOn.visibility = View.INVISIBLE
                binding.imageTiming.visibility = View.INVISIBLE
                animateTimingList(false)
            }

            1 -> {
                binding.imageOff.visibility = View.INVISIBLE
                binding.imageOn.visibility = View.VISIBLE
                binding.imageTiming.visibility = View.INVISIBLE
                animateTimingList(false)
            }

            else -> {
                binding.imageOff.visibility = View.INVISIBLE
                binding.imageOn.visibility = View.INVISIBLE
                binding.imageTiming.visibility = View.VISIBLE
                animateTimingList(true)
            }
        }
        // Runs after every mode change, since canSubmit may depend on the chosen mode.
        refreshButtons()
    }

    /**
     * Inner class, so rows can read viewModel and call refreshButtons on the activity. It is built
     * from viewModel.tempListTask and reads rows through dates.
     */
    private inner class DormancyAdapter(private val mContext: Context) : BaseListAdapter<TimeSlot>(mContext, viewModel.tempListTask, R.layout.holder_set_dormancy) {
        @SuppressLint("SetTextI18n")
        override fun onBindItem(holder: ItemViewHolder, position: Int) {
            val holderBinding = holder.bindView(HolderSetDormancyBinding::class.java)
            // Each bind reads the slot afresh, so replacements made in onActivityResult show after
            // notifyDataSetChanged.
            val timeSlot = dates[position]
            val startTime = timeSlot.startTime
            LogUtil.logInfoWithTag(
                TAG, (
                        "btnSwitchMotion   position:" + position + "    startTime:" + startTime
                            .toMillis(false) + "      endTime:" + timeSlot.endTime.toMillis(false))
            )
            // A start later than the end means the slot runs into the next day
            if (startTime.toMillis(false) > timeSlot.endTime.toMillis(false)) {
                // For a start at 22:00 and an end at 07:00, the start millis exceed the end, so
                // the row reads "22:00-" followed by the next-day label and then "07:00".
                holderBinding.txtTime.text = DateFormatUtil.formatTime(startTime.toMillis(false), "HH:mm") + "-" +
                        this@SetDormancyActivity.getString(R.string.text_next_day) +
                        DateFormatUtil.formatTime(timeSlot.endTime.toMillis(false), "HH:mm")
            } else {
                holderBinding.txtTime.text = DateFormatUtil.formatTime(startTime.toMillis(false), "HH:mm") + "-" +
                        DateFormatUtil.formatTime(timeSlot.endTime.toMillis(false), "HH:mm")
            }

            // Values 0 to 3 map to once, every day, workdays and weekend. Any other value sets no
            // task text on the row.
            when (timeSlot.value) {
                0 -> holderBinding.txtTask.text = this@SetDormancyActivity.getString(R.string.btn_repeat_once)
                1 -> holderBinding.txtTask.text = this@SetDormancyActivity.getString(R.string.btn_repeat_everyday)
                2 -> holderBinding.txtTask.text = this@SetDormancyActivity.getString(R.string.btn_repeat_workdays)
                3 -> holderBinding.txtTask.text = this@SetDormancyActivity.getString(R.string.btn_repeat_weekend)
            }

            // isChecked is set while the listener from the row's previous bind may still be
            // attached. The isPressed check keeps that change from writing state.
            holderBinding.btnSwitch.isChecked = timeSlot.state == 1
            holderBinding.btnSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView != null) {
                    LogUtil.logInfoWithTag(
                        TAG, (
                                "btnSwitchMotion   position:" + position + "    isChecked:" + isChecked + "      " + buttonView.isPressed)
                    )
                    // Only react to changes made by the user, not by binding
                    if (buttonView.isPressed) {
                        // Mutates the slot object held in the list, with no notify, since the
                        // switch already shows the new state.
                        timeSlot.state = if (isChecked) 1 else 0
                        refreshButtons()
                    }
                }
            }
        }


        @SuppressLint("NotifyDataSetChanged")
        override fun onItemClick(position: Int) {
            LogUtil.logInfoWithTag(TAG, "Item    onClick----position:$position")

            val timeSlot = dates[position]
            // The editor gets the row position and its slot. Its result returns to
            // onActivityResult under request code 111, where that position selects the slot to
            // replace or delete.
            ActivityNavigator.openSetDormancyTask(this@SetDormancyActivity, position, timeSlot)
        }

    }
}
