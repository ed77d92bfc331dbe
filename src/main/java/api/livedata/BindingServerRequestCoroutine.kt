package api.livedata

import retrofit2.Response as b0_2
import kotlinx.coroutines.Deferred as o0_2
import okhttp3.ResponseBody

class BindingServerRequestCoroutine(private val mySerialNo: String) {

    suspend fun request(): o0_2<b0_2<ResponseBody>> {
        // mySerialNo is placed inside the query text as the udid argument.
        val query = "query {get_binding_server(udid:\"$mySerialNo\")}"
        return ApiClient.vsaasService().getBindingServer(ApiClient.toRequestBody(query))
    }
}
