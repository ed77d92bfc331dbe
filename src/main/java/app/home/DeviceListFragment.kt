package app.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.CameraConfig
import app.camera.DeviceHelper
import app.util.ActivityNavigator
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.activity.home.DeviceListViewModel
import com.tutk.pribemex2.databinding.FragmentDeviceListBinding
import com.tutk.zowee.R
import ui.common.BaseFragment

/**
 * One list of cameras on the home tab: the user's own, or (with "shared") those shared with them.
 * Pulling it down reloads the lists from the cloud; a tap opens the camera's live view.
 */
class DeviceListFragment : BaseFragment<FragmentDeviceListBinding, DeviceListViewModel>() {

    private val shared get() = arguments?.getBoolean("shared") ?: false

    private val devices = ArrayList<CameraConfig>()

    private var mode = DeviceListAdapter.LIST_LARGE

    private val adapter by lazy {
        object : DeviceListAdapter(requireContext(), devices) {
            override fun onItemClick(position: Int) {
                val udid = devices[position].udid
                PlayerViewModel.initDevice(udid)
                ActivityNavigator.openPlayer(this@DeviceListFragment, udid)
            }
        }
    }

    override fun initView() {
        adapter.modeChanged(mode, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { refresh() }
        binding.tvLoadingTips.text = getString(R.string.text_network_error, getString(R.string.text_refresh))
        binding.tvLoadingTips.setOnClickListener { refresh() }
        reload()
    }

    override fun initData() {
        viewModel.deviceStatusLiveData.observe(viewLifecycleOwner) { reload() }
        viewModel.repository.deviceListErrorLive.observe(viewLifecycleOwner) { showNetworkError(true) }
        viewModel.refreshDoneLiveData.observe(viewLifecycleOwner) {
            binding.refreshLayout.finishRefresh()
            reload()
        }
    }

    private fun refresh() {
        showNetworkError(false)
        viewModel.refresh()
    }

    /** The cloud's device list could not be had: the error text, a tap on which loads it again. */
    fun showNetworkError(show: Boolean) {
        binding.tvLoadingTips.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Shows the lists as DeviceHelper holds them now. */
    fun reload() {
        if (view == null) return
        devices.clear()
        devices.addAll(if (shared) DeviceHelper.getDevicesSharedToMe() else DeviceHelper.getDeviceList())
        adapter.notifyDataSetChanged()
        binding.tvNoDevice.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
    }

    fun setMode(mode: Int) {
        this.mode = mode
        if (view != null) adapter.modeChanged(mode)
    }

    /** Results of the screens it opens. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera was removed or left in settings, or its name changed
        if (resultCode == Activity.RESULT_OK) viewModel.refresh()
        reload()
    }

    companion object {
        fun newInstance(shared: Boolean) = DeviceListFragment().apply {
            arguments = Bundle().apply { putBoolean("shared", shared) }
        }
    }
}
