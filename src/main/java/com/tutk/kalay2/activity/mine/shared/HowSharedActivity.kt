/*
 * Shows a how-to-share screen whose content comes from its layout. The code only sets the title
 * and a back button that finishes the activity; initView and initData do nothing.
 */
package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityHowSharedBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class HowSharedActivity : BaseActivity<ActivityHowSharedBinding, HowSharedViewModel>() {
    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.apply {
            bind.tvTitle.setText(R.string.text_how_to_share)
            bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
            bind.btnLeft.setOnClickListener { finish() }
        }
    }

    override fun initView() {

    }

    override fun initData() {

    }
}
