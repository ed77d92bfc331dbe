/*
 * Logs the udid and returns the deleteDevice request as a Deferred without awaiting it. The caller
 * must await it and check the response itself.
 */
package api.livedata

import retrofit2.Response
import kotlinx.coroutines.Deferred
import app.util.LogUtil
import okhttp3.ResponseBody

class DeleteDeviceTask(private val udid: String) {
    suspend operator fun invoke(): Deferred<Response<ResponseBody>> {
        LogUtil.instance.logInfoWithTag(
            "ApiLiveData",
            "[apiDeleteDevice] udid = $udid"
        )
        return ApiClient.instance.dmService().deleteDevice(udid)
    }
}
