/*
 * Builds a JSON purchase body from the plan, status, order and payment strings, logs it, and
 * starts the plan purchase call on the vsaas service.
 */
package api.livedata

import retrofit2.Response
import app.util.LogUtil
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

class PurchasePlanRequestCoroutine(
    private val myPlan: String,
    private val myStatus: String,
    private val myOrder: String,
    private val myPayment: String
) {

    suspend fun request(): Deferred<Response<ResponseBody>> {
        // Fields map by position: myStatus becomes paymentType, myOrder becomes data, and
        // myPayment becomes purpose.
        val query =
            "{\"plan\":\"$myPlan\",\"paymentType\":\"$myStatus\",\"data\":\"$myOrder\",\"purpose\":\"$myPayment\"}"
        LogUtil.instance.logInfoWithTag(
            "ApiLiveData",
            "start [apiPurchasePlan] myPlan:$query"
        )
        return ApiClient.vsaasService()
            .purchaseGooglePlan(ApiClient.toRequestBody(query))
    }
}
