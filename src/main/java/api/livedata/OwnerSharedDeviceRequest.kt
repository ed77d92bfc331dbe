package api.livedata

import kotlinx.coroutines.Deferred as DeferredResponse
import retrofit2.Response as ApiResponse
import okhttp3.ResponseBody as i0_2

class OwnerSharedDeviceRequest {

    /**
     * Takes no arguments, so nothing from this class reaches the service call.
     */
    suspend fun requestAsync(): DeferredResponse<ApiResponse<i0_2>> {
        return ApiClient.instance.dmService().getOwnerSharedDevices()
    }
}
