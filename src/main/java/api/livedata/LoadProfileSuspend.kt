/*
 * Loads the profile JSON that ParseProfileSuspend stores under the same ApiConfig key, parses it
 * with Gson, and on the main dispatcher passes the result to the callback, then to
 * allProfileLiveData.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.AllProfileObj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LoadProfileSuspend(
    private val callback: (AllProfileObj?) -> Unit,
    private val api: CloudApiLiveData
) {
    suspend operator fun invoke() {
        val json = ApiConfig.getValue("ApiCertificateDevices")
        // Empty stored text gives null instead of a parse.
        val profile = if (json.isNotEmpty()) {
            Gson().fromJson(json, AllProfileObj::class.java)
        } else {
            null
        }
        withContext(Dispatchers.Main) {
            callback.invoke(profile)
            api.allProfileLiveData.value = profile
        }
    }
}
