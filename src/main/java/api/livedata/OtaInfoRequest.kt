package api.livedata

import c7.b0_2
import kotlinx.coroutines.Deferred
import okhttp3.i0_2

internal class OtaInfoRequest(
    private val deviceId: String,
    private val version: String,
    private val region: String
) {
    suspend fun runSuspend(): Deferred<b0_2<i0_2>> {
        // Arguments are positional: deviceId, version, region. Keep this order.
        return ApiClient.otaService().getOtaInformation(deviceId, version, region)
    }
}
