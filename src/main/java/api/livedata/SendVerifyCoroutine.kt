package api.livedata

import app.util.LogUtil

class SendVerifyCoroutine(
    private val email: String,
    private val country: String,
    private val liveData: ApiLiveData,
    private val onResult: (String) -> Unit
) {

    suspend fun send() {
        try {
            val deferred = ApiClient.verifyApi().sendVerify(email, country)
            val response = deferred.h()
            val code = response.b()
            // Only 204 counts as success here, not 200. On failure it returns without calling
            // onResult.
            if (code != 204) {
                liveData.reportApiFailure(ApiAction.ApiSendVerify, response)
                return
            }
            val msg = response.a()?.string().orEmpty()
            LogUtil.instance.logInfoWithTag(
                "ApiLiveData",
                "[${ApiAction.ApiSendVerify}] code = $code msg = $msg"
            )
            // The body is only logged. onResult and the owner name both receive an empty string.
            onResult("")
            liveData.getOwnerNameLive().l("")
        } catch (e: Exception) {
            liveData.reportApiError(ApiAction.ApiSendVerify, e.toString())
        }
    }
}
