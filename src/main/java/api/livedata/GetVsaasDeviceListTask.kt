/*
 * Reads a stored JSON string from ApiConfig under "ApiGetVsaasDeviceList" and parses it with Gson.
 * The callback gets the resulting bean, or null when the string is empty. Both message outputs are
 * then cleared on the main thread.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.VsaasDeviceListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetVsaasDeviceListTask(
    private val callback: (VsaasDeviceListBean?) -> Unit,
    private val messageCallback: (String) -> Unit,
    private val cloud: ApiLiveData
) {
    suspend operator fun invoke() {
        val res = ApiConfig.getValue("ApiGetVsaasDeviceList")
        val bean = if (res.isNotEmpty()) {
            Gson().fromJson(res, VsaasDeviceListBean::class.java)
        } else {
            null
        }
        callback.invoke(bean)
        // Setting LiveData.value must happen on the main thread, hence the switch to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            messageCallback.invoke("")
            cloud.messageLive.value = ""
        }
    }
}
