/*
 * Lets the user pick a recording mode for the device and confirm it. Tapping the motion-detection
 * row calls updateRecordType(2) and the full-time row calls updateRecordType(1). The switch
 * forwards user toggles to updateRecordingSwitch, and the OK button calls sendCmd; every button
 * but the switch goes through ClickDebouncer. resultLiveData flows back the other way, setting the
 * row checkmarks and the switch, and every switch change slides layoutRecording in or out.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.util.ClickDebouncer
import app.util.LogUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingRecordingBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R

class RecordingSettingActivity :
    BaseActivity<FragmentSettingRecordingBinding, RecordingSettingViewModel>() {

    override fun initView() {
        binding.layoutMotiondetection.setOnClickListener {
            if (ClickDebouncer.rapidClick(it)) {
                return@setOnClickListener
            }
            viewModel.updateRecordType(2)
        }
        binding.layoutFullTime.setOnClickListener {
            if (ClickDebouncer.rapidClick(it)) {
                return@setOnClickListener
            }
            viewModel.updateRecordType(1)
        }
        binding.btnSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: SwitchButton?, isChecked: Boolean) {
                if (buttonView != null) {
                    LogUtil.logInfoWithTag(
                        tag,
                        "onCheckedChanged    isChecked:$isChecked      ${buttonView.isPressed}"
                    )
                    // Only a toggle made while the button is pressed goes to the view model, so a
                    // setChecked from the resultLiveData observer, if it reaches this listener, is
                    // not sent back.
                    if (buttonView.isPressed) {
                        viewModel.updateRecordingSwitch(isChecked)
                    }
                }
                // Runs for every change, pressed or not, so the layout follows the switch even
                // when the observer sets it.
                applySensitivity(isChecked)
            }
        })
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.text_recording_mode)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            if (ClickDebouncer.rapidClick(it)) {
                return@setOnClickListener
            }
            finish()
        }

        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setOnClickListener {
            if (ClickDebouncer.rapidClick(it)) {
                return@setOnClickListener
            }
            viewModel.sendCmd()
        }
    }

    override fun initData() {
        viewModel.resultLiveData.observe(this) {
            // 2 selects the motion-detection row and 1 the full-time row, both turning the switch
            // on; any other value, null included, only turns the switch off and leaves the row
            // images as they were.
            if (it != null && it == 2) {
                binding.imageMotiondetection.visibility = View.VISIBLE
                binding.imageFullTime.visibility = View.GONE
                binding.btnSwitch.setChecked(true)
            } else if (it != null && it == 1) {
                binding.imageMotiondetection.visibility = View.GONE
                binding.imageFullTime.visibility = View.VISIBLE
                binding.btnSwitch.setChecked(true)
            } else {
                binding.btnSwitch.setChecked(false)
            }
        }
    }

    private fun applySensitivity(isShow: Boolean) {
        LogUtil.logInfoWithTag(tag, "isShowSensitivity    boolean:$isShow   ")
        if (isShow) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.setting_top_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                // Visibility is set only when the animation ends, so on hide the layout stays
                // visible until the slide-out finishes.
                override fun onAnimationEnd(animation: Animation?) {
                    binding.layoutRecording.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.layoutRecording.startAnimation(animation)
        } else {
            val animation = AnimationUtils.loadAnimation(this, R.anim.setting_top_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    binding.layoutRecording.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.layoutRecording.startAnimation(animation)
        }
    }
}
