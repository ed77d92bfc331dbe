package api.livedata

import kotlinx.coroutines.CoroutineScope

internal class ClearResultHandler(
    private val onResult: (String) -> Unit,
    private val cloudApiLiveData: CloudApiLiveData
) {

    /**
     * Ignores scope; the callback and receiverDeviceListLiveData both receive an empty string.
     */
    suspend fun runSuspend(scope: CoroutineScope) {
        onResult("")
        cloudApiLiveData.receiverDeviceListLiveData.postValue("")
    }
}
