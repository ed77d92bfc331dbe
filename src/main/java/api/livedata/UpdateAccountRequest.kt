/*
 * Builds a JSON body holding the account name and starts the account update call, returning its
 * deferred response.
 */
package api.livedata

import retrofit2.Response
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import org.json.JSONObject

internal class UpdateAccountRequest(
    private val name: String
) {
    suspend fun runSuspend(): Deferred<Response<ResponseBody>> {
        // JSONObject escapes quotes and other special characters in the name.
        val json = JSONObject()
        json.put("name", name)
        val service = ApiClient.dmService()
        val body = ApiClient.toRequestBody(json.toString())
        return service.updateAccount(body)
    }
}
