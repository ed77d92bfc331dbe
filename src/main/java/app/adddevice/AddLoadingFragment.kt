/*
 * Shows a loading screen while a device is added or connected, and hands each outcome to the host
 * activity's shared AddDeviceViewModel. Its own AddLoadingViewModel reports results through three
 * LiveData streams. Each handler clears the loading state and then writes to a matching LiveData
 * on the shared model: success, config message or result page bundle. The fragment arguments
 * supply the session uid and an only-connect flag. Errors from the add-device and secret-data API
 * calls are handled here, and any other API error goes to the base class.
 */
package app.adddevice

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import api.livedata.ApiAction
import api.livedata.NotifyResult
import app.util.LogUtil
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.activity.home.add.fragment.AddLoadingViewModel
import com.tutk.pribemex2.databinding.FragmentAddLoadingBinding
import com.tutk.pribemex2.widget.LoadingLayout
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddLoadingFragment : BaseFragment<FragmentAddLoadingBinding, AddLoadingViewModel>() {

    /**
     * Evaluated once, on first access; the nullable cast gives null only when no activity is
     * attached, and a host of any other type would throw.
     */
    private val addDeviceActivity: AddDeviceActivity? by lazy {
        getActivity() as AddDeviceActivity?
    }
    //添加摄像头
    private val deviceViewModel: AddDeviceViewModel? by lazy {
        (getActivity() as AddDeviceActivity?)?.viewModel
    }

    override fun initView() {

    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
     * destroyed.
     */
    override fun initData() {
        viewModel.successLiveData.observe(
            viewLifecycleOwner
        ) { message: String? -> onConnectingStopped(message) }
        viewModel.messageLiveData.observe(viewLifecycleOwner) {
            onAddDeviceStopped(it)
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            onConnectFailed(it)
        }


        // A missing key falls back to an empty uid or false; with no bundle at all, the view model
        // keeps its own defaults.
        val bundle = arguments
        if (bundle != null) {
            viewModel.uid=bundle.getString("sessionID","")
            viewModel.setOnlyConnect(bundle.getBoolean("is_only_connect",false))
        }
        // The tip text follows the static addType. With addType 0 and only-connect false, it shows
        // the config text. With addType 2, it shows the wifi text and a second tip line. Every
        // other case shows the connecting text, including addType 0 with only-connect true.
        if (AddDeviceViewModel.addType==0&&!viewModel.isOnlyConnect()){
            binding.tvLoadingTips.setText(getString(R.string.text_add_device_config))
        }else if(AddDeviceViewModel.addType==2){
            binding.tvLoadingTips.setText(getString(R.string.text_wifi_signal_ready))
            binding.tvLoadingTips2.visibility=View.VISIBLE
        }else{
            binding.tvLoadingTips.setText(getString(R.string.text_add_device_connecting))
        }
        // The camera is copied from the shared model only when that model is reachable.
        deviceViewModel?.let {
            viewModel.mCamera=it.camera
        }
    }

    override fun onApiError(result: NotifyResult) {
        when (result.type) {
            ApiAction.ApiAddDevice -> {
                LogUtil.instance.logInfoWithTag(
                    className,
                    "[onApiError]  跳转到添加失败页面   msg:" + result.msg
                )
                var message = ""
                viewModel.setLoading(false)
                // For example, code 400 with "Device already exists" in msg gives the
                // already-added text; any other failure finishes with an empty message.
                if (result.code == 400 && result.msg.contains("Device already exists")) {
                    message = getString(R.string.toast_device_has_been_added)
                }
                viewModel.finishWithError(message)
            }
            // Retry the request; if it is not retried, hand over to the add-device page
            ApiAction.ApiGetSecretData -> {
                LogUtil.instance.logInfoWithTag(
                    className,
                    "[onApiError]  设备没有去服务器报到 重新进行请求"
                )
                // When this returns false, the shared page bundle gets an empty sendMessage so the
                // activity moves on.
                if (!viewModel.requestDeviceUid(5000L)){
                    deviceViewModel?.pageBundleLiveData?.value = Bundle().apply { putString("sendMessage", "") }
                }
            }
            else -> {
                super.onApiError(result)
            }
        }
    }

    /**
     * nextAnim is ignored. Entering uses right_in, leaving while hidden uses left_out, and any
     * other exit uses right_out.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.right_in)
        } else if (isHidden()) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.left_out)
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.right_out)
        }
    }

    override fun createLoadingLayout(): LoadingLayout? {
        return binding.loadingLayout
    }

    /**
     * Loading is cleared before the result is published; a null message is still passed on as-is.
     */
    fun onConnectingStopped(message: String?) {
        viewModel.setLoading(false)
        deviceViewModel?.successLiveData?.value = message
    }

    /**
     * 添加设备失败
     */
    fun onConnectFailed(bundle: Bundle?) {
        LogUtil.instance.logInfoWithTag(
            className,
            "[连接设备失败]  跳转到添加失败页面"
        )
        // The bundle, which may be null, goes straight to the shared page stream that the activity
        // uses to pick the next page.
        viewModel.setLoading(false)
        deviceViewModel?.pageBundleLiveData?.value = bundle
    }


    /**
     * Config-stage messages go to a separate stream from success messages, so the activity can
     * tell the two outcomes apart.
     */
    fun onAddDeviceStopped(message: String?) {
        viewModel.setLoading(false)
        deviceViewModel?.configLiveData?.value = message
    }

    companion object {

        /**
         * The bundle is expected to carry the "sessionID" and "is_only_connect" keys read in
         * initData.
         */
        fun newInstance(bundle: Bundle?): AddLoadingFragment {
            val fragment = AddLoadingFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
