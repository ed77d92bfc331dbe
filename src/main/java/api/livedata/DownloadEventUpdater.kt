package api.livedata

import kotlinx.coroutines.CoroutineScope

class DownloadEventUpdater(
    private val callback: (String) -> Unit,
    private val message: String,
    private val liveData: CloudApiLiveData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The same message goes to the callback first, then to downloadLiveData.
        callback(message)
        liveData.downloadLiveData.postValue(message)
    }
}
