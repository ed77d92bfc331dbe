/*
 * Hosts a pan-tilt control view that sends touch directions to the view model's direction
 * listener; setTouchEnabled switches that view's input on or off.
 */
package app.event.ui

import com.tutk.kalay2.activity.event.PtzControlViewModel
import com.tutk.pribemex2.databinding.FragmentCloudControlBinding
import ui.common.BaseFragment

class CloudControlFragment : BaseFragment<FragmentCloudControlBinding, PtzControlViewModel>() {
    override fun initData() {


    }

    override fun initView() {
        binding.cloudControlView.setTouchViewListener(viewModel.directionListener)
    }

    fun setTouchEnabled(enabled: Boolean) {
        binding.cloudControlView.isEnabled = enabled
    }
}
