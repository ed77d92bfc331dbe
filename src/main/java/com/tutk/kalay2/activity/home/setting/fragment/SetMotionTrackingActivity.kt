/*
 * Screen for turning object, human and sound tracking on or off and confirming the choice with the
 * action bar's OK button. When trackingLiveData emits, the screen shows only the option layouts
 * whose flag appears in the profile's group5 list and marks those options enabled in the view
 * model. When stateLiveData emits, the switches are set from the saved values and the OK button is
 * refreshed. A switch pressed by the user sends its index and new state to the view model, and OK
 * calls sendTrackingCommand.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingMotionTrackingBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R
import app.util.ClickDebouncer
import app.util.LogUtil

class SetMotionTrackingActivity : BaseActivity<FragmentSettingMotionTrackingBinding, SetMotionTrackingViewModel>() {

    /**
     * Kept so updateSaveButton can reach the OK button. It stays null until setupActionBar runs,
     * and while it is null updateSaveButton does nothing.
     */
    var actionbarLayout: ActionbarLayout? = null

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbarLayout = actionbar

        actionbar.bind.tvTitle.text = getString(R.string.title_motion_tracking)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            // Taps that ClickDebouncer flags as rapid are ignored, so one burst of taps closes the
            // screen only once.
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            finish()
        }

        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        // updateSaveButton later replaces this selector with a plain colour that depends on the
        // enabled state.
        actionbar.bind.tvRight.setTextColor(getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener {
            // Also debounced, so a burst of taps sends the tracking command only once.
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            viewModel.sendTrackingCommand()
        }
    }

    override fun initView() {
        // Sets the OK button's starting state before the user changes anything.
        updateSaveButton()

        binding.btnSwitchObject.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
                if (button != null) {
                    LogUtil.instance.logInfoWithTag(
                        TAG,
                        "onCheckedChanged    isChecked:${isChecked}      ${button.isPressed}"
                    )
                    // Only react to changes made by the user, not programmatic ones
                    if (button.isPressed) {
                        // In this file, index 1 stands for the object switch, 2 for the humanoid
                        // switch and 3 for the sound switch.
                        viewModel.changeTempTypeByIndex(1, isChecked)
                        updateSaveButton()
                    }
                }
            }
        })

        binding.btnSwitchHumanoid.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
                if (button != null) {
                    LogUtil.instance.logInfoWithTag(
                        TAG,
                        "onCheckedChanged    isChecked:${isChecked}      ${button.isPressed}"
                    )
                    if (button.isPressed) {
                        viewModel.changeTempTypeByIndex(2, isChecked)
                        updateSaveButton()
                    }
                }
            }
        })

        binding.btnSwitchSound.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
                if (button != null) {
                    LogUtil.instance.logInfoWithTag(
                        TAG,
                        "onCheckedChanged    isChecked:${isChecked}      ${button.isPressed}"
                    )
                    if (button.isPressed) {
                        viewModel.changeTempTypeByIndex(3, isChecked)
                        updateSaveButton()
                    }
                }
            }
        })
    }

    override fun initData() {
        // updateSwitches only touches options already enabled by the trackingLiveData observer. If
        // a state emission comes first, those switches keep their current position until the next
        // state emission.
        viewModel.stateLiveData.observe(this) {
            updateSwitches()
            updateSaveButton()
        }
        viewModel.trackingLiveData.observe(this) {
            // If there is no profile, no layout is revealed and the enabled fields stay as they
            // were.
            val obj = viewModel.profile ?: return@observe
            // Show only the tracking options the device profile supports
            for (flag in obj.description.settings.group5) {
                // Flags other than these three are ignored. This loop only ever sets the enabled
                // fields to true and never resets them.
                when (flag.flag) {
                    "set_object_trace" -> {
                        binding.layoutObject.visibility = View.VISIBLE
                        viewModel.objectTrackingEnabled = true
                    }

                    "set_human_trace" -> {
                        binding.layoutHumanoid.visibility = View.VISIBLE
                        viewModel.humanTrackingEnabled = true
                    }

                    "set_audio_trace" -> {
                        binding.layoutSound.visibility = View.VISIBLE
                        viewModel.soundTrackingEnabled = true
                    }
                }
            }
        }
    }

    /**
     * A switch is checked only when its saved value equals 1. Any other value, such as 0 or 2,
     * unchecks it.
     */
    fun updateSwitches() {
        if (viewModel.objectTrackingEnabled) {
            binding.btnSwitchObject.setChecked(viewModel.savedObjectType == 1)
        }
        if (viewModel.humanTrackingEnabled) {
            binding.btnSwitchHumanoid.setChecked(viewModel.savedHumanType == 1)
        }
        if (viewModel.soundTrackingEnabled) {
            binding.btnSwitchSound.setChecked(viewModel.savedSoundType == 1)
        }
    }

    /**
     * OK is clickable and drawn in main black only while viewModel.hasChanges() returns true.
     * Otherwise it is disabled and drawn in gray.
     */
    fun updateSaveButton() {
        actionbarLayout?.let { actionbar ->
            if (viewModel.hasChanges()) {
                actionbar.bind.tvRight.isEnabled = true
                actionbar.bind.tvRight.setTextColor(getColor(R.color.main_black))
            } else {
                actionbar.bind.tvRight.isEnabled = false
                actionbar.bind.tvRight.setTextColor(getColor(R.color.gray_135))
            }
        }
    }
}
