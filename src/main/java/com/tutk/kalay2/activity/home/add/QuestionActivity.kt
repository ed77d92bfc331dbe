/*
 * Shows the network-configuration FAQ screen. Both the action-bar back button and the hardware
 * back key close it with result code 1000 through finishWithResult.
 */
package com.tutk.kalay2.activity.home.add

import android.view.KeyEvent
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityQuestionBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class QuestionActivity : BaseActivity<ActivityQuestionBinding, QuestionViewModel>() {
    /**
     * The result must be set before finish() so that it is delivered to the calling activity.
     */
    private fun finishWithResult() {
        setResult(1000)
        finish()
    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.setText(R.string.text_network_config_faq)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener {
            finishWithResult()
        }
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finishWithResult()
                // Returns false without calling super, so the base class's back-key handling is
                // skipped for this key-down event.
                false
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
