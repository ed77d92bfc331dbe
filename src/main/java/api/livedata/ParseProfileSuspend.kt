/*
 * Saves the raw JSON to ApiConfig before parsing, so the store is written even if Gson then
 * throws.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.AllProfileObj

private class ParseProfileSuspend : suspend (String) -> AllProfileObj {
    override suspend fun invoke(json: String): AllProfileObj {
        ApiConfig.setValue("ApiCertificateDevices", json)
        return Gson().fromJson(json, AllProfileObj::class.java)
    }
}
