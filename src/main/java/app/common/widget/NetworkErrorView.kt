/*
 * Shows a network error message, hidden at first, whose refresh word is a tappable link that calls
 * the registered retry listener. The init block reads a vertical bias from XML attributes and
 * applies it to the text's constraint. It then builds the message by inserting the refresh string
 * into the error format string, and makes only that substring clickable. Show and hide start fade
 * animations that are loaded on first use.
 */
package app.common.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.tutk.pribemex2.databinding.LayoutNetworkErrorBinding
import com.tutk.zowee.R

/** Displays a network error notice with a clickable retry prompt. */
class NetworkErrorView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding =
        LayoutNetworkErrorBinding.inflate(
            LayoutInflater.from(context),
            this,
            true,
        )
    private val outAnim: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.alpha_out)
    }
    private val intAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.alpha_in) }

    private var retryListener: OnNetworkErrorRetryListener? = null

    init {
        // Apply bias from attributes before configuring text.
        visibility = GONE
        var bias = 0.4f
        attributeSet?.let {
            val typed = context.obtainStyledAttributes(it, R.styleable.NetworkErrorLayout)
            // Reads index 0 of the NetworkErrorLayout styleable. Without attributes or that value
            // the bias stays 0.4, which places the text a little above the vertical centre.
            bias =
                typed.getFloat(0, bias)
            typed.recycle()
        }
        setVerticalBias(bias)

        val refreshText = context.getString(R.string.text_refresh)
        val sourceText = context.getString(R.string.text_network_error)
        val message = String.format(sourceText, refreshText)

        val spannable = SpannableString(message)
        // Locates the inserted refresh word so the span covers exactly its characters. For
        // example, a 30-character message with a 7-character word at index 20 spans 20 to 27.
        val start = spannable.indexOf(refreshText)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    retryListener?.onRetry()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Keeps the link un-underlined and tinted with the main colour instead of the
                    // default link style.
                    ds.isUnderlineText = false
                    ds.color = resources.getColor(R.color.main)
                }
            },
            start,
            start + refreshText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        binding.tvTips.text = spannable
        // Zero is a fully transparent colour, so tapping the link shows no highlight background.
        binding.tvTips.highlightColor = 0
        // Without a LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()
    }

    fun hideWithAnimation() {
        startAnimation(outAnim)
        visibility = GONE
    }

    fun showWithAnimation() {
        startAnimation(intAnim)
        visibility = VISIBLE
    }

    /** Registers a callback invoked when the retry prompt is clicked. */
    fun setOnNetworkErrorRetryListener(listener: OnNetworkErrorRetryListener) {
        retryListener = listener
    }

    fun setVerticalBias(bias: Float) {
        (binding.tvTips.layoutParams as ConstraintLayout.LayoutParams).apply {
            verticalBias = bias
            // Reassigning the params makes the view request a new layout, so the changed bias
            // takes effect.
            binding.tvTips.layoutParams = this
        }
    }
}
