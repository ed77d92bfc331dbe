/*
 * Lets the user pick one of three night-vision modes: 0 for off, 1 for on and 2 for auto. It shows
 * a checkmark on the chosen row and sends the choice to the view model when the confirm text is
 * tapped. Tapping a row stores the pending value in the view model and redraws at once. Device
 * answers come back through stateLiveData and redraw the rows the same way. The confirm text is
 * enabled only while the pending choice differs from the device state, and every click is
 * debounced.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import androidx.lifecycle.Observer
import app.util.ClickDebouncer
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingNightVisionBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class SetNightVisionActivity : BaseActivity<FragmentSettingNightVisionBinding, SetNightVisionViewModel>() {
    /**
     * Kept so updateConfirmButton can reach the confirm text; it stays null until setupActionBar
     * runs, and until then the button refresh is skipped.
     */
    private var actionbar: ActionbarLayout? = null

    override fun setupActionBar(actionbar: ActionbarLayout) {
        this.actionbar = actionbar
        actionbar.bind.tvTitle.text = getString(R.string.title_night_vision)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener { v: View -> onBackClick(v) }
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setTextColor(getColorStateList(R.color.selector_black_main))
        actionbar.bind.tvRight.setOnClickListener { v: View -> onConfirmClick(v) }
    }

    override fun initView() {
        PlayerViewModel.currentDevice

        binding.layoutOn.setOnClickListener { v: View -> onOnClick(v) }
        binding.layoutOff.setOnClickListener { v: View -> onOffClick(v) }
        binding.layoutAuto.setOnClickListener { v: View -> onAutoClick(v) }
    }

    override fun initData() {
        // Each posted device state (on open, after a reply, or after a timeout) redraws the
        // checkmarks and, through updateModeImages, the confirm button.
        viewModel.stateLiveData.observe(this, Observer { integer: Int -> updateModeImages(integer) })
    }

    private fun onBackClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        finish()
    }

    private fun onConfirmClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        // Sends the pending choice; the outcome arrives later through stateLiveData, not here.
        viewModel.changeState()
    }

    private fun onOnClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        // The choice is stored before the redraw because updateConfirmButton compares it with the
        // device state.
        viewModel.selectState(1)
        updateModeImages(1)
    }

    private fun onOffClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        viewModel.selectState(0)
        updateModeImages(0)
    }

    private fun onAutoClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        viewModel.selectState(2)
        updateModeImages(2)
    }

    /**
     * Shows exactly one checkmark for 0, 1 or 2; any other value leaves the images untouched but
     * still refreshes the confirm button.
     */
    private fun updateModeImages(state: Int) {
        when (state) {
            0 -> {
                binding.imageOff.visibility = View.VISIBLE
                binding.imageOn.visibility = View.INVISIBLE
                binding.imageAuto.visibility = View.INVISIBLE
            }
            1 -> {
                binding.imageOff.visibility = View.INVISIBLE
                binding.imageOn.visibility = View.VISIBLE
                binding.imageAuto.visibility = View.INVISIBLE
            }
            2 -> {
                binding.imageOff.visibility = View.INVISIBLE
                binding.imageOn.visibility = View.INVISIBLE
                binding.imageAuto.visibility = View.VISIBLE
            }
            else -> {}
        }
        updateConfirmButton()
    }

    private fun updateConfirmButton() {
        val activeActionbar = actionbar ?: return
        // For example, with the device at 0, tapping Auto makes the pending value 2 and enables
        // the button, and tapping Off again disables it.
        if (viewModel.hasPendingChange()) {
            activeActionbar.bind.tvRight.isEnabled = true
            activeActionbar.bind.tvRight.setTextColor(getColor(R.color.main_black))
        } else {
            activeActionbar.bind.tvRight.isEnabled = false
            activeActionbar.bind.tvRight.setTextColor(getColor(R.color.gray_135))
        }
    }

  
}
