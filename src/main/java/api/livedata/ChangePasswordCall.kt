/*
 * Builds a JSON object holding the login id, the old password and the new password, turns its text
 * into a request body, and returns the default service's change-password call as a deferred raw
 * response.
 */
package api.livedata

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class ChangePasswordCall(
    private val loginId: String,
    private val oldPassword: String,
    private val password: String
) {

    suspend fun invokeAsync(): Deferred<Response<ResponseBody>> {
        val obj = JSONObject()
        obj.put("loginId", loginId)
        obj.put("oldPassword", oldPassword)
        obj.put("password", password)
        val service = ApiClient.dmService()
        val jsonBody = obj.toString()
        val body = ApiClient.toRequestBody(jsonBody)
        return service.changePassword(body)
    }

}
