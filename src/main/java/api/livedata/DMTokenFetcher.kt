/*
 * Parses a token payload into TokenBean and saves its access and refresh tokens to MMKV, where
 * RefreshDMTokenRequest later reads the refresh token.
 */
package api.livedata

import app.util.MmkvUtils
import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.TokenBean

class DMTokenFetcher : suspend (String) -> TokenBean {
    override suspend fun invoke(payload: String): TokenBean {
        val bean = Gson().fromJson(payload, TokenBean::class.java)
        MmkvUtils.putValue("sp_dm_access_token", bean.access_token)
        MmkvUtils.putValue("sp_dm_refresh_token", bean.refresh_token)
        return bean
    }
}
