/*
 * Decodes a JSON string into a GetEventThumbnailBean with a fresh Gson instance, and the return
 * type is nullable.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.GetEventThumbnailBean

class ParseEventThumbnailCall {
    suspend fun invokeAsync(data: String): GetEventThumbnailBean? {
        return Gson().fromJson(data, GetEventThumbnailBean::class.java)
    }
}
