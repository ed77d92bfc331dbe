package api.livedata

import kotlinx.coroutines.CoroutineScope

internal class ClearResultHandler(
    private val onResult: (String) -> Unit,
    private val cloudApiLiveData: CloudApiLiveData
) {

    /**
     * Ignores scope; the callback and vsaasDataLive both receive an empty string.
     */
    suspend fun runSuspend(scope: CoroutineScope) {
        onResult("")
        val live = cloudApiLiveData.receiverDeviceListLiveData
        live.postValue("")
    }
}
