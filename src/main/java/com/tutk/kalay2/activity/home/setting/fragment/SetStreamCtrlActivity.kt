/*
 * Lets the user pick one of three video quality codes and send the choice to the device. Tapping a
 * row passes its code to viewModel.setSelectedQuality. The check icons follow whatever code
 * qualityLiveData emits, not the tap itself, so the screen shows what the view model reports. The
 * OK button in the action bar calls sendQualityCmd, and the back button finishes the activity
 * without sending anything.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import app.util.ClickDebouncer
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingQualityBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

/**
 * 视频质量设置 Activity
 */
class SetStreamCtrlActivity : BaseActivity<FragmentSettingQualityBinding, SetStreamCtrlViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_video_quality)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)

        // 返回事件
        actionbar.bind.btnLeft.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            finish()
        }

        // 确定事件
        actionbar.bind.tvRight.text = getString(R.string.btn_ok)
        // A tap that ClickDebouncer flags as rapid sends no command.
        actionbar.bind.tvRight.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            viewModel.sendQualityCmd()
        }
    }

    // 画质取值：1 超清，3 高清，5 流畅
    override fun initView() {
        // 超清点击事件
        binding.layoutShd.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            viewModel.setSelectedQuality(1)
        }

        // 高清点击事件
        binding.layoutHd.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            viewModel.setSelectedQuality(3)
        }

        // 流畅点击事件
        binding.layoutFluency.setOnClickListener {
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
            viewModel.setSelectedQuality(5)
        }
    }

    /**
     * observe(this) ties the observer to the activity lifecycle, so it is removed when the
     * activity is destroyed.
     */
    override fun initData() {
        // 监听高清度变化，改变勾选的图标（Visible 与 Gone 显示切换）
        viewModel.qualityLiveData.observe(this) { quality ->
            when (quality) {
                5 -> {
                    binding.imageFluency.visibility = android.view.View.VISIBLE
                    binding.imageHd.visibility = android.view.View.GONE
                    binding.imageShd.visibility = android.view.View.GONE
                }
                3 -> {
                    binding.imageFluency.visibility = android.view.View.GONE
                    binding.imageHd.visibility = android.view.View.VISIBLE
                    binding.imageShd.visibility = android.view.View.GONE
                }
                1 -> {
                    binding.imageFluency.visibility = android.view.View.GONE
                    binding.imageHd.visibility = android.view.View.GONE
                    binding.imageShd.visibility = android.view.View.VISIBLE
                }
            }
        }
    }
}
