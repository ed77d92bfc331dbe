/*
 * Runs one-time in-app purchases through the Play Billing client, keeping all state in singleton
 * fields that the async callbacks share. init builds the client and connects; a successful setup
 * queries details for the ids given to setProductIds, stores them, then calls onInitFinished,
 * which a failed setup also calls. startPay looks up the requested product id in those details and
 * launches the billing flow. The purchase update for that product is consumed, and a matching
 * consume result reports onPaySuccess with the purchase JSON. setProductIds has to run before
 * setup finishes, or the details query is built from an empty list.
 */
package app.pay

import android.app.Activity
import android.util.Log
import app.payment.IPay
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import java.lang.ref.WeakReference

object GooglePayUtils : IPay() {
    /**
     * Stays null until init; every use goes through ?., so calls made before init do nothing and
     * report nothing.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set only by a successful details query; while it is null, startPay reports failure for any
     * id.
     */
    private var productDetailsList: MutableList<ProductDetails>? = null
    /**
     * Chosen by startPay; onPurchasesUpdated keeps only purchases that contain this product id.
     */
    private var selectProduct: ProductDetails? = null
    /**
     * The purchase sent for consumption, kept so the consume result can be matched to it by token.
     */
    private var purchase: Purchase? = null
    /**
     * A weak reference, so the singleton does not keep the Activity alive; startPay returns
     * quietly once it is cleared.
     */
    private var activity: WeakReference<Activity>? = null
    private val productIds = ArrayList<String>()
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, list: List<Purchase>? ->
            onPurchasesUpdated(billingResult, list)
        }
    private val billingClientStateListener: BillingClientStateListener =
        object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(
                    "GooglePayUtils",
                    "[onBillingSetupFinished] code = " + billingResult.responseCode + " msg = " + billingResult.debugMessage
                )
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Only the INAPP product type is queried, and every id in productIds is sent
                    // with that type.
                    queryproductDetails(BillingClient.ProductType.INAPP)
                } else {
                    // Init still ends on setup failure; productDetailsList stays null, so later
                    // startPay calls fail.
                    onInitFinished()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d("GooglePayUtils", "[onBillingServiceDisconnected]")
                // Reconnects with this same listener, so a successful reconnect runs the details
                // query and onInitFinished again.
                billingClient?.startConnection(this)
            }
        }

    private val consumeListener: ConsumeResponseListener =
        ConsumeResponseListener { consumeResult: BillingResult, s: String ->
            onConsumeResponse(
                consumeResult,
                s
            )
        }

    private fun onConsumeResponse(consumeResult: BillingResult, s: String) {
        Log.d(
            "GooglePayUtils",
            "[onConsumeResponse] billingResult.responseCode:" + consumeResult.responseCode
        )
        if (consumeResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Success is reported only for the stored purchase; an OK result for any other token
            // gives no callback at all.
            if (purchase != null && purchase!!.purchaseToken == s) {
                // Double quotes are escaped with a backslash, so {"a":1} is passed on as
                // {\"a\":1}.
                onPaySuccess(purchase!!.originalJson.replace("\"", "\\\""))
            }
        } else {
            Log.e("GooglePayUtils", "[onConsumeResponse] billingResult:" + consumeResult.debugMessage)
            onPayFailed("")
        }
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        Log.d(
            "GooglePayUtils",
            "[onPurchasesUpdated] billingResult.responseCode:" + billingResult.responseCode
        )
        // An OK result with a null list falls to no branch and gives no callback.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            // The first purchase that contains the selected id is consumed, and the loop returns;
            // other purchases are ignored. If none match, nothing is reported.
            for (purchase in list) {
                for (s in purchase.products) {
                    if (s == selectProduct?.productId) {
                        GooglePayUtils.purchase = purchase
                        acknowledgePurchase(purchase)
                        return
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            onPayCancel()
        } else {
            Log.e("GooglePayUtils", "[onPurchasesUpdated] billingResult:" + billingResult.debugMessage)
            onPayFailed("")
        }
    }

    private val acknowledgeListener: AcknowledgePurchaseResponseListener =
        object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                val code = billingResult.responseCode
                val message = billingResult.debugMessage
                Log.d("GooglePayUtils", "[onAcknowledgePurchaseResponse] code = $code msg = $message")
                if (code == BillingClient.BillingResponseCode.OK) {
                    Log.d("GooglePayUtils", "[onAcknowledgePurchaseResponse] OK")
                } else {
                    Log.e("GooglePayUtils", "[onAcknowledgePurchaseResponse] billingResult:$message")
                }
            }
        }

    private fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d("GooglePayUtils", "[queryProductDetailsAsync] code = $responseCode msg = $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            for (productDetails in list) {
                Log.d(
                    "GooglePayUtils",
                    "[queryProductDetailsAsync] description:" + productDetails.description + " productId:" + productDetails.productId
                )
            }
            // The stored list is replaced only on OK; a failed query leaves any earlier list in
            // place.
            productDetailsList = list
        }
        // Called whether the query succeeded or not, so callers must still handle a missing
        // product at startPay.
        onInitFinished()
    }

    override fun init(activity: Activity) {
        GooglePayUtils.activity = WeakReference(activity)
        // Purchase results for every billing flow from this client reach onPurchasesUpdated
        // through this listener.
        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()
        billingClient?.startConnection(billingClientStateListener)
    }

    override fun setProductIds(it: ArrayList<String>) {
        // Replaces the ids rather than adding to them.
        productIds.clear()
        productIds.addAll(it)
    }

    override fun startPay(payRequest: String) {
        // find returns the first detail whose productId equals the request, or null if there is
        // none.
        selectProduct = if (productDetailsList != null) {
            productDetailsList!!.find { productDetails: ProductDetails ->
                productDetails.productId == payRequest
            }
        } else {
            null
        }
        if (selectProduct == null) {
            // fetch failed or product not found
            Log.e("GooglePayUtils", "[startPay] payRequest = $payRequest not found")
            onPayFailed("")
        } else {
            // If the Activity is gone, startPay returns with no pay callback at all.
            if (GooglePayUtils.activity == null) return
            val activity = GooglePayUtils.activity!!.get() ?: return
            launchBillingFlow(activity, selectProduct!!)
        }
    }

    override fun release() {
        billingClient?.endConnection()
        // Only the weak reference is cleared; billingClient still points at the ended client, so
        // init is needed before more use.
        activity?.clear()
    }

    // Consumes the purchase so the product can be bought again
    private fun acknowledgePurchase(purchase: Purchase) {
        // The result goes to consumeListener, which checks the token against the stored purchase.
        val acknowledgePurchaseParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.consumeAsync(acknowledgePurchaseParams, consumeListener)
    }

    private fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        Log.i("GooglePayUtils", "[launchBillingFlow] details = " + productDetails.productId)

        // Each flow carries exactly one product.
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // The outcome of the flow comes back through purchasesUpdatedListener, not as a return
        // value.
        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    private fun queryproductDetails(type: String) {
        Log.d(
            "GooglePayUtils",
            "[queryProductDetails] type = " + type + ", productIds.size = " + productIds.size
        )
        // The list is sized to productIds, one Product entry per id, in the same order.
        val productList = ArrayList<QueryProductDetailsParams.Product>(productIds.size)
        for (productId in productIds) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                    .setProductType(type).build()
            )
        }
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        billingClient?.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { billingResult: BillingResult, list: MutableList<ProductDetails> ->
            onProductDetailsResponse(
                billingResult,
                list
            )
        }
    }
}
