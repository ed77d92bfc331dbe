/*
 * Reads the stored receiver device list, parses it into a shared-device bean and hands it to the
 * block. Afterwards it runs the device-list error call on the main thread.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.OwnerGetSharedDeviceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReceiverDeviceListSuspend(
    private val block: suspend (OwnerGetSharedDeviceBean?) -> Unit,
    private val onError: (String) -> Unit,
    private val cloudApiLiveData: CloudApiLiveData
) {
    suspend fun runSuspend() {
        val json = ApiConfig.getValue("ApiReceiverGetDeviceList")
        // An empty stored value gives a null payload instead of being parsed.
        val payload = if (json.length > 0) {
            Gson().fromJson(json, OwnerGetSharedDeviceBean::class.java)
        } else null
        block(payload)
        val callback = DeviceListErrorCall(onError, cloudApiLiveData)
        // The error call starts only after the block returns, and runs on the main dispatcher.
        withContext(Dispatchers.Main) { with(callback) { invokeAsync() } }
    }
}
