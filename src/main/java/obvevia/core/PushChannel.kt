/*
 * A push provider's contract: start, token, title payloads, configuration, resume and pause.
 */
package obvevia.core

import com.tutk.obvevia.PushConfig

interface PushChannel {
    fun start()//初始化渠道
    fun getToken(): String
    fun buildPayload(title: String): String
    fun configure(config: PushConfig.FcmConfig)

    fun resume()
    fun pause()
}
