/*
 * Shows why adding a device failed and offers either a way back or another network-setup attempt.
 * The message comes from the "sendMessage" argument set through newInstance, or a default string
 * when that is empty. The "go back" text is formatted into the message and coloured where it
 * appears. A tap on that text calls the activity's goBack, and the network-config option posts an
 * empty tip to the activity's view model. When the final text equals the password-error string,
 * that option is hidden and isPasswordError reports true.
 */
package app.adddevice

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.util.ClickDebouncer
import app.util.LogUtil
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.activity.home.add.fragment.AddFailedViewModel
import com.tutk.pribemex2.databinding.FragmentAddFailedBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddFailedFragment : BaseFragment<FragmentAddFailedBinding, AddFailedViewModel>() {

    /**
     * Set only in initView, so isPasswordError returns false until the view has been built.
     */
    private var passwordError = false

    val addDeviceActivity: AddDeviceActivity? by lazy {
        super.activity as AddDeviceActivity?
    }

    private val addDeviceViewModel: AddDeviceViewModel? by lazy {
        (super.activity as AddDeviceActivity?)?.viewModel
    }

    private val message: String by lazy {
        // Missing arguments or a missing key both give an empty string, which initView then
        // replaces with the default failure text.
        super.getArguments()?.getString("sendMessage") ?: ""
    }

    companion object {
        fun newInstance(data: Bundle?): AddFailedFragment {
            return AddFailedFragment().apply {
                arguments = data
            }
        }
    }

    fun isPasswordError() = passwordError

    private fun onNetworkConfigClick(v: View) {
        if (ClickDebouncer.isRapidClick(v)){
            return
        }
        addDeviceViewModel?.tipLiveData?.postValue("")
    }

    private fun onFailedTipsClick(v: View) {
        if (ClickDebouncer.isRapidClick(v)){
            return
        }
        addDeviceActivity?.goBack()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) AnimationUtils.loadAnimation(
            super.getActivity(),
            R.anim.right_in
        ) else AnimationUtils.loadAnimation(
            super.getActivity(),
            R.anim.right_out
        )
    }

    override fun initView() {
        LogUtil.logInfoWithTag(className, "  [AddLoadingViewModel --initView]  msg:" + message)
        val key = getString(R.string.text_go_back)
        // This local shadows the lazy property. If the text has no format specifier, the format
        // call below returns it unchanged.
        val message = message.ifEmpty { getString(R.string.text_add_device_fail) }
        val text = String.format(message, key)

        val ssb = SpannableString(text)
        // The check runs on the formatted text, so a password-error message only matches if the
        // format call leaves it equal to that string.
        passwordError = ssb.toString() == getString(R.string.text_add_device_passowrd_error)
        binding.tvNormalNetworkConfig.visibility =
            if (passwordError) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // When the key is absent, start is -1, so no span is set and the activity's own back
        // button is shown instead.
        val start = ssb.indexOf(key)
        val end = start + key.length
        if (start != -1) {
            ssb.setSpan(
                ForegroundColorSpan((resources.getColor(R.color.main, null))),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        addDeviceActivity?.setBackButtonVisible(start == -1)
        binding.tvFailedTips.text = ssb
        binding.tvFailedTips.setOnClickListener(::onFailedTipsClick)
        binding.tvFailedTips.movementMethod = LinkMovementMethod.getInstance()
        binding.tvNormalNetworkConfig.setOnClickListener(::onNetworkConfigClick)
    }

    override fun initData() = Unit
}
