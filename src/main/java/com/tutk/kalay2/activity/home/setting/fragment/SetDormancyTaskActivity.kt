/*
 * Edits one sleep-schedule time slot. It reads the slot and its list position from the launching
 * intent's extras, fills the start, end and repeat labels, and lets the user pick times on an hour
 * wheel and a minute wheel or choose one of four repeat modes. Wheel changes go only into the view
 * model's temporary fields. The time OK button copies them into the start or the end fields, and
 * settingStartTime decides which. The time and repeat panels exclude each other, so opening one
 * hides the other. The screen finishes with RESULT_OK and a bundle holding the position, a delete
 * flag and, unless deleting, the rebuilt slot.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingDormancyTaskBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.wheelview.WheelView
import com.tutk.zowee.R
import app.dialog.DialogListener
import app.protocol.TimeSlot
import app.session.ProtocolConstants
import app.util.ClickDebouncer
import app.util.DateFormatUtil
import app.util.LogUtil
import ui.wheel.WheelListener

class SetDormancyTaskActivity : BaseActivity<FragmentSettingDormancyTaskBinding, SetDormancyTaskViewModel>() {

    /**
     * These flags mirror the two panels' visibility so the change*Visibility methods can return
     * early. Every place that shows or hides a panel updates its flag as well.
     */
    private var timeLayoutShown = false
    private var repeatLayoutShown = false

    /**
     * This is true when the picker was opened from the start row and false from the end row. The
     * time OK handler, the picker hint text and the wheel defaults all read it.
     */
    private var settingStartTime: Boolean = false

    /**
     * The action bar is kept so updateSaveButton can enable or grey out the right-hand button.
     * Until setupActionBar stores it, updateSaveButton returns without doing anything.
     */
    private var actionBar: ActionbarLayout? = null

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionBar = actionbar
        actionbar.bind.tvTitle.text =getString(R.string.title_sleep_schedule_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            finish()
        }
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setTextColor(getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            // The right-hand button always returns the edited slot and never deletes.
            finishWithResult(false)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        // Without extras this whole block is skipped. The task is then not loaded, the labels are
        // not filled, and the wheels get no data or listeners.
        intent.extras?.let {
            viewModel.isOn = it.getInt("position")

            // On API 33 and up the typed overload is used. Older versions use the untyped call
            // with a safe cast, so an extra of another type becomes null and is treated as a new
            // task.
            viewModel.task = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("dormancy_task", TimeSlot::class.java)
            } else {
                it.getSerializable("dormancy_task") as? TimeSlot
            }

            // New task: nothing to delete yet, start from an empty time slot
            if (viewModel.task == null) {
                binding.btnDelete.isEnabled = false
                // Start and end are built from the same fields, so start is not later than end,
                // and the end label below gets no next-day prefix.
                val startTime = ProtocolConstants.TimeStamp(0, 0, 0, 0, 0, 0, 0)
                val endTime = ProtocolConstants.TimeStamp(0, 0, 0, 0, 0, 0, 0)
                viewModel.task = TimeSlot(startTime, endTime, 0, 0)
            }

            // This runs before any click handler can read the view model's start and end hour and
            // minute fields.
            viewModel.loadFromTask()

            bindWheelListeners()

            binding.txtStateTime.text = DateFormatUtil.instance.formatTime(viewModel.task!!.startTime.toMillis(false) , "HH:mm")
            // An end earlier than the start means the slot crosses midnight. For example, start
            // 22:00 and end 06:00 show the end as the next-day text followed by 06:00.
            if ((viewModel.task!!.startTime.toMillis(false)) > (viewModel.task!!.endTime.toMillis(false))) {
                binding.txtEndTime.text = getString(R.string.text_next_day) + DateFormatUtil.instance.formatTime(viewModel.task!!.endTime.toMillis(false) , "HH:mm")
            } else {
                binding.txtEndTime.text = DateFormatUtil.instance.formatTime(viewModel.task!!.endTime.toMillis(false) , "HH:mm")
            }

            // The task's value is used as the repeat mode (0 to 3). Any other value leaves the
            // label unchanged but still refreshes the save button.
            updateRepeatText(viewModel.task!!.value)
        }


        binding.layoutOn.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            // settingStartTime must be set before the two calls below, because the picker hint
            // text and the wheel defaults both read it.
            settingStartTime = true
            changeTimeLayoutVisibility(true)
            updateWheelDefaults()
        }

        binding.layoutOff.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            settingStartTime = false
            changeTimeLayoutVisibility(true)
            updateWheelDefaults()
        }

        binding.layoutRepeat.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            changeRepeatLayoutVisibility(true)
            // This highlights the mode currently held in the view model, not the mode saved in the
            // task.
            updateRepeatButtons(viewModel.executionTime)
        }

        binding.btnOnce.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            // The mode codes are 0 once, 1 every day, 2 workdays and 3 weekend. updateRepeatText
            // and updateRepeatButtons use the same codes.
            viewModel.executionTime = 0
            updateRepeatText(viewModel.executionTime)
            changeRepeatLayoutVisibility(false)
        }
        binding.btnEveryday.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            viewModel.executionTime = 1
            updateRepeatText(viewModel.executionTime)
            changeRepeatLayoutVisibility(false)
        }
        binding.btnWorkdays.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            viewModel.executionTime = 2
            updateRepeatText(viewModel.executionTime)
            changeRepeatLayoutVisibility(false)
        }
        binding.btnWeekend.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            viewModel.executionTime = 3
            updateRepeatText(viewModel.executionTime)
            changeRepeatLayoutVisibility(false)
        }

        binding.btnTimeCancel.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            changeTimeLayoutVisibility(false)
        }

        binding.btnTimeOk.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            changeTimeLayoutVisibility(false)
            val model = viewModel
            if (settingStartTime) {
                // Both branches read tempStartHour and tempStartMinute, because the wheel
                // listeners write those fields whether the start or the end is being edited.
                model.startHour = model.tempStartHour
                model.startMinute = model.tempStartMinute

                binding.txtStateTime.text = model.formatTime(model.startHour, model.startMinute)

                // Changing the start can move it past the existing end, so the end label is
                // redrawn too. The next-day prefix is added whenever isValidRange returns false.
                if (!model.isValidRange()) {
                    binding.txtEndTime.text = getString(R.string.text_next_day) + model.formatTime(model.endHour, model.endMinute)
                } else {
                    binding.txtEndTime.text = model.formatTime(model.endHour, model.endMinute)
                }
            } else {
                model.endHour = model.tempStartHour
                model.endMinute = model.tempStartMinute
                val isSameDay = model.isValidRange()
                binding.txtEndTime.text = if (isSameDay) {
                    model.formatTime(model.endHour, model.endMinute)
                } else {
                    getString(R.string.text_next_day) + model.formatTime(model.endHour, model.endMinute)
                }
            }
            // The confirm button's state is recomputed after each committed time, so it tracks
            // whether the edit differs from what was loaded.
            updateSaveButton()
        }

        binding.btnCancel.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            changeRepeatLayoutVisibility(false)
        }

        binding.btnDelete.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            // Only the dialog's right button finishes with a delete. Cancelling leaves the screen
            // open.
            viewModel.showConfirm(R.string.text_sure_to_delete, R.string.btn_cancel, R.string.btn_ok, object : DialogListener {
                override fun onRightClick() {
                    finishWithResult(true)
                }
            })
        }
    }

    /**
     * The position is put in both cases so the caller can find the entry. The slot itself is added
     * only when not deleting. Both paths finish with RESULT_OK.
     */
    private fun finishWithResult(isDelete: Boolean) {
        val bundle = Bundle()
        LogUtil.instance.logInfoWithTag(tag, "goBack   position:${viewModel.isOn}    ")
        if (isDelete) {
            bundle.putInt("position", viewModel.isOn)
            bundle.putBoolean("is_delete", true)
        } else {
            bundle.putInt("position", viewModel.isOn)
            bundle.putBoolean("is_delete", false)
            bundle.putSerializable("dormancy_task", viewModel.buildTask())
        }
        setResult(RESULT_OK, Intent().putExtras(bundle))
        finish()
    }

    override fun initData() {
        viewModel.liveData.observe(this) { integer -> }
    }

    /**
     * Each wheel's selected position is stored as the hour or minute value itself. The item lists
     * must therefore list values in order from zero for the stored times to match what is shown.
     */
    private fun bindWheelListeners() {
        binding.wheelHour.setData(viewModel.getHourItems())
        binding.wheelMinute.setData(viewModel.getMinuteItems())

        binding.wheelHour.setOnWheelChangedListener(object : WheelListener {
            override fun onItemSelected(view: WheelView?, position: Int) {
                viewModel.tempStartHour = position
            }
            override fun onScrollingStarted(view: WheelView?) = Unit
            override fun onScrollingProgress(view: WheelView?, position: Int) = Unit
            override fun onScrollingEnded(view: WheelView?, position: Int) = Unit
        })
        binding.wheelMinute.setOnWheelChangedListener(object : WheelListener {
            override fun onItemSelected(view: WheelView?, position: Int) {
                viewModel.tempStartMinute = position
            }
            override fun onScrollingStarted(view: WheelView?) = Unit
            override fun onScrollingProgress(view: WheelView?, position: Int) = Unit
            override fun onScrollingEnded(view: WheelView?, position: Int) = Unit
        })
    }

    private fun updateSaveButton() {
        // If setupActionBar has not run yet, nothing is updated.
        val confirmButton = actionBar ?: return

        // The button is enabled and dark only while isChanged is true. Otherwise it is disabled
        // and grey.
        if (viewModel.isChanged()) {
            confirmButton.bind.tvRight.isEnabled = true
            confirmButton.bind.tvRight.setTextColor(getColor(R.color.main_black))
        } else {
            confirmButton.bind.tvRight.isEnabled = false
            confirmButton.bind.tvRight.setTextColor(getColor(R.color.gray_135))
        }
    }

    private fun changeRepeatLayoutVisibility(isShow: Boolean) {
        // The time panel is hidden first, so the two panels are never visible together.
        if (binding.layoutSetTime.isVisible) {
            binding.layoutSetTime.isVisible = false
            timeLayoutShown = false
        }
        LogUtil.instance.logInfoWithTag(tag, "[changLayoutRepeatUI]   isShow:$isShow    ,isShowLayoutRepeat:$repeatLayoutShown   ,layoutSetTime.isVisible=${binding.layoutSetTime.isVisible}")
        // This early return happens after the other panel has already been hidden, so calling with
        // the current state still closes the time panel.
        if (repeatLayoutShown == isShow) return
        binding.layoutSetRepeat.isVisible = isShow
        repeatLayoutShown = isShow
    }

    private fun changeTimeLayoutVisibility(isShow: Boolean) {
        if (binding.layoutSetRepeat.isVisible) {
            binding.layoutSetRepeat.isVisible = false
            repeatLayoutShown = false
        }
        // The hint text is refreshed on every call, including when hiding, based on which end is
        // being edited.
        binding.txtSetTimeHint.text = if (settingStartTime) getString(R.string.text_select_stattime) else getString(R.string.text_select_endtime)
        LogUtil.instance.logInfoWithTag(tag, "[changLayoutTimeUI]   isShow:$isShow    ,isShowLayoutTime:$timeLayoutShown   ,layoutSetRepeat.isVisible=${binding.layoutSetRepeat.isVisible}")

        if (timeLayoutShown == isShow) return
        binding.layoutSetTime.isVisible = isShow
        timeLayoutShown = isShow
    }

    /**
     * A repeat mode outside 0 to 3 changes no text, but the save button is refreshed in every case
     * because the mode affects isChanged.
     */
    private fun updateRepeatText(mode: Int) {
        when (mode) {
            0 -> binding.txtRepeat.text = getString(R.string.btn_repeat_once)
            1 -> binding.txtRepeat.text = getString(R.string.btn_repeat_everyday)
            2 -> binding.txtRepeat.text = getString(R.string.btn_repeat_workdays)
            3 -> binding.txtRepeat.text = getString(R.string.btn_repeat_weekend)
        }
        updateSaveButton()
    }

    private fun updateRepeatButtons(mode: Int) {
        // All four buttons are reset to black first, so only the current mode stays highlighted.
        // An unknown mode leaves all four black.
        binding.btnOnce.setTextColor(getColor(R.color.main_black))
        binding.btnEveryday.setTextColor(getColor(R.color.main_black))
        binding.btnWorkdays.setTextColor(getColor(R.color.main_black))
        binding.btnWeekend.setTextColor(getColor(R.color.main_black))
        when (mode) {
            0 -> binding.btnOnce.setTextColor(getColor(R.color.main))
            1 -> binding.btnEveryday.setTextColor(getColor(R.color.main))
            2 -> binding.btnWorkdays.setTextColor(getColor(R.color.main))
            3 -> binding.btnWeekend.setTextColor(getColor(R.color.main))
        }
    }

    private fun updateWheelDefaults() {
        // The wheels open on the committed time of whichever end is being edited. It is passed as
        // a position, matching how the listeners store positions as values.
        binding.wheelHour.setDefaultPosition(if (settingStartTime) viewModel.startHour else viewModel.endHour)
        binding.wheelMinute.setDefaultPosition(if (settingStartTime) viewModel.startMinute else viewModel.endMinute)
        // This runs after the wheels are positioned and receives the same start-or-end flag.
        viewModel.pickTempTime(settingStartTime)
    }
}
