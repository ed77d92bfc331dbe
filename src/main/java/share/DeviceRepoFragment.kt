/*
 * Lists, for each own device this account has shared, a head row followed by one row per share of
 * that device, and rebuilds the list each time the owner-share LiveData posts. The observer in
 * initData reads the grouped shares from DeviceHelper rather than the posted value, and flattens
 * them into (share, isHead) pairs. The adapter turns that flag into view type 1 or 0. Tapping a
 * share row opens its settings screen; an OK result reloads the shares, which posts again and
 * rebuilds the rows.
 */
package share

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.DeviceHelper
import app.util.ActivityNavigator
import app.util.ClickDebouncer
import com.tutk.kalay2.activity.mine.shared.MySharedViewModel
import com.tutk.pribemex2.databinding.FragmentMySharedBinding
import com.tutk.pribemex2.databinding.HolderMySharedHeadBinding
import com.tutk.pribemex2.databinding.HolderMySharedItemBinding
import com.tutk.zowee.R
import ui.common.BaseFragment
import ui.common.ItemViewHolder

/**
 * The "my shares" tab of the sharing hub: each own device this account shared, as a head row,
 * followed by one row per account it is shared with. A share row opens its settings.
 */
class DeviceRepoFragment : BaseFragment<FragmentMySharedBinding, MySharedViewModel>() {

    /** Each row: the share, and whether it is the head row of its device. */
    private val rows = ArrayList<Pair<SharedDeviceItem, Boolean>>()

    private val adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
        override fun getItemCount() = rows.size

        // Type 1 marks head rows and 0 marks share rows, so onCreateViewHolder inflates a
        // different layout for each and onBindViewHolder binds a matching binding.
        override fun getItemViewType(position: Int) = if (rows[position].second) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder.create(
            parent.context, parent, if (viewType == 1) R.layout.holder_my_shared_head else R.layout.holder_my_shared_item
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val (item, isHead) = rows[position]
            if (isHead) {
                val head = holder.bindView(HolderMySharedHeadBinding::class.java)
                head.tvDeviceName.text = item.deviceName
                head.tvDeviceUdid.text = item.udid
                // Head rows take no clicks; only share rows open the settings screen.
                holder.itemView.setOnClickListener(null)
                return
            }
            val row = holder.bindView(HolderMySharedItemBinding::class.java)
            // Falls back to the receiver's account when the receiver has no name.
            row.tvUserName.text = item.receivedName ?: item.receivedAccount
            row.tvPermissionDetail.text = permissionText(item)
            holder.itemView.setOnClickListener {
                // Drops a tap that follows the previous one too closely, so the settings screen
                // opens only once.
                if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener
                ActivityNavigator.openMySharedSettings(this@DeviceRepoFragment, item)
            }
        }
    }

    /**
     * Joins the granted permission texts with ", " and appends the invitation state in parentheses
     * when there is one. For example, live view only with status "reject" gives the live-view text
     * followed by the refused text in parentheses. With status "accept" or null the state is 0,
     * and the permission text is returned alone.
     */
    private fun permissionText(item: SharedDeviceItem): String {
        val granted = listOfNotNull(
            if (item.livePermission) getString(R.string.text_share_live_view) else null,
            if (item.playbackPermission) getString(R.string.text_share_playback) else null
        ).joinToString(", ")
        // 0 stands for a status with no text, and getString is never called with it.
        val state = when (item.status) {
            "new" -> R.string.text_wait_for_accept_invitaion
            "reject" -> R.string.text_refused_sharing
            "remove" -> R.string.text_exited_sharing
            else -> 0
        }
        return if (state == 0) granted else "$granted (${getString(state)})"
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tvHowToShared.setOnClickListener { ActivityNavigator.openHowShared(requireContext()) }
    }

    override fun initData() {
        // Posted on success and, from the cache, on failure; DeviceHelper holds the shares by then
        viewModel.repository.ownerShareDeviceLiveData.observe(viewLifecycleOwner) {
            viewModel.loading = false
            // Each device's share list becomes one head row, built from its first share for the
            // name and udid, then one row for every share. A device shared with two accounts
            // therefore gives three rows.
            rows.clear()
            for (shares in DeviceHelper.getSharedDeviceLists()) {
                rows.add(shares[0] to true)
                shares.forEach { rows.add(it to false) }
            }
            adapter.notifyDataSetChanged()
            // The empty view shows only when no device has any share.
            binding.layoutNoData.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result, such as one from the share settings screen opened above, reloads the
        // shares; other results leave the rows as they are.
        if (resultCode == Activity.RESULT_OK) viewModel.loadSharedDevices()
    }
}
