/*
 * Rejects a received shared device by sending message to rejectSharedDevice. On 200 or 204 it also
 * calls cloud.vsaasRemoveShareAsync with shareId, trying a second time if the first call returns
 * false. The callback and removeShareLiveData then get an empty string whatever the removal result
 * was. Other statuses go to handleErrorResponse, and exceptions go to handleException.
 */
package api.livedata

import app.util.LogUtil

class RemoveSharedDeviceTask(
    private val message: String,
    private val cloud: ApiLiveData,
    private val shareId: String,
    private val callback: (String) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val response = ApiClient.instance.dmService().rejectSharedDevice(message).await()
            val responseCode = response.code()
            if (responseCode == 200 || responseCode == 204) {
                LogUtil.instance.logInfoWithTag(
                    "ApiLiveData",
                    " ApiReceiverRemoveSharedDevice     message:${response.message()}"
                )
                val msg = response.body()?.string() ?: ""
                LogUtil.instance.logInfoWithTag(
                    "ApiLiveData",
                    "[${ApiType.ApiReceiverRemoveSharedDevice}] code = $responseCode msg = $msg"
                )
                // 删除收到的分享，失败时再试一次
                var isSuccess = cloud.vsaasRemoveShareAsync(shareId)
                LogUtil.instance.logInfoWithTag(
                    "ApiLiveData",
                    "vsaasRemoveShareAsync 1    isSu:$isSuccess"
                )
                // A second false is only logged, and the success path below still runs.
                if (!isSuccess) {
                    isSuccess = cloud.vsaasRemoveShareAsync(shareId)
                    LogUtil.instance.logInfoWithTag(
                        "ApiLiveData",
                        "vsaasRemoveShareAsync 2    isSu:$isSuccess"
                    )
                }
                callback.invoke("")
                // postValue is used so the update can come from a non-main thread.
                cloud.removeShareLiveData.postValue("")
            } else {
                cloud.handleErrorResponse(ApiType.ApiReceiverRemoveSharedDevice, response)
            }
        } catch (e: Exception) {
            cloud.handleException(ApiType.ApiReceiverRemoveSharedDevice, e.toString())
        }
    }
}
