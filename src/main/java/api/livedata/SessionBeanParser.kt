package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.GetSessionBean

/**
 * 把响应的 JSON 文本解析为 GetSessionBean。
 * @param p1 响应的 JSON 文本
 */
object SessionBeanParser {
    suspend operator fun invoke(p1: String): GetSessionBean? {
        // Gson yields null for empty input and throws JsonSyntaxException on malformed JSON.
        return Gson().fromJson(p1, GetSessionBean::class.java)
    }
}
