/*
 * Parses a TokenBean from JSON, then stores its access and refresh tokens through MmkvUtils under
 * fixed keys before returning it.
 */
package api.livedata

import app.util.MmkvUtils
import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.TokenBean

class DmTokenParseCoroutine {

    suspend fun parse(raw: String): TokenBean {
        val tokenBean = Gson().fromJson(raw, TokenBean::class.java)
        MmkvUtils.putValue("sp_dm_access_token", tokenBean.access_token)
        MmkvUtils.putValue("sp_dm_refresh_token", tokenBean.refresh_token)
        return tokenBean
    }
}
