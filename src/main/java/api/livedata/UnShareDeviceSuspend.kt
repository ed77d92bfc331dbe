/*
 * Calls the unshare endpoint on dmService and, when it answers 200 or 204, also removes the
 * matching share from the vsaas device, then reports completion through the callback and
 * unshareDeviceLiveData. Any other status, such as 201 or 404, goes to handleErrorResponse, and
 * any Exception thrown inside the try goes to handleException; neither path invokes the callback.
 */
package api.livedata

import app.camera.DeviceHelper
import app.util.LogUtil

internal class UnShareDeviceSuspend(
    private val message: String,
    private val api: CloudApiLiveData,
    private val udid: String,
    private val callback: (String) -> Unit,
    private val target: String
) {
    suspend operator fun invoke() {
        try {
            val response = ApiClient.dmService().unshareDevice(message).await()
            val code = response.code()
            if (code == 200 || code == 204) {
                val msg = response.body()?.string() ?: ""
                LogUtil.logInfoWithTag(
                    "ApiLiveData",
                    "[${ApiAction.ApiOwnerUnShareDevice}] code = $code msg = $msg"
                )
                // A device missing from getVsaasDevices, or a target with no share entry, skips
                // the vsaas step silently.
                val dev = DeviceHelper.getVsaasDevices().find {
                    it.udid == udid
                }
                // The share entry is matched by e-mail or phone; the unshare is retried once on failure
                dev?.shareTo?.firstOrNull { it.email == target || it.phone == target }?.let { shareTo ->
                    val isSu = api.vsaasUnShareAsync(udid, shareTo.account)
                    LogUtil.logInfoWithTag("ApiLiveData", "vsaasUnShareAsync 1    isSu:$isSu")
                    if (!isSu) {
                        val isSu2 = api.vsaasUnShareAsync(udid, shareTo.account)
                        LogUtil.logInfoWithTag("ApiLiveData", "vsaasUnShareAsync 2    isSu:$isSu2")
                    }
                }
                // Reached whether or not vsaasUnShareAsync succeeded.
                callback.invoke("")
                // postValue, unlike assigning value, may be called off the main thread.
                api.unshareDeviceLiveData.postValue("")
            } else {
                api.handleErrorResponse(ApiAction.ApiOwnerUnShareDevice, response)
            }
        } catch (t: Exception) {
            api.handleException(ApiAction.ApiOwnerUnShareDevice, t.toString())
        }
    }
}
