/*
 * Shows a QR code built from a session ID, lets the user enlarge or shrink it with a tap, and
 * posts that session ID to the host's view model on Next. initView queues refreshQrCode, which
 * sizes the image to the screen width and starts the session request. initData's observer on the
 * repository's session LiveData then turns the returned ID into a bitmap through createQrCode, and
 * qrBitmapLiveData shows that bitmap as the image background. An API error from the get-session-ID
 * call with code -8201 makes the view model call fetchToken. Next works only once the hint
 * checkbox is checked.
 */
package app.adddevice

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.util.ClickDebouncer
import app.util.LogUtil
import app.util.ScreenUtil
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.activity.home.add.fragment.AddQrCode2ViewModel
import com.tutk.pribemex2.api.bean.GetSessionBean
import com.tutk.pribemex2.databinding.FragmentAddQrCode2Binding
import com.tutk.zowee.R
import org.json.JSONObject
import ui.common.BaseFragment

class AddQrCodeFragment : BaseFragment<FragmentAddQrCode2Binding, AddQrCode2ViewModel>() {

    /**
     * Computed once: a missing activity at first access leaves this null for good, and a
     * non-AddDeviceActivity host throws ClassCastException.
     */
    private val activityLazy by lazy { activity as AddDeviceActivity? }
    private val viewModelLazy3 by lazy { (activity as AddDeviceActivity?)?.viewModel }


    val addDeviceActivity: AddDeviceActivity?
        get() = activityLazy

    val addDeviceViewModel: AddDeviceViewModel?
        get() = viewModelLazy3

    /**
     * Keeps the last started animator so onQrCodeClick can ignore taps while it is still running.
     */
    private var qrAnimator: ValueAnimator? = null

