/*
 * Collects a device name and password for the add-device flow and hands them on through the host
 * activity's view model. The Next button is enabled only while both fields contain text, and a
 * shared text watcher on both fields keeps it in step. On Next, the trimmed name and password go
 * into fields on AddDeviceViewModel's companion. A Bundle with is_only_connect set to true is then
 * posted to the activity view model's scanResultLiveData, where the host reacts to it. The enter
 * and exit animations depend on whether this is the first show, the fragment is hidden, or it is
 * entering.
 */
package app.adddevice

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.activity.home.add.fragment.AddApViewModel
import com.tutk.pribemex2.databinding.FragmentAddApBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddApFragment : BaseFragment<FragmentAddApBinding, AddApViewModel>(){

    /**
     * The lazy value is computed once, so if the fragment has no activity at first access this
     * stays null for the fragment's lifetime; a non-null activity of another type throws
     * ClassCastException here.
     */
    private val activityLazy by lazy { activity as AddDeviceActivity? }
    private val viewModelLazy2 by lazy { (activity as AddDeviceActivity?)?.viewModel }


    val addDeviceActivity: AddDeviceActivity?
        get() = activityLazy

    val addDeviceViewModel: AddDeviceViewModel?
        get() = viewModelLazy2

    companion object {
        fun newInstance(args: Bundle?): AddApFragment {
            val fragment = AddApFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        addDeviceActivity?.setActionbarTitle(getString(R.string.title_add_device))
        binding.editName.addTextChangedListener(textWatcher)
        binding.editPwd.addTextChangedListener(textWatcher)
        binding.tvForgetPassword.setOnClickListener { view -> onForgetPasswordClick(view) }
        binding.btnNext.setOnClickListener { view -> onNextClick(view) }
        // Setting the name after the watcher is attached runs afterTextChanged, so Next starts
        // disabled: the name is filled and the password is empty.
        val uidName = AddDeviceViewModel.generateDefaultName()
        binding.editName.setText(uidName)
    }

    override fun initData() {
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            // Enabled only when neither field is empty; for example, name "Cam1" and password ""
            // gives false. Whitespace counts as text here, although onNextClick trims it later.
            binding.btnNext.isEnabled = !((binding.editName.text?.isEmpty() == true) || binding.editPwd.text?.isEmpty() == true)
        }
    }

    private fun onForgetPasswordClick(view: View) {
        // When the fragment is detached, context is null and the click does nothing.
        ActivityNavigator.openForgetPassword(context ?: return)
    }

    private fun onNextClick(view: View) {
        if (ClickDebouncer.isRapidClick(view)) return

        // These are companion fields, so they are visible to the whole add-device flow after this
        // click, not just to this fragment.
        AddDeviceViewModel.deviceName = binding.editName.text.toString().trim()
        AddDeviceViewModel.deviceAuthCode = binding.editPwd.text.toString().trim()
        // postValue hands the Bundle to observers on the main thread later, not inside this call;
        // nothing happens if the activity or its view model is null.
        addDeviceViewModel?.scanResultLiveData?.postValue(Bundle().apply { putBoolean("is_only_connect", true) })
    }

    /**
     * 切换出现、消失动画效果
     */
    private var firstShow = true
    /**
     * The first call always returns right_in, whatever enter is. After that, a hidden fragment
     * gets left_out, an entering one gets left_in and any other gets right_out.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return when {
            firstShow -> {
                firstShow = false
                AnimationUtils.loadAnimation(activity, R.anim.right_in)
            }
            isHidden -> AnimationUtils.loadAnimation(activity, R.anim.left_out) //隐藏页面出现的动画效果
            enter -> AnimationUtils.loadAnimation(activity, R.anim.left_in)
            else -> AnimationUtils.loadAnimation(activity, R.anim.right_out)
        }
    }
}
