/*
 * Requests a verification code for an email and language from the DM service. Only a 204 counts as
 * success, which signals onResult and sendCodeLiveData with an empty string. Other statuses and
 * exceptions are reported to liveData under ApiSendVerify.
 */
package api.livedata

import app.util.LogUtil

class SendVerifyCoroutine(
    private val email: String,
    private val lang: String,
    private val liveData: ApiLiveData,
    private val onResult: (String) -> Unit
) {

    suspend fun send() {
        try {
            val deferred = ApiClient.dmService().sendVerifyCode(email, lang)
            val response = deferred.await()
            val code = response.code()
            // Unlike ApiRequestCoroutine, even a 200 is handled as an error here, and onResult is
            // skipped.
            if (code != 204) {
                liveData.handleErrorResponse(ApiAction.ApiSendVerify, response)
                return
            }
            val msg = response.body()?.string().orEmpty()
            LogUtil.instance.logInfoWithTag(
                "ApiLiveData",
                "[${ApiAction.ApiSendVerify}] code = $code msg = $msg"
            )
            // The body is only logged. onResult and sendCodeLiveData both receive an empty string.
            onResult("")
            liveData.sendCodeLiveData.postValue("")
        } catch (e: Exception) {
            liveData.handleException(ApiAction.ApiSendVerify, e.toString())
        }
    }
}
