/*
 * Caches the raw owner-shared-device JSON in ApiConfig before parsing, so it is stored even if
 * Gson fails, then passes the bean to onResult and returns an empty string.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.OwnerGetSharedDeviceBean

class OwnerSharedDeviceFetcher(
    private val onResult: (OwnerGetSharedDeviceBean) -> Unit
) : suspend (String) -> String {
    override suspend fun invoke(payload: String): String {
        ApiConfig.setValue("ApiGetOwnerShareDevice", payload)
        val bean = Gson().fromJson(payload, OwnerGetSharedDeviceBean::class.java)
        onResult(bean)
        return ""
    }
}
