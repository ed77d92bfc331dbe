/*
 * Builds a remove_event GraphQL mutation for one event id and returns the pending Deferred
 * response from vsaasService without awaiting it.
 */
package api.livedata

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response

private class RemoveEventRequest(
    private val eventId: String
) {
    suspend fun invoke(): Deferred<Response<ResponseBody>> {
        val query = "mutation {remove_event(pk:\"" + eventId + "\")}"
        val request = ApiClient.toRequestBody(query)
        return ApiClient.vsaasService().graphql(request)
    }
}
