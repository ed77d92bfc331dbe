/*
 * Runs the first step of sharing a device: the user types the invitee account and picks the
 * live-view and cloud permissions. The share button is enabled only when the account is not empty
 * and at least one permission is selected. Share looks up the device by the host activity's udid
 * and sends the request through the view model's repository. The callback and one specific API
 * error both set the activity's successLiveData, and any other API error sets failureLiveData,
 * leaving the host activity to react.
 */
package app.share.fragment

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.camera.DeviceHelper
import app.util.WindowUtil
import app.util.MmkvUtils
import com.tutk.kalay2.activity.share.SharedActivity
import com.tutk.kalay2.activity.share.SharedStartViewModel
import com.tutk.pribemex2.databinding.FragmentSharedBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

class SharedStartFragment : BaseFragment<FragmentSharedBinding, SharedStartViewModel>() {

    private fun onShareClick(view: View) {
        val activity = activity
        // Clicks do nothing unless the host is SharedActivity, which supplies the udid and the
        // view model.
        if (activity !is SharedActivity) {
            return
        }

        val sharedAccount = binding.editSharedAccount.text.toString()
        // Entering the account stored under sp_user_account shows a toast, and no request is sent.
        if (sharedAccount == MmkvUtils.getValue("sp_user_account", "")) {
            viewModel.showToastResource(R.string.text_enter_invitee_account)
            return
        }
        // If no device matches the activity's udid, the click ends with no request and no message.
        val pribemexDevice = DeviceHelper.getDevice(activity.udid) ?: return
        viewModel.repository.shareDevice(
            email = sharedAccount,
            udid = pribemexDevice.udid,
            model = pribemexDevice.displayName,
            credential = pribemexDevice.credential,
            enableCloudStorage = binding.imageCloud.isSelected,
            enableLiveView = binding.imageLiveview.isSelected,
            callback = ShareResultCallback(activity)
        )
    }

    private fun onClearClick(view: View) {
        binding.editSharedAccount.setText("")
    }

    private fun onLiveviewToggle(view: View) {
        binding.imageLiveview.isSelected = !binding.imageLiveview.isSelected
        updateShareState()
    }

    private fun onCloudToggle(view: View) {
        binding.imageCloud.isSelected = !binding.imageCloud.isSelected
        updateShareState()
    }

    private fun onAccountTextChanged() {
        updateShareState()
    }

    /**
     * The first call returns the default animation; every later call slides with left_in on enter
     * and left_out on exit.
     */
    private var firstAnimation = true
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (firstAnimation) {
            firstAnimation = false
            super.onCreateAnimation(transit, enter, nextAnim)
        } else if (enter) {
            AnimationUtils.loadAnimation(requireActivity(), R.anim.left_in)
        } else {
            AnimationUtils.loadAnimation(requireActivity(), R.anim.left_out)
        }
    }

    override fun initView() {
        binding.btnShared.setOnClickListener(this@SharedStartFragment::onShareClick)
        binding.imageClear.setOnClickListener(this@SharedStartFragment::onClearClick)

        // Both permissions start selected, so at first only the account text decides whether the
        // button is enabled.
        binding.imageLiveview.isSelected = true
        binding.layoutLiveview.setOnClickListener(this@SharedStartFragment::onLiveviewToggle)

        binding.imageCloud.isSelected = true
        binding.layoutCloud.setOnClickListener(this@SharedStartFragment::onCloudToggle)

        binding.editSharedAccount.filters = arrayOf<InputFilter>(WindowUtil.spaceFilter)
        binding.editSharedAccount.requestFocus(0)
        binding.editSharedAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only afterTextChanged reacts. The setText call in onClearClick also lands here,
                // so clearing hides the clear icon and disables the button.
                onAccountTextChanged()
            }
        })
    }

    override fun initData() {
    }

    override fun onApiError(apiError: NotifyResult) {
        val activity = activity
        if (activity !is SharedActivity) {
            return
        }
        // A share error with code 400 whose message contains "-3007" goes to successLiveData, like
        // a normal result; every other error goes to failureLiveData.
        if (apiError.type == ApiAction.ApiOwnerShareDevice && apiError.code == 400 && apiError.msg.contains("-3007")) {
            activity.viewModel.successLiveData.value = null
        } else {
            activity.viewModel.failureLiveData.value = null
        }
    }

    private fun updateShareState() {
        val sharedLength = binding.editSharedAccount.text?.length ?: 0
        binding.let {
            // For example, the account "a" with both toggles off gives a disabled button, and
            // turning either toggle on enables it.
            it.btnShared.isEnabled = sharedLength > 0 && (it.imageLiveview.isSelected || it.imageCloud.isSelected)
            it.imageClear.visibility = if (sharedLength > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets successLiveData whatever result string it gets; the cast assumes a SharedActivity,
     * which onShareClick checks before building it.
     */
    class ShareResultCallback(private val activity: FragmentActivity) : (String) -> Unit {

        override fun invoke(result: String) {
            (activity as SharedActivity).viewModel.successLiveData.value = null
        }

    }

}
