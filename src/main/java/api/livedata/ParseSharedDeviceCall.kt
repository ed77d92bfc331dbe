/*
 * Saves the raw JSON under ApiReceiverGetDeviceList before parsing, so the text is stored even if
 * parsing fails. It then suspends on onParsed with the parsed bean and returns an empty string.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.OwnerGetSharedDeviceBean

class ParseSharedDeviceCall(
    private val onParsed: suspend (OwnerGetSharedDeviceBean) -> Unit
) {
    suspend fun invokeAsync(json: String): String {
        ApiConfig.setValue("ApiReceiverGetDeviceList", json)
        val ownerBean = Gson().fromJson(json, OwnerGetSharedDeviceBean::class.java)
        onParsed(ownerBean)
        return ""
    }
}
