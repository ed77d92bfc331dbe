/*
 * Shows the outcome of a cloud plan payment, chosen by a boolean extra that is read along with the
 * device udid from the launching intent. On success it looks up the plan for the udid and shows
 * its service period, with a button that opens the main screen for the device. On failure it shows
 * a message whose retry phrase is a colored, clickable link that closes this screen, plus a link
 * to an FAQ web page.
 */
package com.tutk.kalay2.activity.cloud

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.ActivityPayResultBinding
import com.tutk.zowee.R
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import app.util.ClickDebouncer

class PayResultActivity : BaseActivity<ActivityPayResultBinding, PayResultViewModel>() {

    private val udid by lazy { intent.extras?.getString("udid") ?: "" }

    private val paySuccess by lazy { intent.extras?.getBoolean("pay_success") ?: false }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        if (paySuccess) {

            // With no plan for this udid, the method returns before either layout is made visible.
            val plan = PlanRepository.findPlanByUdid(udid) ?: return
            binding.layoutPaySuccess.visibility = View.VISIBLE
            // Keeps the first ten characters of the timestamp and turns dashes into slashes, so a
            // yyyy-MM-dd prefix becomes yyyy/MM/dd.
            val createdDate = plan.created.substring(0, 10).replace("-", "/")
            val expiresDate = plan.expires.substring(0, 10).replace("-", "/")
            val period = "$createdDate~$expiresDate"
            binding.tvValidityPeriod.text = getString(R.string.text_service_period) + period
            binding.tvView.setOnClickListener(::onViewDeviceClick)
        } else {
            binding.layoutPayFailed.visibility = View.VISIBLE
            binding.tvCloudFaq.setOnClickListener(::onFaqClick)
            val text1 = getString(R.string.text_return_to_retry)
            val string = getString(R.string.text_payment_failed)
            val text2 = String.format(string, text1)
            val spannableString = SpannableString(text2)
            // Locates the retry phrase inside the formatted message, so both spans cover exactly
            // that phrase.
            val start = spannableString.indexOf(text1)
            val color = resources.getColor(R.color.main, null)
            spannableString.setSpan(
                ForegroundColorSpan(color),
                start,
                start + text1.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (ClickDebouncer.isRapidClick(widget)) return
                    finish()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Drops the default link underline, leaving only the color span.
                    ds.isUnderlineText = false
                }

            }, start, start + text1.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            binding.tvFailedTips.text = spannableString
            // Without a link movement method, the clickable span would not receive taps.
            binding.tvFailedTips.movementMethod = LinkMovementMethod.getInstance()

        }
    }

    private fun onViewDeviceClick(view: View) {

        // The stored udid is converted with KYCamera before the main screen is opened with the
        // result.
        val uid = KYCamera.TK_getUid20(udid)
        ActivityNavigator.openMain(this, uid)

    }

    private fun onFaqClick(view: View) {
        ActivityNavigator.openWebPage(this, "cloud_common_problems", false)
    }

    override fun initData() {

    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false here keeps the base class from handling the back key on release.
            return false
        }
        return super.onKeyUp(keyCode, event)
    }


}
