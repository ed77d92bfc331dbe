/*
 * Packs the four constructor values into a JSON body and starts the update call without awaiting
 * it, so the caller must await the returned Deferred to get the reply.
 */
package api.livedata

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * 以 udid、fwVer、displayName、credential 组成 JSON 发起更新设备的请求, 返回尚未完成的请求结果。
 */
class UpdateDeviceRequestCoroutine(
    private val udid: String,
    private val fwVer: String,
    private val displayName: String,
    private val credential: String
) {
    suspend fun updateDeviceAsync(): Deferred<Response<ResponseBody>> {
        val updateDeviceJson = JSONObject()
        updateDeviceJson.put("udid", udid)
        updateDeviceJson.put("fwVer", fwVer)
        updateDeviceJson.put("displayName", displayName)
        updateDeviceJson.put("credential", credential)
        // udid is sent twice: as the first argument and inside the JSON body.
        return ApiClient.instance.dmService().updateDevice(udid, ApiClient.instance.toRequestBody(updateDeviceJson.toString()))
    }
}
