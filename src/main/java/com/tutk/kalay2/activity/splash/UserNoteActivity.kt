/*
 * Shows the user note: a web view with the note page, and a sentence whose privacy and terms
 * phrases are colored links to their pages. Agreeing calls the application hook, stores the flag
 * that SplashActivity checks and opens login. Disagreeing closes the screen without storing that
 * flag.
 */
package com.tutk.kalay2.activity.splash

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import app.util.ActivityNavigator
import app.util.MmkvUtils
import com.tutk.kalay2.activity.mine.HtmlWebViewModel
import com.tutk.kalay2.base.BaseActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.pribemex2.databinding.ActivityUserNoteBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.zowee.R

class UserNoteActivity : BaseActivity<ActivityUserNoteBinding,UserNoteViewModel>() {
    private val privacyLinkSpan by lazy {
        PrivacyLinkSpan()
    }

    private val agreementLinkSpan by lazy {
        AgreementLinkSpan()
    }


    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.title_user_note)
    }

    override fun initView() {
        val privacy = getString(R.string.text_user_note_privacy)
        val terms = getString(R.string.text_user_note_terms)

        // Both phrases are set into the sentence, so indexOf always finds them. It finds the first
        // occurrence, though, which may fall inside text_user_note1's own words.
        val content  = getString(R.string.text_user_note1, privacy, terms)


        val spanText = SpannableString(content)
        // Each range runs from the found start for the phrase's length; a 14-character phrase
        // found at 5 covers indexes 5 to 19, end exclusive.
        val startIndex = content.indexOf(privacy)
        //privacy policy
        spanText.setSpan(privacyLinkSpan,
            startIndex,
            startIndex + privacy.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val privacyColorSpan = ForegroundColorSpan(resources.getColor(R.color.main))
        // The link and color spans share one range, so the tappable text is also the colored text.
        spanText.setSpan(privacyColorSpan,
            startIndex,
            startIndex + privacy.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val termsStartIndex = content.indexOf(terms)
        spanText.setSpan(
            agreementLinkSpan,
            termsStartIndex,
            termsStartIndex + terms.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        val termsColorSpan = ForegroundColorSpan(resources.getColor(R.color.main))
        spanText.setSpan(termsColorSpan,
            termsStartIndex,
            termsStartIndex + terms.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.tvTips.text = spanText
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()

        binding.webView.loadUrl(HtmlWebViewModel.getUserNoteUrl())
        binding.tvDisagree.setOnClickListener {
            finish()
        }
        binding.tvAgree.setOnClickListener {
            KalayApplication.onUserNoteAgreed()
            // This stored flag makes SplashActivity open login instead of this note on later
            // launches without a token.
            MmkvUtils.putValue("sp_agree_user_note",true)
            ActivityNavigator.openLogin(this,"login")
            finish()
        }
    }

    override fun initData() {

    }

}
