package api.livedata

import coroutines.DeferredResponse
import network.ApiResponse
import okhttp3.i0_2

class OwnerSharedDeviceRequest {

    /**
     * Takes no arguments, so nothing from this class reaches the service call.
     */
    suspend fun requestAsync(): DeferredResponse<ApiResponse<i0_2>> {
        return ApiClient.instance.service.getOwnerSharedDevices()
    }
}
