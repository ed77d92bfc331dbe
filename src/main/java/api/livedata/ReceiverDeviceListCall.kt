/*
 * Returns the deferred raw response of the default service's getReceiverSharedDevices call, which
 * takes no arguments or body.
 */
package api.livedata

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response

class ReceiverDeviceListCall {
    suspend fun invokeAsync(): Deferred<Response<ResponseBody>> {
        return ApiClient.dmService().getReceiverSharedDevices()
    }
}
