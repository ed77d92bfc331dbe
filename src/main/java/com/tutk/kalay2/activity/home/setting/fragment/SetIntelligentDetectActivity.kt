/*
 * Edits a device's intelligent detection settings: motion detection with four sensitivity levels,
 * plus humanoid, cry, pet and fall detection, all held in the view model. User taps write only to
 * the view model's temp* fields and then redraw through updateUi. Results from resultLiveData
 * redraw from the non-temp fields instead. stateLiveData reveals the layouts named in the profile
 * and sets the *Enabled flags that updateUi checks before touching each switch. The action bar's
 * OK button calls sendCmd and is enabled only while hasPendingChanges reports true.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.util.ClickDebouncer
import app.util.LogUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingIntelligentDetectBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.SwitchButton
import com.tutk.zowee.R

class SetIntelligentDetectActivity : BaseActivity<FragmentSettingIntelligentDetectBinding, SetIntelligentDetectViewModel>() {

    /**
     * Saved by setupActionBar so updateRightButton can reach the OK button; while it is still
     * null, updateRightButton does nothing.
     */
    private var actionbar: ActionbarLayout? = null

    override fun setupActionBar(actionBarLayout: ActionbarLayout) {
        actionbar = actionBarLayout

        actionBarLayout.bind.tvTitle.text = getString(R.string.title_intelligent_detection)

        actionBarLayout.bind.btnLeft.apply {
            setBackgroundResource(R.drawable.btn_navigation_back)
            setOnClickListener { v ->
                        if (v?.let { ClickDebouncer.isRapidClick(it) }!!) return@setOnClickListener
                        finish()
                    }
        }

        actionBarLayout.bind.tvRight.apply {
            text = getString(R.string.btn_ok)
            setOnClickListener { v ->
                        if (v?.let { ClickDebouncer.isRapidClick(it) }!!) return@setOnClickListener
                        // Hands the edits to the view model; this handler does not redraw, so the
                        // screen changes only when the view model's LiveData emits.
                        viewModel.sendCmd()
                    }
        }
    }

    override fun initView() {
        // Sets the OK button from the initial view model state; this has no effect if
        // setupActionBar has not stored the actionbar yet.
        updateRightButton()

        binding.layoutMax.setOnClickListener { v ->
                    if (v?.let { ClickDebouncer.isRapidClick(it) }!!) return@setOnClickListener
                    // The four rows set sensitivity to 100, 75, 50 or 25, the only values updateUi
                    // draws a check mark for; for example, tapping layoutHight stores 75 and
                    // updateUi then shows imageHight alone.
                    viewModel.tempSensitivity = 100
                    updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn,viewModel.tempFallOn)
                }

        binding.layoutHight.setOnClickListener { v ->
                    if (v?.let { ClickDebouncer.isRapidClick(it) }!!) return@setOnClickListener
                    viewModel.tempSensitivity = 75
                    updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn,viewModel.tempFallOn)
                }

        binding.layoutMiddle.setOnClickListener { v ->
                    if (v?.let { ClickDebouncer.isRapidClick(it) }!!) return@setOnClickListener
                    viewModel.tempSensitivity = 50
                    updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn,viewModel.tempFallOn)
                }

        binding.layoutLow.setOnClickListener { v ->
                    if (v?.let { ClickDebouncer.isRapidClick(it ) }!!) return@setOnClickListener
                    viewModel.tempSensitivity = 25
                    updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn,viewModel.tempFallOn)
                }

        binding.btnSwitchMotion.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(switchButton: SwitchButton?, isChecked: Boolean) {
                        switchButton?.let {
                            LogUtil.d(tag, "btnSwitchMotion    isChecked:$isChecked      ${switchButton.isPressed}")
                            // Only changes made while the switch is pressed count as user edits,
                            // so an isChecked assignment from code, as updateUi makes, is not
                            // copied back into tempMotionOn even if it reaches this listener.
                            if (switchButton.isPressed) {
                                viewModel.tempMotionOn = isChecked
                                updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn,viewModel.tempFallOn)
                                // Only the motion switch also animates the sensitivity rows in or
                                // out, following the new checked state.
                                showSensitivityLayout(isChecked)
                            }
                        }
                    }
                })

        binding.btnSwitchHumanoid.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(switchButton: SwitchButton?, isChecked: Boolean) {
                        switchButton?.let {
                            LogUtil.d(tag, "btnSwitchHumanoid    isChecked:$isChecked      ${switchButton.isPressed}")
                            // Same pressed-only rule as the motion switch; humanoid has no extra
                            // layout to show or hide.
                            if (switchButton.isPressed) {
                                viewModel.tempHumanoidOn = isChecked
                                updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn,viewModel.tempFallOn)
                            }
                        }
                    }
                })

        binding.btnSwitchCry.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(switchButton: SwitchButton?, isChecked: Boolean) {
                        switchButton?.let {
                            LogUtil.d(tag, "btnSwitchCry    isChecked:$isChecked      ${switchButton.isPressed}")
                            if (switchButton.isPressed) {
                                viewModel.tempCryOn = isChecked
                                updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn,viewModel.tempFallOn)
                            }
                        }
                    }
                })


        binding.btnSwitchPet.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(switchButton: SwitchButton?, isChecked: Boolean) {
                switchButton?.let {
                    LogUtil.d(tag, "btnSwitchPet    isChecked:$isChecked      ${switchButton.isPressed}")
                    if (switchButton.isPressed) {
                        viewModel.tempPetOn = isChecked
                        updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn, viewModel.tempFallOn)
                    }
                }
            }
        })

        binding.btnSwitchFall.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(switchButton: SwitchButton?, isChecked: Boolean) {
                switchButton?.let {
                    LogUtil.d(tag, "btnSwitchFall    isChecked:$isChecked      ${switchButton.isPressed}")
                    if (switchButton.isPressed) {
                        viewModel.tempFallOn = isChecked
                        updateUi(viewModel.tempMotionOn, viewModel.tempSensitivity, viewModel.tempHumanoidOn, viewModel.tempCryOn, viewModel.tempPetOn, viewModel.tempFallOn)
                    }
                }
            }
        })
    }

    override fun initData() {
        // Redraws from the committed fields, not the temp* ones, so an unsent edit disappears from
        // the switches; the temp* values themselves are not reset here.
        viewModel.resultLiveData.observe(this){
            LogUtil.d("MoveSettingViewModel","[toUISetLevel]   ----it:$it")
            updateUi(viewModel.motionOn,viewModel.motionSensitivity,viewModel.humanoidOn,viewModel.cryOn,viewModel.petOn,viewModel.fallOn)
            // The sensitivity rows are only ever shown from this branch; a result with motion off
            // leaves their current visibility unchanged.
            if (viewModel.motionOn) {
                showSensitivityLayout(viewModel.motionOn)
            }
        }

        // Show only the detection options listed in the device profile
        viewModel.stateLiveData.observe(this){
            // With no profile or description, nothing is revealed and every *Enabled flag keeps
            // its earlier value, so updateUi keeps skipping those switches.
            val description = viewModel.profile?.description ?: return@observe
            // Flags not matched below are ignored, and a repeated flag just repeats the same
            // assignments; this observer never hides a layout or clears an *Enabled flag.
            description.settings.group4.forEach { setting ->
                when (setting.flag) {
                    "set_motion_detect" -> {
                        binding.layoutMotion.visibility = View.VISIBLE
                        viewModel.motionEnabled = true
                    }
                    "set_fall_detect" -> {
                        binding.layoutFall.visibility = View.VISIBLE
                        viewModel.fallEnabled = true
                    }
                    "set_humanoid_detect" -> {
                        binding.layoutHumanoid.visibility = View.VISIBLE
                        viewModel.humanoidEnabled = true
                    }
                    "set_pet_detect" -> {
                        binding.layoutPet.visibility = View.VISIBLE
                        viewModel.petEnabled = true
                    }
                    "set_cry_detect" -> {
                        binding.layoutCry.visibility = View.VISIBLE
                        viewModel.cryEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Takes the six values as parameters so the same method can draw either the temp* edit state
     * or the committed state. A feature whose *Enabled flag is false is skipped entirely. A
     * sensitivity other than 100, 75, 50 or 25 leaves all four check images as they were. The
     * method always finishes by refreshing the OK button.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun updateUi(motionState: Boolean, sensitivity: Int, humanoidState: Boolean, cryState: Boolean, petState: Boolean, fallState: Boolean){
        LogUtil.d(tag, "changUI    moveState:$motionState   ,sensitivity:$sensitivity   ,humanoidState:$humanoidState   ,cryState:$cryState   ,petState:$petState   ,fallState:$fallState")
        LogUtil.d(tag, "changUI    temMoveState:${viewModel.tempMotionOn}  ,tempSensitivity:${viewModel.tempSensitivity}   ,temHumanoidState:${viewModel.tempHumanoidOn}   ,temCryState:${viewModel.tempCryOn}   ,temPetState:${viewModel.tempPetOn}   ,temFallState:${viewModel.tempFallOn}")
        // Example: motionEnabled true, motionState false, sensitivity 50 clears the motion switch
        // and shows only imageMiddle, even while the sensitivity rows are hidden.
        if (viewModel.motionEnabled) {
            binding.btnSwitchMotion.isChecked = motionState
            when (sensitivity) {
                100 -> {
                    binding.imageMax.visibility = View.VISIBLE
                    binding.imageHight.visibility = View.GONE
                    binding.imageMiddle.visibility = View.GONE
                    binding.imageLow.visibility = View.GONE
                }
                75 -> {
                    binding.imageMax.visibility = View.GONE
                    binding.imageHight.visibility = View.VISIBLE
                    binding.imageMiddle.visibility = View.GONE
                    binding.imageLow.visibility = View.GONE
                }
                50 -> {
                    binding.imageMax.visibility = View.GONE
                    binding.imageHight.visibility = View.GONE
                    binding.imageMiddle.visibility = View.VISIBLE
                    binding.imageLow.visibility = View.GONE
                }
                25 -> {
                    binding.imageMax.visibility = View.GONE
                    binding.imageHight.visibility = View.GONE
                    binding.imageMiddle.visibility = View.GONE
                    binding.imageLow.visibility = View.VISIBLE
                }
            }
        }

        if (viewModel.humanoidEnabled) {
            binding.btnSwitchHumanoid.isChecked = humanoidState
        }

        if (viewModel.cryEnabled) {
            binding.btnSwitchCry.isChecked = cryState
        }

        if (viewModel.petEnabled) {
            binding.btnSwitchPet.isChecked = petState
        }

        if (viewModel.fallEnabled) {
            binding.btnSwitchFall.isChecked = fallState
        }

        // Run after every redraw so the OK button matches hasPendingChanges for the values just
        // drawn.
        updateRightButton()
    }

    /**
     * Visibility changes only in onAnimationEnd, so layoutSensitivity keeps its old visibility for
     * the whole animation. If two calls overlap, the final state is set by whichever animation's
     * end callback runs last.
     */
    private fun showSensitivityLayout(isShow: Boolean) {
        LogUtil.d(tag, "isShowSensitivity    boolean:$isShow   ")

        if (isShow) {
            // setting_top_in is used for showing and setting_top_out for hiding; each call loads a
            // fresh Animation with its own listener.
            val inAnimation = AnimationUtils.loadAnimation(this, R.anim.setting_top_in)
            inAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    binding.layoutSensitivity.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.layoutSensitivity.startAnimation(inAnimation)
        } else {
            val outAnimation = AnimationUtils.loadAnimation(this, R.anim.setting_top_out)
            outAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    binding.layoutSensitivity.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.layoutSensitivity.startAnimation(outAnimation)
        }
    }

    private fun updateRightButton() {
        actionbar?.apply {
            // Enabled with main_black text while hasPendingChanges is true; otherwise disabled
            // with gray_135 text, so sendCmd cannot be reached from the OK button.
            if (viewModel.hasPendingChanges()) {
                bind.tvRight.apply { isEnabled = true
                    setTextColor(getColor(R.color.main_black))
                }
            } else {
                bind.tvRight.apply { isEnabled = false
                setTextColor(getColor(R.color.gray_135)) }
            }
        }
    }
}
