/*
 * Drives the step of adding a device where the user picks a Wi-Fi network from a scanned list and
 * enters its password. Tapping a row in ApWifiListAdapter marks that entry in the shared
 * CameraListHolder.cameraList and stores it as viewModel.selectedWifi. It then fills the SSID
 * field and sets wifiListError to an empty string, which the observer turns into a list redraw.
 * The Next button sends the chosen SSID, password bytes, rssi and security through
 * viewModel.setWifiList. The LiveData observers set up in initData switch between the loading
 * layout and the list, and hand results back to the host activity's view model.
 */
package app.adddevice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.camera.CameraListHolder
import app.common.widget.DividerDecoration
import app.session.ProtocolConstants
import app.util.ClickDebouncer
import com.tutk.kalay2.activity.home.add.AddDeviceActivity
import com.tutk.kalay2.activity.home.add.fragment.AddApSetWiFiViewModel
import com.tutk.pribemex2.databinding.FragmentAddApSetWifiBinding
import com.tutk.pribemex2.widget.LoadingLayout
import com.tutk.zowee.R
import ui.common.BaseFragment

class AddApSetWifiFragment : BaseFragment<FragmentAddApSetWifiBinding, AddApSetWiFiViewModel>() {

    /**
     * Built on first access, which happens in initView once the fragment is attached, so context
     * is available. It keeps the fragment so row clicks can reach its viewModel and binding.
     */
    private val adapter by lazy { ApWifiListAdapter(this, context!!) }
    /**
     * True only until the first call to onCreateAnimation, so the slide-in from the right plays
     * once.
     */
    private var animateIn = true

    /**
     * Both of these resolve to null when the host is not AddDeviceActivity, so every use goes
     * through a safe call.
     */
    private val addActivity by lazy { activity as AddDeviceActivity? }
    private val viewModel2 by lazy { (activity as AddDeviceActivity?)?.viewModel }

    /**
     * Attached to both the SSID and password fields but reads only the SSID field, so typing a
     * password re-checks the button without requiring one.
     */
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
            // A null text gives null != true, which is true, so the button is enabled in that case
            // as well as for any non-empty SSID.
            binding.btnNext.isEnabled = binding.editSsid.text?.isEmpty() != true
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): AddApSetWifiFragment {
            val fragment = AddApSetWifiFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The first call always returns right_in, whatever the transit. Later calls slide left_out
     * while the fragment is hidden and left_in on enter; any other case uses right_out.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        when {
            animateIn -> {
                animateIn = false
                return AnimationUtils.loadAnimation(activity, R.anim.right_in)
            }
            isHidden -> {
                return AnimationUtils.loadAnimation(activity, R.anim.left_out)
            }
            enter -> {
                return AnimationUtils.loadAnimation(activity, R.anim.left_in)
            }
            else -> {
                return AnimationUtils.loadAnimation(activity, R.anim.right_out)
            }
        }
    }

    override fun createLoadingLayout(): LoadingLayout {
        return binding.loadingLayout
    }

    override fun initView() {
        addActivity?.setActionbarTitle(getString(R.string.title_add_device))
        addActivity?.setRightButton(true, R.drawable.btn_navigation_add_refresh) {
            // Repeated taps on the refresh button within the debounce window are dropped, so only
            // one scan request goes out.
            if (ClickDebouncer.isRapidClick(it)) return@setRightButton
            viewModel.requestWifiList()
        }

        binding.editSsid.addTextChangedListener(ssidWatcher)
        binding.editPwd.addTextChangedListener(ssidWatcher)
        binding.btnNext.setOnClickListener {
            // With no row selected the click does nothing, even though the button may be enabled
            // by a typed SSID.
            val selectedScanResult = viewModel.selectedWifi ?: run { return@setOnClickListener }
            // The password is trimmed and encoded as UTF-8, so " abc " is sent as the 3 bytes of
            // "abc".
            val pwdByteArray = binding.editPwd.text.toString().trim().toByteArray()

            viewModel.setWifiList(
                selectedScanResult.ssid,
                pwdByteArray,
                selectedScanResult.rssi,
                selectedScanResult.security
            )
        }

        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // The divider is added only while attached to an activity.
        activity?.let {
            binding.recyclerView.addItemDecoration(DividerDecoration(it, 20, 5))
        }
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        // Used only as a redraw signal: the adapter's row click sets it to "", and the redraw
        // shows the new connected flags.
        viewModel.wifiListError.observe(viewLifecycleOwner, Observer {
            adapter.notifyDataSetChanged()
        })

        // Any wifiListState emission hides the list behind the loading layout and closes the
        // keyboard left open by the text fields.
        viewModel.wifiListState.observe(viewLifecycleOwner, Observer {
            binding.loadingLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            viewModel.setLoading(true)
            hideKeyboard()
        })

        // Any setWifiStatus emission reverses the wifiListState change: the list comes back and
        // loading ends.
        viewModel.setWifiStatus.observe(viewLifecycleOwner, Observer {
            binding.loadingLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            viewModel.setLoading(false)
        })

        // On a disconnect the refresh button is removed. A bundle with an empty "sendMessage" is
        // then posted to the activity's page LiveData.
        viewModel.disconnectReason.observe(viewLifecycleOwner, Observer {
            addActivity?.setRightButton(false, R.drawable.btn_navigation_add_refresh, null)
            viewModel.setLoading(false)
            val bundle = Bundle()
            bundle.putString("sendMessage", "")
            viewModel2?.pageBundleLiveData?.value = bundle
        })

        viewModel.connectState.observe(viewLifecycleOwner, Observer {
            addActivity?.setRightButton(false, R.drawable.btn_navigation_add_refresh, null)
            viewModel2?.scanResultLiveData?.value = null
        })

        // The activity's camera is copied after the observers are registered.
        viewModel2?.let {
            viewModel.camera = it.camera
        }
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden from whichever view holds focus; with none focused, a null token
        // is passed.
        val view = (context as Activity).currentFocus
        inputMethodManager.hideSoftInputFromWindow(
            view?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    class ApWifiListAdapter(private val addApSetWifiFragment: AddApSetWifiFragment, context: Context) :
        app.adddevice.WifiListAdapter(context) {
        override fun onItemClick(position: Int) {
            super.onItemClick(position)
            // Only the entry at the clicked position ends up with connected = true; every other
            // entry is cleared.
            for (i in 0 until CameraListHolder.cameraList.size) {
                val scanResult = CameraListHolder.cameraList[i]
                scanResult.connected = i == position
            }
            addApSetWifiFragment.viewModel.selectedWifi =
                CameraListHolder.cameraList[position]

            addApSetWifiFragment.viewModel.selectedWifi?.let {
                // The selected ssid is read with readCString before being shown in the field.
                addApSetWifiFragment.binding.editSsid.setText(
                    ProtocolConstants.readCString(it.ssid)
                )
            }

            addApSetWifiFragment.viewModel.wifiListError.value = ""
        }
    }
}
