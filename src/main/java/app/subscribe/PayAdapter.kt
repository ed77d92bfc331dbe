/*
 * Lists the payment methods in PlanRepository.payItems and marks the single row at selectedIndex
 * as checked; a click moves the index and getSelectedPayType reads it back.
 */
package app.subscribe

import android.annotation.SuppressLint
import android.content.Context
import com.tutk.pribemex2.databinding.HolderPayBinding
import com.tutk.zowee.R
import app.util.ScreenUtil
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

open class PayAdapter(context: Context) : BaseListAdapter<PayItem>(context, PlanRepository.payItems, R.layout.holder_pay) {

    val adapterContext = context
    var selectedIndex = 0

    init {
        height = ScreenUtil.dpToPx(58f).toInt()
    }

    override fun onBindItem(holder: ItemViewHolder, position: Int) {
        val viewBinding = holder.bindView(HolderPayBinding::class.java)
        val item = dates[position]

        viewBinding.imageLogo.setImageResource(item.iconRes)
        viewBinding.tvName.text = item.name
        viewBinding.imageCheck.isSelected = (position == selectedIndex)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(position: Int) {
        super.onItemClick(position)
        if (position != selectedIndex) {
            selectedIndex = position
            // Redraws every row, so the old check mark is cleared when the new one is set;
            // clicking the row that is already selected does nothing.
            notifyDataSetChanged()
        }
    }

    fun getSelectedPayType(): String {
        // Needs at least one item, since selectedIndex starts at 0 before anything is loaded or
        // clicked.
        return dates[selectedIndex].payType
    }
}
