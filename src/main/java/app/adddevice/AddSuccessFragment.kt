/*
 * Confirms that a device was added, shows its name, and offers cloud service and a way back home.
 * The cloud section is visible only when the device helper reports cloud enabled for the stored
 * udid. That flag also decides whether the back-home text stands alone or is formatted into a
 * longer sentence. The back-home text carries both a colour span and a clickable span, which runs
 * the activity's goBack. The buy button text depends on the plan state stored for the same udid.
 */
package app.adddevice

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.camera.DeviceHelper
import app.subscribe.PlanRepository
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import app.util.MmkvUtils
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.activity.home.add.fragment.AddSuccessViewModel
import com.tutk.pribemex2.databinding.FragmentAddSuccessBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddSuccessFragment : BaseFragment<FragmentAddSuccessBinding, AddSuccessViewModel>() {

    val addDeviceActivity: AddDeviceActivity? by lazy {
        super.activity as AddDeviceActivity?
    }

    private fun onBuyClick(v: View) {
        ActivityNavigator.openCloud(v.context, AddDeviceViewModel.deviceUdid)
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
        addDeviceActivity?.setBackButtonVisible(true)
        binding.imageLogo.setImageResource(R.mipmap.ic_product_01)
        binding.tvDeviceName.text = AddDeviceViewModel.deviceName
        MmkvUtils.getValue("sp_offline_state", false)
        binding.btnBuy.setOnClickListener(::onBuyClick)
        // An unknown device gives null here, which counts as not cloud enabled.
        val cloudEnabled = DeviceHelper.getDevice(AddDeviceViewModel.deviceUdid)?.cloudEnabled ?: false
        // INVISIBLE rather than GONE keeps the cloud section's space in the layout.
        binding.layoutCloud.visibility = if (cloudEnabled) View.VISIBLE else View.INVISIBLE

        val key = getString(R.string.text_back_to_home)
        val text = if (cloudEnabled) {
            String.format(getString(R.string.text_later_and), key)
        } else {
            key
        }

        val ssb = SpannableString(text)
        val start = ssb.indexOf(key)
        val end = start + key.length

        // The debounce check stops repeated taps from calling goBack more than once.
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickDebouncer.isRapidClick(widget)) {
                    return
                }
                addDeviceActivity?.goBack()
            }

            // This overrides the default without calling super, so the link gets no underline and
            // keeps the colour from the ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        // 设置文字颜色
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.main, null)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // 设置点击事件
        ssb.setSpan(
            clickSpan,
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvBackHome.text = ssb
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan.
        binding.tvBackHome.movementMethod = LinkMovementMethod.getInstance()
        binding.btnBuy.apply {
            val plan = PlanRepository.findPlanByUdid(AddDeviceViewModel.deviceUdid)
            // Only a plan whose state is exactly "ACTIVATE" shows the subscribe text. A missing
            // plan or any other state shows the activate text.
            val first = plan?.state == "ACTIVATE"
            setText(if (first) getString(R.string.btn_subscrip_cloud_service) else getString(R.string.btn_activate_cloud_service))
        }
    }

    override fun initData() = Unit
}
