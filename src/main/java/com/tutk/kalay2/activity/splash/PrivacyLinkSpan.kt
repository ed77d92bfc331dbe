/*
 * A clickable text span that opens the privacy-terms web page from the tapped view's context and
 * draws its text without an underline.
 */
package com.tutk.kalay2.activity.splash

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util.ActivityNavigator

class PrivacyLinkSpan : ClickableSpan() {
    override fun onClick(textView: View) {

        val ctx = textView.context
        ActivityNavigator.openWebPage(ctx, "pribemex_app_privacy_terms", true)

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
