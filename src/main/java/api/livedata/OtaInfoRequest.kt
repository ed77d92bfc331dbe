package api.livedata

import retrofit2.Response
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

internal class OtaInfoRequest(
    private val deviceId: String,
    private val version: String,
    private val region: String
) {
    suspend fun runSuspend(): Deferred<Response<ResponseBody>> {
        // Arguments are positional: deviceId, version, region. Keep this order.
        return ApiClient.dmService().getOtaInformation(deviceId, version, region)
    }
}
