/*
 * Rejects a device share in two steps: first the DM rejectSharedDevice call, then
 * cloud.vsaasRejectShareAsync for the email, tried at most twice. A reply other than 200 or 204,
 * or any exception, goes to the ApiLiveData error handlers and stops before the VSaaS step.
 */
package api.livedata

import app.util.LogUtil
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun rejectSharedDeviceCoroutine(message: String, cloud: ApiLiveData, email: String, callback: (String)->Unit)
{
    var re: Response<ResponseBody>
    try {
        re = ApiClient.instance.dmService().rejectSharedDevice(message).await()
        val code = re.code()
        val msg: String
        // Only 200 and 204 continue; the body, which is empty on 204, is read just for the log.
        if (code == 200 || code == 204) {
            msg = re.body()?.string() ?: ""
            LogUtil.instance.logInfoWithTag(
                "ApiLiveData",
                "[${ApiAction.ApiReceiverRejectSharedDevice}] code = $code msg = $msg"
            )
        } else {
            cloud.handleErrorResponse(ApiAction.ApiReceiverRejectSharedDevice, re)
            return
        }
        var isSu = cloud.vsaasRejectShareAsync(email)
        LogUtil.instance.logInfoWithTag("ApiLiveData", "vsaasRejectShareAsync 1    isSu:$isSu")
        // retry once when the first rejection did not succeed
        if (!isSu) {
            isSu = cloud.vsaasRejectShareAsync(email)
            LogUtil.instance.logInfoWithTag("ApiLiveData", "vsaasRejectShareAsync 2    isSu:$isSu")
        }
        // callback gets "" even when both vsaasRejectShareAsync attempts returned false.
        callback.invoke("")
        // postValue rather than setting value lets this run off the main thread.
        cloud.rejectShareLiveData.postValue("")
    } catch (e: Exception) {
        cloud.handleException(ApiAction.ApiReceiverRejectSharedDevice, e.toString())
    }
}
