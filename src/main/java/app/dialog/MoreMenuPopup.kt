/*
 * A menu popup whose content view is a RecyclerView. setItems refills the items list in place and
 * notifies the adapter, which reads that same list both to bind each row and to handle taps, so
 * the menu shows rows only after setItems has been called.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.tutk.pribemex2.databinding.ItemPopwindowBinding
import com.tutk.pribemex2.databinding.LayoutPopwindowBinding
import com.tutk.zowee.R
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

/**
 * A drop-down menu: one row (icon, name, divider) per item. A tap on an enabled row closes the
 * menu and runs the item's action.
 */
class MoreMenuPopup(context: Context) : PopupWindow(context) {

    class MoreMenuItem(val title: String, val enabled: Boolean, val icon: Drawable?, val onClick: () -> Unit)

    /**
     * This list is shared with the adapter, so it is only ever cleared and refilled, never
     * replaced.
     */
    private val items = ArrayList<MoreMenuItem>()

    private val binding = LayoutPopwindowBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        binding.root.layoutManager = LinearLayoutManager(context)
        binding.root.adapter = object : BaseListAdapter<MoreMenuItem>(context, items, R.layout.item_popwindow) {
            override fun onBindItem(holder: ItemViewHolder, position: Int) {
                val item = items[position]
                val row = holder.bindView(ItemPopwindowBinding::class.java)
                row.imageIcon.setImageDrawable(item.icon)
                row.tvName.text = item.title
                row.root.isEnabled = item.enabled
                // The divider is hidden under the last row only: with three items, rows 0 and 1
                // show it and row 2 does not.
                row.line.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
            }

            override fun onItemClick(position: Int) {
                val item = items[position]
                // A tap on a disabled row is also ignored here. Otherwise the menu closes first,
                // so an action that opens another window runs after this one is gone.
                if (!item.enabled) return
                dismiss()
                item.onClick()
            }
        }
    }

    fun setItems(list: List<MoreMenuItem>) {
        items.clear()
        items.addAll(list)
        binding.root.adapter?.notifyDataSetChanged()
    }
}
