package api.livedata

import c7.b0_2
import kotlinx.coroutines.Deferred
import okhttp3.i0_2
import org.json.JSONObject

internal class UpdateAccountRequest(
    private val name: String
) {
    suspend fun runSuspend(): Deferred<b0_2<i0_2>> {
        // JSONObject escapes quotes in name.
        val json = JSONObject()
        json.put("name", name)
        val service = ApiClient.defaultService()
        val body = ApiClient.jsonBody(json.toString())
        // Returns the Deferred unawaited; the caller awaits it.
        return service.updateAccount(body)
    }
}
