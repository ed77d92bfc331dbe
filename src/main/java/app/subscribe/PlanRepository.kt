/*
 * Keeps the process-wide lists that the subscription adapters are built on, covering subscribed
 * plans, purchasable plans and payment methods. loadPlanItems and loadPayItems fill the plan and
 * payment lists from resources, while setVsaasPlans fills the subscribed plans; each is cleared
 * and refilled in place, never replaced. getMealId maps a subscribed plan's durations onto the
 * same meal ids that the purchasable plans carry, and the price helpers turn a Float into styled
 * text.
 */
package app.subscribe

import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.tutk.pribemex2.api.bean.VsaasPlanInfo
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import java.text.DecimalFormat
import java.util.Locale

object PlanRepository {

    /**
     * Each list is created on first access and never reassigned, so an adapter built with one of
     * them gets the very instance that later loads refill.
     */
    val vsaasPlans: ArrayList<VsaasPlanInfo> by lazy { ArrayList() }
    val planItems: ArrayList<PlanItem> by lazy { ArrayList() }
    val payItems: ArrayList<PayItem> by lazy { ArrayList() }

    const val simplifiedChinese = "zh-CN"
    const val traditionalTaiwan = "zh-TW"
    const val traditionalHongKong = "zh-HK"
    const val traditionalMacau = "zh-MO"

    /**
     * Returns the first plan whose pk matches, or null when there is none.
     */
    fun findPlanByPk(pk: String): VsaasPlanInfo? = vsaasPlans.firstOrNull { pk == it.pk }

    /** The camera's plan in force: only state "ACTIVATE" is valid (an expired plan is no plan). */
    fun findPlanByUdid(udid: String): VsaasPlanInfo? =
        vsaasPlans.firstOrNull { it.state == "ACTIVATE" && it.devices?.any { it.udid == udid } == true }

    fun setVsaasPlans(list: ArrayList<VsaasPlanInfo>) {
        // Clearing and adding keeps the instance that the adapters were given rather than swapping
        // it for the caller's list.
        vsaasPlans.clear()
        vsaasPlans.addAll(list)
    }

    fun formatPriceSpan(price: String, format: String): SpannableString {
        // The format must contain a placeholder for the price. The spans cover the first place the
        // price appears in the result; if it is absent, indexOf gives -1 and setSpan throws.
        val content = String.format(format, price)
        val priceSpan = SpannableString(content)
        // Makes the price 1.3 times the size of the surrounding text.
        priceSpan.setSpan(RelativeSizeSpan(1.3f), content.indexOf(price), content.indexOf(price) + price.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        priceSpan.setSpan(StyleSpan(Typeface.BOLD), content.indexOf(price), content.indexOf(price) + price.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return priceSpan
    }

    // duration 30 is a monthly plan, eventDuration 7 is the 7-day recording plan
    fun getMealId(duration: Int, eventDuration: Int): String {
        // Only duration 30 counts as monthly and only eventDuration 7 as the 7-day plan. For
        // example, duration 365 with eventDuration 30 falls to the last id, which
        // MySubscribeAdapter shows as a 30-day yearly plan.
        return if (duration == 30) {
            if (eventDuration == 7) "605c4339c9f255e8e1e0e24f" else "605c5181399bc7a490e597fa"
        } else {
            if (eventDuration == 7) "605c4f01e8d7e07d302fe87e" else "605c540371dc039d93e06e15"
        }
    }

    fun loadPayItems() {
        val context = KalayApplication.getAppContext()

        payItems.clear()
        // There is a single entry, so PayAdapter's starting selectedIndex of 0 points at it.
        payItems.add(PayItem(R.mipmap.ic_pay_google, context.getString(R.string.text_google_pay), "google"))
    }

    fun loadPlanItems() {
        val context = KalayApplication.getAppContext()

        planItems.clear()
        // Adds four plans in this order: 7-day monthly, 7-day yearly, 30-day monthly, 30-day
        // yearly. Each meal id equals one that getMealId returns, and each price resource is
        // parsed with toFloat, which throws NumberFormatException on non-numeric text.
        planItems.add(
            PlanItem(R.mipmap.ic_cloud_7day, R.color.plne_bg, context.getString(R.string.text_7days_record), context.getString(R.string.text_support_1_camera),
                context.getString(R.string.text_7days_cloud_service), context.getString(R.string.vsaas_text_7days_month_price_us).toFloat(),
                context.getString(R.string.text_price_per_month_us), "605c4339c9f255e8e1e0e24f", "com.juovi3.plan7days.monthly.us")
        )
        planItems.add(
            PlanItem(R.mipmap.ic_cloud_7day, R.color.plne_bg, context.getString(R.string.text_7days_record), context.getString(R.string.text_support_1_camera),
                context.getString(R.string.text_7days_cloud_service), context.getString(R.string.vsaas_text_7days_year_price_us).toFloat(),
                context.getString(R.string.text_price_per_year_us), "605c4f01e8d7e07d302fe87e", "com.juovi3.plan7days.annual.us")
        )
        planItems.add(
            PlanItem(R.mipmap.ic_cloud_30day, R.color.plne_bg2, context.getString(R.string.text_30days_record), context.getString(R.string.text_support_1_camera),
                context.getString(R.string.text_30days_cloud_service), context.getString(R.string.vsaas_text_30days_month_price_us).toFloat(),
                context.getString(R.string.text_price_per_month_us), "605c5181399bc7a490e597fa", "com.juovi3.plan30days.monthly.us")
        )
        planItems.add(
            PlanItem(R.mipmap.ic_cloud_30day, R.color.plne_bg2, context.getString(R.string.text_30days_record), context.getString(R.string.text_support_1_camera),
                context.getString(R.string.text_30days_cloud_service), context.getString(R.string.vsaas_text_30days_year_price_us).toFloat(),
                context.getString(R.string.text_price_per_year_us), "605c540371dc039d93e06e15", "com.juovi3.plan30days.annual.us")
        )
    }

    // True unless the system locale is one of the Chinese ones
    fun isOverseas(): Boolean {
        val context = KalayApplication.getAppContext()
        // Android N and later expose a locale list; earlier versions have only the single locale
        // field.
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        // Builds tags such as "zh-TW"; a locale with no country gives "zh-", which matches none of
        // them and so counts as overseas.
        val language = locale.language + "-" + locale.country
        return !(simplifiedChinese == language || traditionalTaiwan == language
                || traditionalHongKong == language || traditionalMacau == language)
    }

    fun formatAmount(amount: Float): String {
        // Keeps at most two decimals and drops trailing zeros: 30.0 gives "30", 2.5 gives "2.5"
        // and 4.99 gives "4.99". The decimal separator follows the default locale.
        return DecimalFormat("0.##").format(amount)
    }
}
