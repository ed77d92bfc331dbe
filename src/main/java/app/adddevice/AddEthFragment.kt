/*
 * Collects a device name and password for the add-device flow and hands them on to the shared
 * add-device state. A single text watcher on both fields keeps the Next button enabled only while
 * neither field is empty. On Next, the trimmed values are stored in AddDeviceViewModel's companion
 * fields before a null is posted to the activity's scan-result LiveData, so observers can read
 * them when it arrives. The first transition uses the default animation; later ones slide from the
 * left.
 */
package app.adddevice

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.activity.home.add.fragment.AddEthViewModel
import com.tutk.pribemex2.databinding.FragmentAddEthBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddEthFragment : BaseFragment<FragmentAddEthBinding, AddEthViewModel>() {

    /**
     * Stays true only until the first onCreateAnimation call, so the fragment's first transition
     * keeps the default animation.
     */
    private var animationPending: Boolean = true

    private val addDeviceViewModel: AddDeviceViewModel? by lazy {
        (activity as AddDeviceActivity?)?.viewModel
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Both fields share this watcher, so typing in either rechecks both. For example, a name
        // of "Cam" with an empty password gives a length of 0 and disables Next.
        override fun afterTextChanged(s: Editable?) {
            binding.btnNext.isEnabled =
                !(binding.editName.text?.length == 0 || binding.editPwd.text?.length == 0)
        }
    }

    private fun onForgetPasswordClick(v: View) {
        context?.let { ActivityNavigator.openForgetPassword(it) }
    }

    private fun onNextClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return
        // These fields are set before the postValue below, and postValue delivers later on the
        // main thread, so observers see the new values.
        AddDeviceViewModel.deviceName = binding.editName.text.toString().trim()
        AddDeviceViewModel.deviceAuthCode = binding.editPwd.text.toString().trim()
        addDeviceViewModel?.scanResultLiveData?.postValue(null)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (animationPending) {
            animationPending = false
            super.onCreateAnimation(transit, enter, nextAnim)
        } else {
            if (enter)
                AnimationUtils.loadAnimation(activity, R.anim.left_in)
            else
                AnimationUtils.loadAnimation(activity, R.anim.left_out)
        }
    }

    override fun initView() {
        binding.editName.addTextChangedListener(textWatcher)
        binding.editPwd.addTextChangedListener(textWatcher)
        binding.tvForgetPassword.setOnClickListener(::onForgetPasswordClick)
        binding.btnNext.setOnClickListener(::onNextClick)
        // The watcher is attached before the default name is set, so this setText runs
        // afterTextChanged. Next stays disabled because the password is still empty.
        binding.editName.setText(AddDeviceViewModel.generateDefaultName())
    }

    override fun initData() = Unit
}
