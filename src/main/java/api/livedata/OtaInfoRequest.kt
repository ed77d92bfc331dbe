package api.livedata

import retrofit2.Response as b0_2
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody as i0_2

internal class OtaInfoRequest(
    private val deviceId: String,
    private val version: String,
    private val region: String
) {
    suspend fun runSuspend(): Deferred<b0_2<i0_2>> {
        // Arguments are positional: deviceId, version, region. Keep this order.
        return ApiClient.dmService().getOtaInformation(deviceId, version, region)
    }
}
