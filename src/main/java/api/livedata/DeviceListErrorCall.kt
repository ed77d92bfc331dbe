/*
 * Reports an empty device list as an empty string. The callback gets it first, and then
 * receiverDeviceListLiveData gets it.
 */
package api.livedata

import kotlinx.coroutines.CoroutineScope

class DeviceListErrorCall(
    private val callback: (String) -> Unit,
    private val liveData: ApiLiveData
) {
    suspend fun CoroutineScope.invokeAsync() {
        this@DeviceListErrorCall.callback.invoke("")
        this@DeviceListErrorCall.liveData.receiverDeviceListLiveData.postValue("")
    }
}
