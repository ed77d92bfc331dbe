/*
 * Shows the account-cancellation result with no way back. The back key is swallowed, and once the
 * view model posts its delayed message, the app logs out.
 */
package com.tutk.kalay2.activity.mine

import android.view.KeyEvent
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.pribemex2.databinding.ActivityAccountCancellationSuccessBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class AccountCancellationSuccessActivity : BaseActivity<ActivityAccountCancellationSuccessBinding, AccountCancellationSuccessViewModel>() {

    override fun setupActionBar(actionbar: ActionbarLayout) {
         actionbar.bind.tvTitle.text = getString(R.string.title_account_cancellation)
    }

    override fun initView() {

    }

    override fun initData() {
        viewModel.messageLiveData.observe(this){ KalayApplication.logout() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes the back press, so the user cannot go back to the earlier
            // screens.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
