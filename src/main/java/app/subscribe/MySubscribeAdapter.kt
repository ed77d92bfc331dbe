/*
 * Renders each subscribed plan in PlanRepository.vsaasPlans as a card. The plan's duration and
 * event duration go through PlanRepository.getMealId, and the id that comes back is compared with
 * known ids to pick the record length and billing period. The state string switches the card
 * between in-use and expired, and the timestamps supply the validity period.
 */
package app.subscribe

import android.content.Context
import com.tutk.pribemex2.api.bean.VsaasPlanInfo
import com.tutk.pribemex2.databinding.HolderMySubscribeBinding
import com.tutk.zowee.R
import app.util.ScreenUtil
import ui.common.BaseListAdapter
import ui.common.ItemViewHolder

open class MySubscribeAdapter(context: Context) : BaseListAdapter<VsaasPlanInfo>(context, PlanRepository.vsaasPlans, R.layout.holder_my_subscribe) {

    val adapterContext = context

    init {
        // Width is 90% of the screen and height 42% of that: a 1080 px screen gives 972 and 408
        // (972 × 0.42 = 408.24, truncated by toInt).
        width = (ScreenUtil.getScreenWidth() * 0.9f).toInt()
        height = (width * 0.42).toInt()
    }

    override fun onBindItem(holder: ItemViewHolder, position: Int) {
        val viewBinding = holder.bindView(HolderMySubscribeBinding::class.java)
        val vsaasPlanInfo = dates[position]

        val mealId = PlanRepository.getMealId(vsaasPlanInfo.duration, vsaasPlanInfo.event_duration)
        // Each flag matches two of the four ids that getMealId can return, so every id it yields
        // picks exactly one record length and one billing period.
        val is7day = (mealId == "605c4339c9f255e8e1e0e24f" || mealId == "605c4f01e8d7e07d302fe87e")
        val isMonthly = (mealId == "605c4339c9f255e8e1e0e24f" || mealId == "605c5181399bc7a490e597fa")
        val isValid = (vsaasPlanInfo.state == "ACTIVATE")

        viewBinding.tvType01.text = if (is7day) adapterContext.getString(R.string.text_7days_record) else adapterContext.getString(R.string.text_30days_record)
        viewBinding.tvType02.text = if (isMonthly) adapterContext.getString(R.string.text_monthly_package) else adapterContext.getString(R.string.text_year_package)
        viewBinding.tvValid.text = if (isValid) adapterContext.getString(R.string.text_in_use) else adapterContext.getString(R.string.text_expired)
        viewBinding.tvDetail.isEnabled = isValid

        if (is7day) {
            viewBinding.imageLogo.setImageResource(if (isValid) R.mipmap.ic_cloud_list_7day else R.mipmap.ic_cloud_list_7day_invalid)
        } else {
            viewBinding.imageLogo.setImageResource(if (isValid) R.mipmap.ic_cloud_list_30day else R.mipmap.ic_cloud_list_30day_invalid)
        }

        // Keeps the first ten characters, so "2021-03-25T..." becomes "2021/03/25"; a string
        // shorter than ten characters makes substring throw.
        val startDate = vsaasPlanInfo.created.substring(0, 10).replace("-", "/")
        val endDate = vsaasPlanInfo.expires.substring(0, 10).replace("-", "/")
        viewBinding.tvDate.text = adapterContext.getString(R.string.text_valid_period) + " $startDate ~ $endDate"
    }
}
