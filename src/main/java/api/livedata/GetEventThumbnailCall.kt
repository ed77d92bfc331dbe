/*
 * Asks the bind server of a given device for the icon-mode media at one event timestamp. It sends
 * a query string as the body and returns the deferred raw response without reading it.
 */
package api.livedata

import app.util.LogUtil
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response

class GetEventThumbnailCall(
    private val device: String,
    private val timestamp: Long,
    private val bindServer: String
) {

    suspend fun invokeAsync(): Deferred<Response<ResponseBody>> {
        // For example, device abc and timestamp 1700 give ask_media(device:"abc",timestamp
        // :"1700",length:0,mode:ASK_ICON,role:android), and the reply selects code, ret and url.
        val query =
            "query {ask_media(device:\"" + device + "\"" +
                    ",timestamp :\"" + timestamp + "\"" +
                    ",length:0,mode:ASK_ICON,role:android){code,ret,url}}"
        LogUtil.logInfoWithTag("ApiLiveData", " query = $query")
        val body = ApiClient.toRequestBody(query)
        // Sent to the device's bind server rather than the default one.
        return ApiClient.serviceAt(bindServer).askPlaybackUrl(body)
    }
}
