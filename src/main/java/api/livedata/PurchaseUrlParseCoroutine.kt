/*
 * Returns the JSON reply's url field, empty if absent, or the raw text when the reply isn't valid
 * JSON.
 */
package api.livedata

import org.json.JSONObject

class PurchaseUrlParseCoroutine {

    suspend fun parse(raw: String): String {
        var purchaseUrl = raw
        try {
            val jsonObject = JSONObject(raw)
            purchaseUrl = jsonObject.optString("url")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return purchaseUrl
    }
}
