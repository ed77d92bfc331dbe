/*
 * Fills a new client start config from the caller's session, channel, password and security mode,
 * fixing timeout_sec at 30, account "admin", resend 1 and auth_type 0.
 */
package app.session

import com.tutk.IOTC.St_AVClientStartInConfig

class SessionConfigFactory {
  fun createConfig(
    sessionId: Int,
    channelIndex: Int,
    pwd: String,
    securityMode: Int
  ): St_AVClientStartInConfig {
    val inParams = St_AVClientStartInConfig()

    inParams.iotc_session_id = sessionId
    inParams.iotc_channel_id = channelIndex
    inParams.timeout_sec = 30
    inParams.account_or_identity = "admin"
    inParams.password_or_token = pwd
    inParams.resend = 1
    inParams.security_mode = securityMode
    inParams.auth_type = 0

    return inParams
  }
}
