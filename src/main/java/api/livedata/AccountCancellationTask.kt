/*
 * Cancels an account in two HTTP steps. It posts the code as a JSON body to cancelAccount, and
 * only when that returns 204 does it call deleteAccount. When both succeed, the callback runs and
 * cloud.verifyAccountLiveData gets an empty string. Any other status goes to
 * cloud.handleErrorResponse and any thrown exception to cloud.handleException, so callers learn of
 * failure only through ApiLiveData.
 */
package api.livedata

import app.util.LogUtil
import org.json.JSONObject

class AccountCancellationTask(
    private val code: String,
    private val email: String,
    private val lang: String,
    private val cloud: ApiLiveData,
    private val callback: (String) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val obj = JSONObject()
            obj.put("code", code)
            val response =
                ApiClient.instance.dmService().cancelAccount(
                    email, lang,
                    ApiClient.instance.toRequestBody(obj.toString())
                ).await()
            val responseCode = response.code()
            // Only 204 counts as success for the cancel step. A 200 here goes to the error path,
            // unlike the delete step below, which accepts 200 or 204.
            if (responseCode == 204) {
                val msg = response.body()?.string() ?: ""
                LogUtil.instance.logInfoWithTag(
                    "ApiLiveData",
                    "[${ApiType.ApiAccountCancellation}] code = $responseCode msg = $msg"
                )
                // Reached only after the cancel step succeeded, so a failed cancel never deletes
                // the account.
                val response2 = ApiClient.instance.dmService().deleteAccount().await()
                val responseCode2 = response2.code()
                if (responseCode2 == 200 || responseCode2 == 204) {
                    val msg2 = response2.body()?.string() ?: ""
                    LogUtil.instance.logInfoWithTag(
                        "ApiLiveData",
                        "[${ApiType.ApiAccountCancellation}] code = $responseCode2 msg = $msg2"
                    )
                    callback.invoke("")
                    // postValue can be called from any thread, unlike setting value directly.
                    cloud.verifyAccountLiveData.postValue("")
                } else {
                    cloud.handleErrorResponse(ApiType.ApiAccountCancellation, response2)
                }
            } else {
                cloud.handleErrorResponse(ApiType.ApiAccountCancellation, response)
            }
        } catch (e: Exception) {
            // e.toString() includes the exception class name as well as its message.
            cloud.handleException(ApiType.ApiAccountCancellation, e.toString())
        }
    }
}
