/*
 * Robolectric tests of the cloud plan flow. The plan list opens from a camera card's cloud badge,
 * and a plan can be bought through the Google pay sheet or with a coupon; every purchase these
 * tests make ends on PayResultActivity's failure page. The "my cloud" list shows a contract with
 * its order details and shows when it has lapsed. main is set by each sign-in and read by
 * homeCard, badge and openMySubscriptions, so openPlans or a direct app.signIn must come first.
 * The badge text on the home card is the app's view of whether there is a plan, while app.cloud's
 * orders and contract counts are the cloud's. The tests check that both agree after each attempt.
 */
package com.tutk.kalay2.activity.cloud

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import app.pay.GooglePayUtils
import app.payment.IPay
import app.util.MmkvUtils
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasCouponActivity
import com.tutk.kalay2.activity.cloud.contract.VsaasOrderDetailsActivity
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class CloudPlansTest {

    private val app = AppDriver()

    @After
    fun tearDown() = app.stop()

    /**
     * Reading it before a sign-in has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    /** The camera's card on the home list, once the list is in. */
    private fun homeCard(): View {
        // This sign-in's home tab (MainTabs may still hold an earlier test's)
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The first row is only read once the adapter holds at least one item.
        val list = home.myDeviceFragment.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        app.waitUntil("the camera on the home list") { (list.adapter?.itemCount ?: 0) > 0 }
        return app.row(list, 0)
    }

    private fun badge(): String {
        // The badge shows text_cloud_activated or text_cloud_inactivated, the strings the tests
        // compare against.
        val card = homeCard()
        return card.findViewById<TextView>(R.id.tv_cloud).text.toString()
    }

    /** Signs in and taps the camera card's cloud badge: the plan list. */
    private fun openPlans(): CloudActivity {
        main = app.signIn()
        // The tap on the card's badge must succeed before the plan list is followed.
        assertTrue(app.tap(homeCard().findViewById<View>(R.id.tv_cloud)))
        return app.follow(CloudActivity::class.java)
    }

    /** Taps the plan card at [position] and pays with the sheet's (only) pay type, Google. */
    private fun buy(screen: Activity, position: Int) {
        // position counts rows of the plan list from 0. After the tap, the latest dialog must be
        // the pay sheet, and it must be showing.
        assertTrue(app.tap(app.row(app.find(screen, "recycler_view"), position)))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertTrue(app.tap(sheet.findViewById<View>(R.id.btn_ok)))
    }

    private fun assertFailurePage(result: PayResultActivity) {
        // pay_success is read with true as the default, so a missing extra fails as well. The page
        // must also carry this camera's udid and show the failed layout, not the success one.
        assertEquals(false, result.intent.getBooleanExtra("pay_success", true))
        assertEquals(AppDriver.cameraUdid, result.intent.getStringExtra("udid"))
        assertEquals(View.VISIBLE, app.find<View>(result, "layout_pay_failed").visibility)
        assertEquals(View.GONE, app.find<View>(result, "layout_pay_success").visibility)
    }

    private fun string(id: Int) = app.current.getString(id)

    /** Opens "my cloud" from the mine tab. */
    private fun openMySubscriptions(): MySubscribeActivity {
        // Tab index 2 is the mine tab, which holds tv_my_cloud.
        app.tab(main, 2)
        app.click(main, "tv_my_cloud")
        return app.follow(MySubscribeActivity::class.java)
    }

    /** The first row of my cloud, once the contracts are in. */
    private fun firstSubscription(subscriptions: MySubscribeActivity): View {
        val list = app.find<RecyclerView>(subscriptions, "recycler_view")
        app.waitUntil("a contract in my cloud") {
            // The list must be visible and also hold an item, so a list still hidden behind the
            // empty state does not count.
            app.find<View>(subscriptions, "layout_list").visibility == View.VISIBLE && list.adapter!!.itemCount > 0
        }
        return app.row(list, 0)
    }

    @Test
    fun theCloudBadgeOpensThePlanList() {
        val plans = openPlans()
        assertEquals(AppDriver.cameraUdid, plans.intent.getStringExtra("udid"))
        val list = app.find<RecyclerView>(plans, "recycler_view")
        // Four plans are listed, and the first one is priced "$2.99/month".
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("$2.99/month", app.row(list, 0).findViewById<TextView>(R.id.tv_price).text.toString())
    }

    @Test
    fun buyingEndsUnpaidAndTheCameraStaysWithoutAPlan() {
        val plans = openPlans()
        buy(plans, 0)
        val result = app.follow(PayResultActivity::class.java)
        assertFailurePage(result)
        // The store took no payment: no order went to the cloud
        assertEquals(emptyList<String>(), app.cloud.orders())
        // The cloud holds no contract for the camera, and the home badge still reads inactivated.
        assertEquals(0, app.cloud.contractCount(AppDriver.cameraUdid))
        assertEquals(string(R.string.text_cloud_inactivated), badge())
        // "Return to retry" closes the page, back to the plans
        val tips = app.find<TextView>(result, "tv_failed_tips")
        (tips.text as Spanned).getSpans(0, tips.text.length, ClickableSpan::class.java).single().onClick(tips)
        assertTrue(result.isFinishing)
    }

    @Test
    fun aPurchaseTheCloudRefusesEndsOnTheFailurePageWithoutAPlan() {
        val plans = openPlans()
        buy(plans, 0)
        app.follow(PayResultActivity::class.java)
        // The store delivers a purchase after all (the test's own call, in the store's place)
        val purchase = "{\"orderId\":\"GPA.0001\",\"productId\":\"com.juovi3.plan7days.monthly.us\",\"purchaseToken\":\"token-1\"}"
        // onPaySuccess is declared on IPay and not public, so it is invoked by reflection on the
        // GooglePayUtils object. The purchase JSON has each quote escaped with a backslash first,
        // and the method receives the string in that escaped form.
        IPay::class.java.getDeclaredMethod("onPaySuccess", String::class.java).apply { isAccessible = true }
            .invoke(GooglePayUtils, purchase.replace("\"", "\\\""))
        // The order goes to the cloud, which answers unpaid: the failure page again, no plan
        assertFailurePage(app.follow(PayResultActivity::class.java))
        // Exactly one order went to the cloud. It is a Google purchase whose text carries the id
        // that the contract tests also use, this camera's udid and the store's order id GPA.0001.
        val order = app.cloud.orders().single()
        assertTrue(order, order.startsWith("/v1/purchase/google "))
        assertTrue(order, order.contains("605c4339c9f255e8e1e0e24f") && order.contains(AppDriver.cameraUdid) && order.contains("GPA.0001"))
        assertEquals(0, app.cloud.contractCount(AppDriver.cameraUdid))
        // The per-camera MMKV flag, keyed by "sp_device_vsaas_open_Cloud" plus the udid, is still
        // false.
        assertEquals(false, MmkvUtils.getValue("sp_device_vsaas_open_Cloud" + AppDriver.cameraUdid, false))
        assertEquals(string(R.string.text_cloud_inactivated), badge())
    }

    @Test
    fun aRefusedCouponShowsTheFailurePage() {
        // The debug flag is set in MMKV before sign-in and before the plans open.
        MmkvUtils.putValue("sp_open_debug", true)
        val plans = openPlans()
        app.click(plans, "tv_have_coupon")
        val coupon = app.follow(VsaasCouponActivity::class.java)
        app.type(app.find(coupon, "edit_coupon"), "FREE-MONTH")
        app.click(coupon, "btn_pay")
        assertFailurePage(app.follow(PayResultActivity::class.java))
        val order = app.cloud.orders().single()
        // The one order is a coupon purchase carrying the code that was typed in.
        assertTrue(order, order.startsWith("/v1/purchase/coupon ") && order.contains("FREE-MONTH"))
        assertEquals(0, app.cloud.contractCount(AppDriver.cameraUdid))
    }

    @Test
    fun myCloudListsTheContractWithItsOrderDetailsAndTheHomeBadgeShowsIt() {
        // addContract returns the contract's key, which the details page shows as its order
        // number. 1 and 7 are passed as given.
        val pk = app.cloud.addContract(AppDriver.cameraUdid, "605c4339c9f255e8e1e0e24f", 1, 7)
        main = app.signIn()
        // My cloud asks for the contracts of the cameras the home list has loaded
        app.waitUntil("the plan on the home card") { badge() == string(R.string.text_cloud_activated) }
        val subscriptions = openMySubscriptions()
        val item = firstSubscription(subscriptions)
        // A live contract's row reads text_in_use.
        assertEquals(string(R.string.text_in_use), item.findViewById<TextView>(R.id.tv_valid).text.toString())
        assertTrue(app.tap(item))
        val details = app.follow(VsaasOrderDetailsActivity::class.java)
        assertEquals(pk, app.find<TextView>(details, "text_order_number").text.toString())
        assertEquals(string(R.string.text_monthly_package), app.find<TextView>(details, "text_service_name").text.toString())
        // text_price is a format string, filled here with "2.99".
        assertEquals(string(R.string.text_price).format("2.99"), app.find<TextView>(details, "text_order_price").text.toString())
        assertEquals(string(R.string.text_non_automatic_renewal), app.find<TextView>(details, "text_order_payment").text.toString())
        assertEquals(AppDriver.cameraUdid, app.find<TextView>(details, "text_device_id").text.toString())
        // Renewing goes the same unpaid way
        app.click(details, "btn_buy")
        // The renewal opens the same pay sheet that buying does.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(app.tap(sheet.findViewById<View>(R.id.btn_ok)))
        assertFailurePage(app.follow(PayResultActivity::class.java))
        // The failed renewal neither adds nor removes a contract: the count is still 1.
        assertEquals(1, app.cloud.contractCount(AppDriver.cameraUdid))
        app.tab(main, 0)
        // Back on the home tab, the badge still shows the plan.
        assertEquals(string(R.string.text_cloud_activated), badge())
    }

    @Test
    fun aContractThatLapsesShowsExpiredAndIsNoPlanAnyMore() {
        val pk = app.cloud.addContract(AppDriver.cameraUdid, "605c4339c9f255e8e1e0e24f", 1, 7)
        main = app.signIn()
        app.waitUntil("the plan on the home card") { badge() == string(R.string.text_cloud_activated) }
        // The contract is expired on the cloud only after the home card has shown it as active.
        app.cloud.expireContract(pk)
        // My cloud shows the contracts as they are now
        val subscriptions = openMySubscriptions()
        app.waitUntil("the lapsed contract") {
            // firstSubscription is called afresh on each check, so a rebuilt row is found again. A
            // lapsed row reads text_expired.
            firstSubscription(subscriptions).findViewById<TextView>(R.id.tv_valid).text.toString() == string(R.string.text_expired)
        }
        // The detail button of a lapsed row is disabled.
        assertFalse(firstSubscription(subscriptions).findViewById<View>(R.id.tv_detail).isEnabled)
        app.tab(main, 0)
        // The home badge follows the lapse and reads inactivated again.
        app.waitUntil("the home card without a plan") { badge() == string(R.string.text_cloud_inactivated) }
    }

    @Test
    fun withoutAContractMyCloudShowsNoSubscription() {
        main = app.signIn()
        app.waitUntil("the home card without a plan") { badge() == string(R.string.text_cloud_inactivated) }
        val subscriptions = openMySubscriptions()
        // With no contract, the no-subscription layout is shown, the list layout is gone and the
        // adapter is empty.
        app.waitUntil("no subscription") { app.find<View>(subscriptions, "layout_no_subscribe").visibility == View.VISIBLE }
        assertEquals(View.GONE, app.find<View>(subscriptions, "layout_list").visibility)
        assertEquals(0, app.find<RecyclerView>(subscriptions, "recycler_view").adapter!!.itemCount)
    }
}
