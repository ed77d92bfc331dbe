package api.livedata

import kotlinx.coroutines.Deferred
import retrofit2.Response
import okhttp3.ResponseBody

class VsaasTokenRequest(private val code: String) {

    suspend fun requestAsync(): Deferred<Response<ResponseBody>> {
        // Uses vsaasService(), not dmService(), and pairs the code with the authorization_code grant.
        return ApiClient.instance.vsaasService().getOauthToken(code, grantType = "authorization_code")
    }
}
