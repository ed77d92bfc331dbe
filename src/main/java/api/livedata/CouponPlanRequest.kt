package api.livedata

import retrofit2.Response
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import org.json.JSONObject

internal class CouponPlanRequest(
    private val plan: String,
    private val data: String,
    private val purpose: String
) {
    suspend fun runSuspend(): Deferred<Response<ResponseBody>> {
        // The payment paths are served on the cloud's address, like the others.
        val service = ApiClient.vsaasService()
        // Built with JSONObject so that quotes in the values are escaped
        val json = JSONObject()
            .put("plan", plan)
            .put("data", data)
            .put("purpose", purpose)
            .toString()
        val body = ApiClient.toRequestBody(json)
        // Returns the Deferred without awaiting it; the caller decides when to await.
        return service.purchaseCoupon(body)
    }
}
