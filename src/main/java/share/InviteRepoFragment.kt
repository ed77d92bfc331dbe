/*
 * Shows the shares other accounts sent to this one, copied from DeviceHelper.sharedDeviceInfos
 * each time the received-devices LiveData posts. The adapter binds from the fragment's own list,
 * and a tap hands the settings screen only the row position, so the copy must keep DeviceHelper's
 * order. An OK result from that screen reloads the shares, which posts again and refreshes the
 * list.
 */
package share

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.DeviceHelper
import app.util.ActivityNavigator
import com.tutk.kalay2.activity.mine.shared.OtherSharedViewModel
import com.tutk.pribemex2.databinding.FragmentOtherSharedBinding
import com.tutk.pribemex2.databinding.HolderOtherSharedBinding
import com.tutk.zowee.R
import ui.common.BaseFragment
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

/**
 * The "shared with me" tab of the sharing hub: every share other accounts sent to this one, in
 * DeviceHelper.sharedDeviceInfos order (the settings screen finds the share by that position). A
 * red mark shows an invitation not yet answered.
 */
class InviteRepoFragment : BaseFragment<FragmentOtherSharedBinding, OtherSharedViewModel>() {

    private val shares = ArrayList<SharedDeviceItem>()

    /**
     * Lazy because requireContext throws before the fragment is attached; initView is the first to
     * read it.
     */
    private val adapter by lazy {
        object : BaseListAdapter<SharedDeviceItem>(requireContext(), shares, R.layout.holder_other_shared) {
            override fun onBindItem(holder: ItemViewHolder, position: Int) {
                val row = holder.bindView(HolderOtherSharedBinding::class.java)
                val item = shares[position]
                row.tvDeviceName.text = item.deviceName
                // Shows the sender's name, or the sender's account when there is no name.
                row.tvDeviceFrom.text = item.deviceFrom ?: item.fromAccount
                row.imageRed.visibility = if (item.state == "new") View.VISIBLE else View.GONE
            }

            /**
             * Passes only the position, which points at the same share in
             * DeviceHelper.sharedDeviceInfos only as long as that list has not changed since the
             * last copy.
             */
            override fun onItemClick(position: Int) =
                ActivityNavigator.openOtherSharedSettings(this@InviteRepoFragment, position)
        }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        // Posted once DeviceHelper holds the received shares
        viewModel.repository.receiverDeviceListLiveData.observe(viewLifecycleOwner) {
            viewModel.loading = false
            // The list is refilled in place, not reassigned, because the adapter was built around
            // this same list object.
            shares.clear()
            shares.addAll(DeviceHelper.sharedDeviceInfos)
            adapter.notifyDataSetChanged()
            binding.layoutNoData.visibility = if (shares.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) viewModel.loadReceivedDevices()
    }
}
