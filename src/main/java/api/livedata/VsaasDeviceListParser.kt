/*
 * Stores the raw device-list JSON, parses it with Gson, passes the result to onParsed and returns
 * an empty string.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.VsaasDeviceListBean

internal class VsaasDeviceListParser(
    private val onParsed: (VsaasDeviceListBean?) -> Unit
) {
    suspend fun runSuspend(result: String): String {
        // The raw text is saved before parsing, so it is kept even if parsing throws.
        ApiConfig.setValue("ApiGetVsaasDeviceList", result)
        val parsed: VsaasDeviceListBean? = Gson().fromJson(result, VsaasDeviceListBean::class.java)
        onParsed(parsed)
        return ""
    }
}
