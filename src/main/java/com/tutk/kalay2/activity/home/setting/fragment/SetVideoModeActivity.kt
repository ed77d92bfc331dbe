/*
 * Shows four selectable display-mode rows (normal, flip, mirror, flip-mirror) and an OK action for
 * the current device. A row tap only stores a pending mode number from 0 to 3 in the view model.
 * The view model's modeLiveData then decides which one of four check images is visible. OK asks
 * the view model to send the pending value, and Back closes the screen without sending. Every
 * handler first drops rapid repeat taps through ClickDebouncer.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.view.View
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingScreenBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R
import app.util.ClickDebouncer

class SetVideoModeActivity : BaseActivity<FragmentSettingScreenBinding, SetVideoModeViewModel>() {

    /**
     * Back closes the screen without sending anything, so a row that was picked but not confirmed
     * with OK never reaches the device.
     */
    private fun onBackClick(view: View) {
        if (ClickDebouncer.isRapidClick(view))
            return
        finish()
    }

    /**
     * OK is the only path that transmits a mode. It sends whatever pendingMode holds, which is the
     * last device-reported mode if no row was tapped.
     */
    private fun onOkClick(view: View) {
        if (ClickDebouncer.isRapidClick(view))
            return
        viewModel.sendModeCmd()
    }

    private fun onNormalClick(view: View) {
        if (ClickDebouncer.isRapidClick(view))
            return
        // The check mark moves as soon as a row is tapped, before the device has accepted
        // anything. A failed reply later posts the old mode back.
        viewModel.setPendingMode(0)
    }

    private fun onFlipClick(view: View) {
        if (ClickDebouncer.isRapidClick(view))
            return
        viewModel.setPendingMode(1)
    }

    private fun onMirrorClick(view: View) {
        if (ClickDebouncer.isRapidClick(view))
            return
        viewModel.setPendingMode(2)
    }

    private fun onFlipMirrorClick(view: View) {
        if (ClickDebouncer.isRapidClick(view))
            return
        viewModel.setPendingMode(3)
    }

    /**
     * Left and right actionbar buttons go through the same debounced handlers as the rows, so fast
     * double taps cannot send twice.
     */
    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.text_screen_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            onBackClick(it)
        }
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        actionbar.bind.tvRight.setOnClickListener {
            onOkClick(it)
        }
    }


    /**
     * The numbers each row passes (normal 0, flip 1, mirror 2, flip-mirror 3) must match the
     * branches in initData.
     */
    override fun initView() {
        binding.layoutNormal.setOnClickListener {
            onNormalClick(it)
        }
        binding.layoutFlip.setOnClickListener {
            onFlipClick(it)
        }
        binding.layoutMirror.setOnClickListener {
            onMirrorClick(it)
        }
        binding.layoutFlipMirror.setOnClickListener {
            onFlipMirrorClick(it)
        }
    }

    override fun initData() {
        // Each known mode shows exactly one check image. A value outside 0..3 matches no branch
        // and leaves the images as they were. Example: when a failed set posts 2, only imageMirror
        // stays visible.
        viewModel.modeLiveData.observe(this) {
            when (it) {
                0 -> {
                    binding.imageNormal.visibility = View.VISIBLE
                    binding.imageFlip.visibility = View.GONE
                    binding.imageMirror.visibility = View.GONE
                    binding.imageFlipMirror.visibility = View.GONE
                }

                1 -> {
                    binding.imageNormal.visibility = View.GONE
                    binding.imageFlip.visibility = View.VISIBLE
                    binding.imageMirror.visibility = View.GONE
                    binding.imageFlipMirror.visibility = View.GONE
                }

                2 -> {
                    binding.imageNormal.visibility = View.GONE
                    binding.imageFlip.visibility = View.GONE
                    binding.imageMirror.visibility = View.VISIBLE
                    binding.imageFlipMirror.visibility = View.GONE
                }

                3 -> {
                    binding.imageNormal.visibility = View.GONE
                    binding.imageFlip.visibility = View.GONE
                    binding.imageMirror.visibility = View.GONE
                    binding.imageFlipMirror.visibility = View.VISIBLE
                }
            }
        }
    }


}
