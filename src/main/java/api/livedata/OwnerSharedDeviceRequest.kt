/*
 * Starts the DM service call that lists devices shared by the owner and returns its pending
 * response.
 */
package api.livedata

import kotlinx.coroutines.Deferred
import retrofit2.Response
import okhttp3.ResponseBody

class OwnerSharedDeviceRequest {

    suspend fun requestAsync(): Deferred<Response<ResponseBody>> {
        return ApiClient.instance.dmService().getOwnerSharedDevices()
    }
}
