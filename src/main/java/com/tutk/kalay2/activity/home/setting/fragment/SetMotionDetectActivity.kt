/*
 * Shows a motion-detection on/off switch and four sensitivity rows (100, 75, 50, 25) for the
 * current device. Level taps and user-made switch toggles only change a pending level in
 * SetMotionDetectViewModel. sensitivityLiveData then redraws the checkmarks and the switch state.
 * The OK button sends the pending level, and the back button leaves without sending. Any switch
 * change, including one set by the observer, animates the sensitivity panel in or out.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.util.ClickDebouncer
import app.util.LogUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingMoveBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R

class SetMotionDetectActivity : BaseActivity<FragmentSettingMoveBinding, SetMotionDetectViewModel>() {

    override fun setupActionBar(layout: ActionbarLayout) {
        layout.bind.tvTitle.text = getString(R.string.text_motion_detection)
        layout.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        layout.bind.btnLeft.setOnClickListener(::onBackClick)
        layout.bind.tvRight.text = getString(R.string.btn_ok)
        layout.bind.tvRight.setOnClickListener(::onSaveClick)
    }

    override fun initView() {
        binding.layoutMax.setOnClickListener(::onMaxLevelClick)
        binding.layoutHight.setOnClickListener(::onHighLevelClick)
        binding.layoutMiddle.setOnClickListener(::onMiddleLevelClick)
        binding.layoutLow.setOnClickListener(::onLowLevelClick)
        // This listener fires for user taps and for the observer's setChecked calls alike; only
        // pressed changes go to the view model, so the observer's updates don't loop back into a
        // new pending level.
        binding.btnSwitch.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: SwitchButton?, isChecked: Boolean) {
                if(button!=null){
                    LogUtil.instance.logInfoWithTag(TAG,"onCheckedChanged    isChecked:"+isChecked+"      "+button.isPressed)
                    // only user-initiated toggles change the level
                    if(button.isPressed){
                        viewModel.applySwitch(isChecked)
                    }
                }
                // Runs whatever isPressed is, so a level posted from the view model also slides
                // the panel in (nonzero level) or out (anything else).
                animateSensitivity(isChecked)
            }

        })
    }


    override fun initData() {
        // Exactly one checkmark becomes visible for 100, 75, 50 or 25, and the switch is turned
        // on. Any other value, such as 0, 60 or null, turns the switch off and leaves the
        // checkmarks as they were.
        viewModel.sensitivityLiveData.observe(this) { level ->
            LogUtil.instance.logInfoWithTag("MoveSettingViewModel", "[toUISetLevel]   ----it:${level}")
            if (level != null && level == 100){
                binding.btnSwitch.setChecked(true)
                binding.imageMax.visibility = View.VISIBLE
                binding.imageHight.visibility = View.GONE
                binding.imageMiddle.visibility = View.GONE
                binding.imageLow.visibility = View.GONE
            }else if (level != null && level == 75){
                binding.btnSwitch.setChecked(true)
                binding.imageMax.visibility = View.GONE
                binding.imageHight.visibility = View.VISIBLE
                binding.imageMiddle.visibility = View.GONE
                binding.imageLow.visibility = View.GONE
            }else if (level != null && level == 50){
                binding.btnSwitch.setChecked(true)
                binding.imageMax.visibility = View.GONE
                binding.imageHight.visibility = View.GONE
                binding.imageMiddle.visibility = View.VISIBLE
                binding.imageLow.visibility = View.GONE
            }else if (level != null && level == 25) {
                binding.btnSwitch.setChecked(true)
                binding.imageMax.visibility = View.GONE
                binding.imageHight.visibility = View.GONE
                binding.imageMiddle.visibility = View.GONE
                binding.imageLow.visibility = View.VISIBLE
            }else{
                // The images are not touched here, so the last checkmark stays set while the panel
                // animates out.
                binding.btnSwitch.setChecked(false)

            }
        }
    }



    private fun onBackClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) return
        finish()
    }


    /**
     * Sends the pending level; the outcome arrives later through the view model's SDK listener or
     * its 10-second timeout.
     */
    private fun onSaveClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) return
        viewModel.sendCmd()
    }

    /**
     * Each level row only updates the pending value, and nothing reaches the device until OK.
     * These numbers must match the branches in the observer, or no checkmark is shown.
     */
    private fun onMaxLevelClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) return
        viewModel.updateTempSensitivity(100)
    }

    private fun onHighLevelClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) return
        viewModel.updateTempSensitivity(75)
    }

    private fun onMiddleLevelClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) return
        viewModel.updateTempSensitivity(50)
    }

    private fun onLowLevelClick(view: View) {
        if (ClickDebouncer.instance.isRapidClick(view)) return
        viewModel.updateTempSensitivity(25)
    }


    /**
     * Visibility is applied in onAnimationEnd, so the panel reaches its final shown or hidden
     * state only after the slide animation finishes.
     */
    private fun animateSensitivity(flag: Boolean) {
        LogUtil.instance.logInfoWithTag(TAG,"isShowSensitivity    boolean:"+flag+"   ")
        if (flag) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.setting_top_in)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding.layoutSensitivity.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.layoutSensitivity.startAnimation(animation)
        } else {
            val animation = AnimationUtils.loadAnimation(this, R.anim.setting_top_out)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding.layoutSensitivity.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            binding.layoutSensitivity.startAnimation(animation)
        }
    }


}
