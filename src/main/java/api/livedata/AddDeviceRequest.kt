/*
 * Builds the add-device JSON body from the constructor values and sends it through the DM service,
 * returning the pending HTTP response for the caller to await.
 */
package api.livedata

import com.tutk.IOTC.KYCamera
import kotlinx.coroutines.Deferred
import retrofit2.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class AddDeviceRequest(
    private val udid: String,
    private val fwVer: String,
    private val displayName: String,
    private val credential: String,
    private val supports: JSONArray
) {

    suspend fun requestAsync(): Deferred<Response<ResponseBody>> {
        val json = JSONObject()
        json.put("udid", udid)
        // uid is not passed in; it is computed from udid by KYCamera.TK_getUid20.
        json.put("uid", KYCamera.TK_getUid20(udid))
        json.put("fwVer", fwVer)
        json.put("displayName", displayName)
        json.put("credential", credential)
        // supports goes into the body as a nested JSON array, not as a string.
        json.put("supports", supports)
        val apiClient = ApiClient.instance
        return apiClient.dmService().addDevice(apiClient.toRequestBody(json.toString()))
    }
}
