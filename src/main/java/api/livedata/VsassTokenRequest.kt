package api.livedata

import coroutines.DeferredResponse
import network.ApiResponse
import okhttp3.i0_2

class VsassTokenRequest(private val code: String) {

    suspend fun requestAsync(): DeferredResponse<ApiResponse<i0_2>> {
        // Uses authService, not service, and pairs the code with the authorization_code grant.
        return ApiClient.instance.authService.getOauthToken(code, grantType = "authorization_code")
    }
}
