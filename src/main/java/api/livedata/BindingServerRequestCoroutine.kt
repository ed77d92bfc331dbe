package api.livedata

import retrofit2.Response
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody

class BindingServerRequestCoroutine(private val udid: String) {

    suspend fun request(): Deferred<Response<ResponseBody>> {
        // udid is placed inside the query text as the udid argument.
        val query = "query {get_binding_server(udid:\"$udid\")}"
        return ApiClient.vsaasService().getBindingServer(ApiClient.toRequestBody(query))
    }
}
