/*
 * Renders each purchasable plan in PlanRepository.planItems as a card coloured by its colorRes.
 * The price is turned into text by formatAmount and then highlighted inside the plan's format by
 * formatPriceSpan.
 */
package app.subscribe

import android.content.Context
import com.tutk.pribemex2.databinding.HolderPlanBinding
import com.tutk.zowee.R
import app.util.ScreenUtil
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

open class PlanAdapter(context: Context) : BaseListAdapter<PlanItem>(context, PlanRepository.planItems, R.layout.holder_plan) {

    val adapterContext = context

    init {
        width = (ScreenUtil.getScreenWidth() * 0.9f).toInt()
        height = (width * 0.42).toInt()
    }

    override fun onBindItem(holder: ItemViewHolder, position: Int) {
        val viewBinding = holder.bindView(HolderPlanBinding::class.java)
        val item = dates[position]

        viewBinding.layoutBg.setBackgroundColor(adapterContext.getColor(item.colorRes))
        viewBinding.imageLogo.setImageResource(item.iconRes)
        viewBinding.tvType01.text = item.name
        // Uses smaller name text unless the locale is one of the Chinese ones that isOverseas
        // checks.
        viewBinding.tvType01.textSize = if (PlanRepository.isOverseas()) 14f else 16f
        viewBinding.tvType02.text = item.deviceCount
        viewBinding.tvType03.text = item.description
        // A price of 30.0 becomes "30" before it is placed in the format text, enlarged and
        // bolded.
        viewBinding.tvPrice.text = PlanRepository.formatPriceSpan(PlanRepository.formatAmount(item.price), item.format)
    }
}
