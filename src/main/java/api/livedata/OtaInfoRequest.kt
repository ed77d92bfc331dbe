package api.livedata

import retrofit2.Response
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

internal class OtaInfoRequest(
    private val company: String,
    private val deviceName: String,
    private val model: String
) {
    suspend fun runSuspend(): Deferred<Response<ResponseBody>> {
        // Arguments are positional: company, deviceName, model. Keep this order.
        return ApiClient.dmService().getOtaInformation(company, deviceName, model)
    }
}
