package api.livedata

import app.util.MmkvUtils

/**
 * 使用本地保存的 access token 发起获取 session 的请求, 返回尚未完成的请求结果。
 */
class SessionIdRequestCoroutine {
    /**
     * The token is read on every call, so a newly saved token takes effect immediately.
     */
    suspend fun getSessionIdAsync() = ApiClient.instance.dmService().getPrevaliSession("YOUR_PARTNER_ID", MmkvUtils.getValue("sp_dm_access_token", ""))

}
