/*
 * Lists camera shares from the view model: each emitted list is copied into the list the adapter
 * was built on, rows show sender and camera name plus the status text, and an empty list shows
 * tvNoNews.
 */
package msglist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tutk.kalay2.activity.msg.fragment.NotificationListViewModel
import com.tutk.pribemex2.databinding.FragmentMsgListBinding
import com.tutk.zowee.R
import share.SharedDeviceItem
import ui.common.BaseFragment
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

/**
 * The notifications page: the cameras other accounts shared with this one, each with who shared it
 * and the share's state.
 */
class NotificationListFragment : BaseFragment<FragmentMsgListBinding, NotificationListViewModel>() {

    private val notifications = ArrayList<SharedDeviceItem>()

    private val adapter by lazy {
        object : BaseListAdapter<SharedDeviceItem>(requireContext(), notifications, android.R.layout.simple_list_item_2) {
            override fun onBindItem(holder: ItemViewHolder, position: Int) {
                val item = notifications[position]
                holder.itemView.findViewById<TextView>(android.R.id.text1).text =
                    getString(R.string.text_shared_by, item.deviceFrom ?: item.fromAccount, item.deviceName)
                // A missing status leaves the second line blank.
                holder.itemView.findViewById<TextView>(android.R.id.text2).text = item.status ?: ""
            }
        }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        viewModel.notifications.observe(viewLifecycleOwner) {
            // Refilled in place because the adapter holds this list object; notifyDataSetChanged
            // then rebinds every row.
            notifications.clear()
            notifications.addAll(it)
            adapter.notifyDataSetChanged()
            binding.tvNoNews.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
