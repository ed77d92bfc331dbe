/*
 * Guides the user through joining the device's Wi-Fi and starts a LAN search when Next is tapped.
 * This fragment's view model reports results through two LiveData values, which are relayed to the
 * activity's shared view model. A toast resource id becomes a Bundle whose "sendMessage" string
 * uses the same key AddFailedFragment reads from its arguments. A uid is forwarded as the device
 * name. The observers are tied to viewLifecycleOwner, so relaying stops when the view is
 * destroyed.
 */
package app.adddevice

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.util.ClickDebouncer
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.activity.home.add.fragment.AddHintApViewModel
import com.tutk.pribemex2.databinding.FragmentAddHintApBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddHintApFragment : BaseFragment<FragmentAddHintApBinding, AddHintApViewModel>() {

    private var animationPending: Boolean = true

    val addDeviceActivity: AddDeviceActivity? by lazy {
        super.activity as AddDeviceActivity?
    }

    private val addDeviceViewModel: AddDeviceViewModel? by lazy {
        (super.activity as AddDeviceActivity?)?.viewModel
    }

    /**
     * The id is resolved to text here on the fragment side, so the receiving page gets a ready
     * string rather than a resource id.
     */
    private fun onTitleResIdChanged(id: Int) {
        addDeviceViewModel?.pageBundleLiveData?.postValue(Bundle().apply {
            putString("sendMessage", getString(id))
        })
    }

    private fun onMessageChanged(message: String?) {
        addDeviceViewModel?.deviceNameLiveData?.postValue(message)
    }

    private fun onNextClick(v: View) {
        if (ClickDebouncer.isRapidClick(v)){
            return
        }
        // The debounce check above means a rapid double tap starts only one search.
        viewModel.startLanSearch()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (animationPending) {
            animationPending = false
            super.onCreateAnimation(transit, enter, nextAnim)
        } else {
            if (enter)
                AnimationUtils.loadAnimation(super.getActivity(), R.anim.left_in)
            else
                AnimationUtils.loadAnimation(super.getActivity(), R.anim.left_out)
        }
    }

    override fun initView() {
        binding.btnNext.setOnClickListener(::onNextClick)
        addDeviceActivity?.apply {
            setActionbarTitle(this@AddHintApFragment.getString(R.string.title_connect_to_wifi))
        }
    }

    /**
     * Registered in initData, not initView, and bound to the view lifecycle, so a recreated view
     * registers new observers.
     */
    override fun initData() {
        viewModel.toastLiveData.observe(viewLifecycleOwner, ::onTitleResIdChanged)
        viewModel.uidLiveData.observe(viewLifecycleOwner, ::onMessageChanged)
    }
}
