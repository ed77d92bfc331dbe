/*
 * Shows the result of a share invitation and hides the host activity's back button. It shows the
 * countdown text from the view model's tickLiveData. Both the view model's finish signal and a tap
 * on the countdown text set the host activity's finishLiveData.
 */
package app.share.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.tutk.kalay2.activity.share.SharedActivity
import com.tutk.kalay2.activity.share.SharedResultViewModel
import com.tutk.pribemex2.databinding.FragmentSharedSuccessBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

/**
 * invited picks the tip text and logo: true shows the sent-invitation message, false shows the
 * invitee-not-exist message. It is kept in the arguments, so a recreated fragment shows the same
 * result.
 */
class SharedSuccessFragment() :
    BaseFragment<FragmentSharedSuccessBinding, SharedResultViewModel>() {

    /**
     * Stores the flag in the arguments, while the no-argument primary constructor lets the system
     * recreate the fragment with those same arguments.
     */
    constructor(invited: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("invited", invited) }
    }

    /**
     * requireArguments throws if the fragment was built with the no-argument constructor and no
     * arguments were set.
     */
    private val invited: Boolean get() = requireArguments().getBoolean("invited")

    /**
     * The lazy value is computed once, so a read made before the fragment is attached caches null
     * for good.
     */
    val sharedActivity: SharedActivity? by lazy { activity as SharedActivity? }

    private fun updateTimeTips(sharedResult: String) {
        // The tick value is filled into the format placeholders of the two joined strings.
        binding.tvSuccessTimeTips.text =
            String.format("${getString(R.string.text_after_5s)}${getString(R.string.text_back_to_home)}", sharedResult)
    }

    private fun onSharedResultCleared(sharedResult: String) {
        // The value from finishLiveData is not used; any emission is passed on to the activity's
        // finishLiveData.
        sharedActivity?.viewModel?.finishLiveData?.value = null
    }

    private fun onTipsClicked(view: View) {
        sharedActivity?.viewModel?.finishLiveData?.value = null
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter) {
            AnimationUtils.loadAnimation(requireActivity(), R.anim.right_in)
        } else {
            AnimationUtils.loadAnimation(requireActivity(), R.anim.right_out)
        }
    }

    override fun initView() {
        sharedActivity?.setBackButtonVisible(false)
        binding.tvSuccessTips.text = if (invited) {
            "${getString(R.string.text_invitaion_sent)}\n${getString(R.string.text_wait_for_accept_invitaion)}"
        } else {
            "${getString(R.string.text_invitation_fail)}\n${getString(R.string.text_invitee_not_exist)}"
        }

        binding.imageSuccessLogo.setImageResource(if (invited) {
            R.mipmap.ic_share_invite
        } else {
            R.mipmap.ic_add_fail
        })

        binding.tvSuccessTimeTips.setOnClickListener(this@SharedSuccessFragment::onTipsClicked)
    }

    override fun initData() {
        // Both observers are tied to the view lifecycle, so they stop once the view is destroyed.
        viewModel.tickLiveData.observe(viewLifecycleOwner, this@SharedSuccessFragment::updateTimeTips)
        viewModel.finishLiveData.observe(viewLifecycleOwner, this@SharedSuccessFragment::onSharedResultCleared)
    }

    fun isInvited(): Boolean {
        return invited
    }

}
