package api.livedata

import kotlinx.coroutines.Deferred as DeferredResponse
import retrofit2.Response as ApiResponse
import okhttp3.ResponseBody as i0_2

class VsassTokenRequest(private val code: String) {

    suspend fun requestAsync(): DeferredResponse<ApiResponse<i0_2>> {
        // Uses authService, not service, and pairs the code with the authorization_code grant.
        return ApiClient.instance.vsaasService().getOauthToken(code, grantType = "authorization_code")
    }
}
