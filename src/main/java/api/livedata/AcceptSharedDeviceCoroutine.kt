/*
 * Drives a two-step share acceptance inside a coroutine, with CloudApiLiveData as owner supplying
 * error reporting, the accept step and acceptShareLiveData. The caller's callback and
 * acceptShareLiveData are reached only when the first request answers 200 or 204 and nothing
 * throws; an error status or an exception exits without notifying either.
 */
package api.livedata

import app.util.LogUtil
import org.json.JSONObject

/**
 * 接受别人共享的设备: 先提交 message, 成功 (200/204) 后调用 vsaasAcceptShareAsync(sharedId),
 * 第一次失败时再调用一次, 最后回调 callback("") 并推送到 acceptShareLiveData。
 * 任何异常都会通过 handleException 上报。
 */
class AcceptSharedDeviceCoroutine(
    private val message: String,
    private val owner: CloudApiLiveData,
    private val sharedId: String,
    private val callback: (String) -> Unit
) {
    suspend fun run() {
        try {
            val msgJson = JSONObject()
            msgJson.put("message", message)
            val service = ApiClient.instance.dmService()
            // await suspends until the reply arrives; a network failure throws into the catch
            // below.
            val response = service.shareDevice(ApiClient.instance.toRequestBody(msgJson.toString())).await()
            val statusCode = response.code()
            // Any other code, for example 201 or 404, ends the flow here.
            if (statusCode != 200 && statusCode != 204) {
                owner.handleErrorResponse(ApiType.ApiReceiverAcceptSharedDevice, response)
                return
            }
            // A 204 reply carries no body, so msg becomes an empty string.
            val msg = response.body()?.string() ?: ""
            LogUtil.instance.logInfoWithTag(
                "ApiLiveData",
                "[" + ApiType.ApiReceiverAcceptSharedDevice + "] code = " + statusCode + " msg = " + msg
            )

            // 第一次失败时再尝试一次
            val isSu = owner.vsaasAcceptShareAsync(sharedId)
            LogUtil.instance.logInfoWithTag(
                "ApiLiveData",
                "vsaasAcceptShareAsync 1    isSu:$isSu"
            )
            if (!isSu) {
                // A second false result is only logged; the flow continues regardless.
                val isSu2 = owner.vsaasAcceptShareAsync(sharedId)
                LogUtil.instance.logInfoWithTag(
                    "ApiLiveData",
                    "vsaasAcceptShareAsync 2    isSu:$isSu2"
                )
            }
            // Runs whether or not vsaasAcceptShareAsync succeeded, always with an empty string.
            callback("")
            // postValue hands the value to the main thread, so it can be called from a background
            // coroutine.
            owner.acceptShareLiveData.postValue("")

        } catch (e: Exception) {
            owner.handleException(ApiType.ApiReceiverAcceptSharedDevice, e.toString())
        }
    }
}