    companion object {
        fun newInstance(args: Bundle?): AddQrCodeFragment {
            val fragment = AddQrCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        addDeviceActivity?.setActionbarTitle(getString(R.string.title_add_device))
        binding.cbHint.setOnCheckedChangeListener { buttonView, isChecked -> onHintCheckedChanged(buttonView, isChecked) }
        binding.imageQrcode.setOnClickListener { v -> onQrCodeClick(v) }
        binding.layoutBg.setOnClickListener { v -> onLayoutBgClick(v) }
        binding.btnNext.setOnClickListener { v -> onNextClick(v) }
        // Queued on the view instead of run now, so the size and request work happens after
        // initView returns.
        binding.imageQrcode.post { refreshQrCode() }
        arguments?.let {
            // A missing key gives null, and toString turns null into the text "null" instead of
            // leaving the value empty.
            viewModel.sessionSecret = it.getString("ssid").toString()
            viewModel.pinCode = it.getString("ssid_password").toString()
        }
    }

    override fun initData() {
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.qrBitmapLiveData.observe(viewLifecycleOwner) { bp -> showQrBitmap(bp) }
        viewModel.repository.getSessionLiveData().observe(viewLifecycleOwner) { bean -> onSessionLoaded(bean) }
    }

    /**
     * 切换出现、消失动画效果
     */
    private var firstShow = true

    /**
     * The first call always gives right_in; later calls give left_out when hidden, left_in when
     * entering, else right_out.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? = when {
        firstShow -> {
            firstShow = false
            AnimationUtils.loadAnimation(activity, R.anim.right_in)
        }

        isHidden -> AnimationUtils.loadAnimation(activity, R.anim.left_out) //隐藏页面出现的动画效果
        else -> {
            if (enter)
                AnimationUtils.loadAnimation(activity, R.anim.left_in)
            else
                AnimationUtils.loadAnimation(activity, R.anim.right_out)
        }
    }

    private fun onHintCheckedChanged(@Suppress("UNUSED_PARAMETER") buttonView: CompoundButton?, isChecked: Boolean) {
        // The checkbox alone controls whether Next can be pressed.
        binding.btnNext.isEnabled = isChecked
    }

    private fun onQrCodeClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        // Ignoring taps mid-animation stops two animators from writing the same layout params at
        // once.
        if (qrAnimator?.isRunning == true) {
            return
        }
        toggleQrAnimation()
    }

    private fun onLayoutBgClick(view: View) {
        // The overlay is fully opaque only after an enlarge has finished, so a background tap acts
        // only in the enlarged state and shrinks the code.
        if (view.alpha != 1f) return
        toggleQrAnimation()
    }

    private fun onNextClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        // Posts whatever sessionId the view model holds at the time of the tap.
        addDeviceViewModel?.scanResultLiveData?.postValue(Bundle().apply {
            putString("sessionID", viewModel.sessionId)
        })

    }

    override fun onApiError(apiError: NotifyResult) {
        when (apiError.type) {
            // The error text is expected to be JSON shaped like {"error":{"code":n}}. A missing
            // code reads as -1, and any parse failure is swallowed.
            ApiAction.ApiGetSessionID -> try {
                // A null message ends onApiError without logging.
                val failedMsg = apiError.msg ?: return
                LogUtil.logWithTag(className, "[apiGetSessionID] onApiError  error = $failedMsg")
                val responseJson = JSONObject(failedMsg)
                val errorObject = JSONObject(responseJson.getJSONObject("error").toString())
                val errorCode = errorObject.optInt("code", -1)
                // Only -8201 triggers fetchToken; every other code is ignored.
                when (errorCode) {
                    -8201 -> viewModel.fetchToken()
                    else -> Unit
                }
            } catch (_: Exception) {
            }
            else -> Unit
        }
    }

    private fun refreshQrCode() {
        // Width and height are both set to the screen width, so the QR bitmap is requested square.
        viewModel.imageWidth = ScreenUtil.getScreenWidth()
        viewModel.imageHeight = viewModel.imageWidth
        viewModel.startSessionRequest()
    }

    private fun showQrBitmap(bp: Bitmap?) {
        // Set as the background, so the bitmap is stretched to the view's bounds.
        binding.imageQrcode.background = BitmapDrawable(resources, bp)
    }

    private fun onSessionLoaded(bean: GetSessionBean) {
        viewModel.loading = false
        // Clears the loading flag before building the QR bitmap from the returned session ID.
        viewModel.createQrCode(bean.result.sessionId)
    }

    private fun toggleQrAnimation() {
        // The cast needs the image's parent to be a ConstraintLayout; otherwise it throws.
        val layoutParams: ConstraintLayout.LayoutParams = binding.imageQrcode.layoutParams as ConstraintLayout.LayoutParams
        LogUtil.logInfo(" layoutParams.matchConstraintPercentWidth = " + layoutParams.matchConstraintPercentWidth)
        // The percent width of the small state, used as the end point of both the enlarge and the
        // shrink.
        val startWidth = 0.75f

        val updateListener: ValueAnimator.AnimatorUpdateListener
        // A percent width of 1 marks the enlarged state, so this tap shrinks; any other value enlarges.
        if (layoutParams.matchConstraintPercentWidth == 1f) {
            updateListener = ValueAnimator.AnimatorUpdateListener { animator -> animateHide(layoutParams, startWidth, animator) }
        } else {
            // The overlay is made visible before the fade-in starts; only the shrink path sets it
            // back to GONE.
            binding.layoutBg.visibility = View.VISIBLE
            updateListener = ValueAnimator.AnimatorUpdateListener { animator -> animateShow(layoutParams, startWidth, animator) }

        }

        // One 0-to-1 fraction over 500 ms drives both the percent width and the background alpha.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener(updateListener)
        animator.duration = 500L
        animator.start()
        qrAnimator = animator
    }

    private fun animateShow(layoutParams: ConstraintLayout.LayoutParams, startWidth: Float, animator: ValueAnimator?) {
        // Grows the percent width from startWidth to 1; at fraction 0.5 it is 0.75 + 0.25 × 0.5 = 0.875.
        layoutParams.matchConstraintPercentWidth = startWidth + (1f - startWidth) * animator!!.animatedFraction
        binding.imageQrcode.layoutParams = layoutParams
        // Overlay alpha follows the fraction from 0 to 1, which is why onLayoutBgClick sees alpha
        // 1 only after the enlarge completes.
        binding.layoutBg.alpha = animator.animatedFraction
    }

    private fun animateHide(layoutParams: ConstraintLayout.LayoutParams, startWidth: Float, animator: ValueAnimator?) {
        // Shrinks the percent width from 1 back to startWidth; at fraction 0.5 it is 1 − 0.25 × 0.5 = 0.875.
        layoutParams.matchConstraintPercentWidth = 1f + (startWidth - 1f) * animator!!.animatedFraction
        binding.imageQrcode.layoutParams = layoutParams
        binding.layoutBg.alpha = 1f - animator.animatedFraction
        // Relies on the final update reporting a fraction of exactly 1 to hide the overlay.
        if (animator.animatedFraction == 1f) {
            binding.layoutBg.visibility = View.GONE
        }
    }
}
