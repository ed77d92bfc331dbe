/*
 * Shows the Wi-Fi network the phone is on and collects its password so a QR code can be made for
 * the device. While the fragment is resumed and network permissions are granted, SSID changes
 * reach viewModel.qrCodeLiveData. On Android 12 (S) and later they come through a
 * NetworkChangeCallback; on earlier versions they come from a broadcast receiver. An observer
 * copies that value into tvWifi, and a text watcher then enables or disables the create button.
 * Pressing create posts the SSID and password as a bundle to the host activity's view model.
 * onResume registers the listener and onPause unregisters it.
 */
package app.adddevice

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import app.util.ClickDebouncer
import app.util.LogUtil
import app.util.NetworkChangeCallback
import app.util.PermissionUtils
import app.util.WifiUtil
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.fragment.AddQrCodeViewModel
import com.tutk.pribemex2.databinding.FragmentAddQrCodeBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddQrCodeFragment2 : BaseFragment<FragmentAddQrCodeBinding, AddQrCodeViewModel>() {

    /**
     * Both resolve to null when the host is not AddDeviceActivity; callers use safe calls.
     */
    private val activityProvider by lazy { activity as AddDeviceActivity? }
    private val viewModelProvider by lazy { (activity as AddDeviceActivity?)?.viewModel }
    private var firstEnter = true

    /**
     * Only one of these two is used on a given device, chosen by SDK level. Each is created at
     * most once and reused on every resume.
     */
    private var networkCallback: NetworkChangeCallback? = null
    private var networkReceiver: BroadcastReceiver? = null

    /**
     * The first animation request falls back to the default. After that, left_in is used on enter
     * and left_out on exit.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (firstEnter) {
            firstEnter = false
            return super.onCreateAnimation(transit, enter, nextAnim)
        }
        return if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.left_in)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.left_out)
        }
    }

    override fun onPause() {
        super.onPause()
        unregisterNetwork()
    }

    override fun onResume() {
        super.onResume()
        // The network listener is registered only once the permissions are granted.
        PermissionUtils.requestPermissions(
            PermissionUtils.networkPermissions,
            fragment = this,
            onGranted = {
                registerNetworkCallback()
            }
        )
    }

    override fun initView() {
        activityProvider?.setActionbarTitle(getString(R.string.title_wifi_settings))

        binding.tvWifi.addTextChangedListener(ssidWatcher)

        val hintText = getString(R.string.text_device_closeby_router)
        val linkText = getString(R.string.text_network_config_faq)
        // The hint and the FAQ text are joined by a newline. For a 10-character hint, the link
        // starts at index 11, and both spans cover indices 11 up to 11 + linkText.length.
        val spannableStringBuilder = SpannableString(hintText + "\n" + linkText)
        val linkStartIndex = spannableStringBuilder.indexOf(linkText)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.main, null)),
            linkStartIndex,
            linkStartIndex + linkText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                // A tap on the FAQ text posts an empty string to the activity's tip LiveData,
                // after the debounce check.
                override fun onClick(view: View) {
                    if (ClickDebouncer.isRapidClick(view)) return
                    viewModelProvider?.tipLiveData?.value = ""
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            linkStartIndex,
            linkStartIndex + linkText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        binding.tvTips.text = spannableStringBuilder
        // LinkMovementMethod is what routes taps on tvTips to the ClickableSpan.
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()

        binding.btnChange.setOnClickListener(::onChangeWifiClick)
        binding.cbPwVisible.setOnCheckedChangeListener(pwdVisibilityListener)
        binding.btnCreateQrCode.setOnClickListener(::onCreateQrClick)
    }

    override fun initData() {
        // Every SSID written to qrCodeLiveData, by either listener, ends up in tvWifi.
        viewModel.qrCodeLiveData.observe(viewLifecycleOwner, Observer {
            onSsidChanged(it)
        })
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun registerNetworkCallback() {
        if (activity == null) return
        // Below Android 12 this falls back to the broadcast receiver and returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            registerNetworkReceiver()
            return
        }
        // Only networks with Wi-Fi transport are reported to the callback.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        val connectivityManager =
            activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (networkCallback == null) {
            // The callback is given qrCodeLiveData, the same LiveData the receiver path writes to.
            networkCallback = NetworkChangeCallback(viewModel.qrCodeLiveData)
        }
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun registerNetworkReceiver() {
        if (activity == null) return

        // Both connectivity and Wi-Fi state broadcasts trigger a fresh SSID read.
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }

        if (networkReceiver == null) {
            networkReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val ssid = WifiUtil.getWifiSsid(context)
                    LogUtil.logInfoWithTag(
                        className,
                        "mNetworkReceiver action = ${intent.action} ssid = $ssid"
                    )

                    // Each broadcast overwrites the shown SSID with whatever WifiUtil reads at
                    // that moment.
                    viewModel.qrCodeLiveData.value = ssid
                }
            }
        }
        activity!!.registerReceiver(networkReceiver, filter)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun unregisterNetwork() {
        // The same SDK split as in registration, so the matching listener is removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (networkReceiver != null) {
                activity?.unregisterReceiver(networkReceiver)
            }
            return
        }
        if (networkCallback != null && activity != null) {
            val connectivityManager =
                activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback!!)
        }
    }

    private fun onChangeWifiClick(view: View) {
        // Opens the system Wi-Fi settings. When the user comes back, onResume registers the
        // listener again, which brings tvWifi up to date.
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    private fun onCreateQrClick(view: View) {
        viewModelProvider?.let {
            // The keys "ssid" and "ssid_password" carry the shown SSID and the untrimmed password.
            // Nothing is posted when the activity view model is absent.
            val bundle = Bundle().apply {
                putString("ssid", binding.tvWifi.text.toString())
                putString("ssid_password", binding.editPwd.text.toString())
            }
            it.resultLiveData?.value = bundle
        }
    }

    private fun onSsidChanged(it: String?) {
        binding.tvWifi.text = it
    }

    private fun onPwdVisibilityChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Checked shows the password as plain text; unchecked masks it.
        binding.editPwd.inputType = if (isChecked) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        // Moves the cursor to the end of the text after the input type is swapped.
        binding.editPwd.text?.let {
            val length = it.length
            binding.editPwd.setSelection(length)
        }
    }

    /**
     * These property initializers run at construction, so both listeners exist before initView
     * attaches them.
     */
    private val pwdVisibilityListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            onPwdVisibilityChanged(buttonView, isChecked)
        }
    private val ssidWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Only the SSID decides the state; an empty password still allows a QR code to be
            // created.
            binding.btnCreateQrCode.isEnabled = binding.tvWifi.text.isNotEmpty()
        }
    }
}
