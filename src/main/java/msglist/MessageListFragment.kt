/*
 * Shows the pushed messages held by the view model: each emitted list replaces the fragment's own
 * list, the adapter reads that list by position, and the empty-state text shows only when the list
 * is empty.
 */
package msglist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.camera.DeviceHelper
import app.util.DateFormatUtil
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.activity.msg.fragment.MsgListViewModel
import com.tutk.pribemex2.databinding.FragmentMsgListBinding
import org.json.JSONObject
import ui.common.BaseFragment
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

/**
 * The messages page: the pushes received, newest first, each with its text, its camera's name
 * (the pushed uid when the camera is not on the account) and the time it arrived.
 */
class MessageListFragment : BaseFragment<FragmentMsgListBinding, MsgListViewModel>() {

    private val messages = ArrayList<JSONObject>()

    private val adapter by lazy {
        object : BaseListAdapter<JSONObject>(requireContext(), messages, android.R.layout.simple_list_item_2) {
            override fun onBindItem(holder: ItemViewHolder, position: Int) {
                val message = messages[position]
                val uid = message.optString("uid")
                // Own and shared cameras are searched together, comparing KYCamera.TK_getUid20 of
                // each camera's udid with the pushed uid, ignoring case; with no match the row
                // shows the raw uid.
                val device = (DeviceHelper.devices + DeviceHelper.sharedDevices)
                    .find { KYCamera.TK_getUid20(it.udid).equals(uid, ignoreCase = true) }
                // A missing received field reads as 0 before DateFormatUtil formats it.
                val time = DateFormatUtil.formatTime(message.optLong("received"), "yyyy-MM-dd HH:mm:ss")
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = message.optString("alert")
                holder.itemView.findViewById<TextView>(android.R.id.text2).text = "${device?.displayName ?: uid}  $time"
            }
        }
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        viewModel.messages.observe(viewLifecycleOwner) {
            // The adapter was built on this same list object, so it is cleared and refilled in
            // place rather than replaced, then fully rebound.
            messages.clear()
            messages.addAll(it)
            adapter.notifyDataSetChanged()
            binding.tvNoNews.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
