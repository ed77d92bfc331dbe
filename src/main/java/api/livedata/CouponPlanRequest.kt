package api.livedata

import c7.b0_2
import kotlinx.coroutines.Deferred
import okhttp3.i0_2
import org.json.JSONObject

internal class CouponPlanRequest(
    private val plan: String,
    private val data: String,
    private val purpose: String
) {
    suspend fun runSuspend(): Deferred<b0_2<i0_2>> {
        // Uses the payment host instead of the default service.
        val service = ApiClient.serviceAt("https://us-payment.service.example")
        // Built with JSONObject so that quotes in the values are escaped
        val json = JSONObject()
            .put("plan", plan)
            .put("data", data)
            .put("purpose", purpose)
            .toString()
        val body = ApiClient.jsonBody(json)
        // Returns the Deferred without awaiting it; the caller decides when to await.
        return service.purchaseCoupon(body)
    }
}
