/*
 * Parses a raw JSON string into a GetBindServerBean using a fresh Gson instance.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.GetBindServerBean

class BindServerParseCoroutine {

    suspend fun parse(raw: String): GetBindServerBean {
        return Gson().fromJson(raw, GetBindServerBean::class.java)
    }
}
