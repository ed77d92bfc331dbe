/*
 * Sets the sp_is_refresh_token flag in MMKV, then asks the DM service to exchange the stored
 * refresh token under the refresh_token grant.
 */
package api.livedata

import app.util.MmkvUtils
import kotlinx.coroutines.Deferred
import retrofit2.Response
import okhttp3.ResponseBody

class RefreshDMTokenRequest {

    suspend fun requestAsync(): Deferred<Response<ResponseBody>> {
        MmkvUtils.putValue("sp_is_refresh_token", true)
        val refreshToken = MmkvUtils.getValue("sp_dm_refresh_token", "")
        return ApiClient.instance.dmService().refreshHestiaToken("refresh_token", refreshToken)
    }
}
