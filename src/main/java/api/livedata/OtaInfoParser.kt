/*
 * Parses a JSON string into OTA information with Gson, returning null when parsing throws.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.OTAInfomationBean

internal class OtaInfoParser {

    suspend fun runSuspend(result: String): OTAInfomationBean? {
        return try {
            Gson().fromJson(result, OTAInfomationBean::class.java)
        } catch (e: Exception) {
            // Malformed JSON gives null rather than an exception.
            null
        }
    }
}
