/*
 * Lets the user pick a camera Wi-Fi network from the shared CameraListHolder list and send a
 * password for it through SetWifiViewModel. Refresh asks the view model for the list. Each
 * wifiListDoneLiveData event makes the entry flagged connected the SSID shown and
 * viewModel.connectedWifi. Next sends that entry with the typed password, and a success event
 * closes the screen.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.camera.CameraListHolder
import app.util.ClickDebouncer
import app.util.WindowUtil
import com.tutk.kalay2.base.BaseActivity
import com.tutk.pribemex2.databinding.FragmentSettingNetworkBinding
import com.tutk.pribemex2.widget.ActionbarLayout
import com.tutk.pribemex2.widget.LoadingLayout
import com.tutk.zowee.R

class SetWifiActivity : BaseActivity<FragmentSettingNetworkBinding, SetWifiViewModel>() {

    private val adapter by lazy { WifiListAdapter(this) }

    // Next is only enabled for a non-empty SSID that differs from the current one
    private val ssidWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The text is compared with pendingWifi's decoded SSID; when pendingWifi is null, any
            // non-empty text enables Next.
            val defaultSsid = viewModel.pendingWifi?.ssid?.let { viewModel.decodeSsid(it) }
            val last = binding.editSsid.text.toString()
            binding.btnNext.isEnabled = last.isNotEmpty() && defaultSsid != last
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

    override fun setupActionBar(actionbar: ActionbarLayout) {
        actionbar.bind.tvTitle.text = getString(R.string.text_network_setting)
        actionbar.bind.btnLeft.setBackgroundResource(R.drawable.btn_navigation_back)
        actionbar.bind.btnLeft.setOnClickListener(::onBackClicked)
        actionbar.bind.btnRight.setBackgroundResource(R.drawable.btn_navigation_add_refresh)
        actionbar.bind.btnRight.setOnClickListener(::onRefreshClicked)
    }

    override fun createLoadingLayout(): LoadingLayout {
        return binding.loadingLayout
    }

    override fun initView() {
        binding.editSsid.addTextChangedListener(ssidWatcher)
        // The password field shares this watcher, so typing a password re-runs the SSID check; the
        // password's own content is never checked.
        binding.editPwd.addTextChangedListener(ssidWatcher)
        binding.btnNext.setOnClickListener(::onNextClicked)
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        // Fires after a list fetch and after a row tap in WifiListAdapter; if several entries are
        // flagged connected, the last one wins both the field and connectedWifi.
        viewModel.wifiListDoneLiveData.observe(this) {
            val itr = CameraListHolder.cameraList.iterator()
            while (itr.hasNext()) {
                val wifi = itr.next()
                if (wifi.connected) {
                    viewModel.connectedWifi = wifi
                    binding.editSsid.setText(viewModel.decodeSsid(wifi.ssid))
                }
            }
            // A full refresh so every row redraws with the connected flags just read.
            adapter.notifyDataSetChanged()
        }
        viewModel.setFailedLiveData.observe(this) {
            if (it) {
                binding.recyclerView.visibility = View.VISIBLE
            } else {
                binding.recyclerView.visibility = View.GONE
            }
        }
        viewModel.settingSuccessLiveData.observe(this) {
            finish()
        }
    }

    private fun onNextClicked(v: View) {
        if (ClickDebouncer.isRapidClick(v)) return
        WindowUtil.hideSystemBars(this)
        // Nothing is sent until an entry is selected; the SSID comes from that entry, not from the
        // edited text field.
        viewModel.connectedWifi?.let {
            viewModel.sendCmdSetWifi(
                it.ssid,
                binding.editPwd.text.toString().trim().toByteArray(),
                it.rssi,
                it.security
            )
        }
    }

    private fun onRefreshClicked(v: View) {
        if (ClickDebouncer.isRapidClick(v)) return
        viewModel.sendCmdGetWIFiList()
    }

    private fun onBackClicked(v: View) {
        if (ClickDebouncer.isRapidClick(v)) return
        finish()
    }

}
