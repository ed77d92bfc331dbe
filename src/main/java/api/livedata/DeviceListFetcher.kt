/*
 * Caches the raw device-list JSON in ApiConfig, parses it into DeviceListBean for the onResult
 * callback, then returns an empty string.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.DeviceListBean

class DeviceListFetcher(
    private val onResult: (DeviceListBean) -> Unit
) : suspend (String) -> String {
    override suspend fun invoke(payload: String): String {
        ApiConfig.setValue("ApiGetDeviceList", payload)
        val bean = Gson().fromJson(payload, DeviceListBean::class.java)
        onResult(bean)
        return ""
    }
}
