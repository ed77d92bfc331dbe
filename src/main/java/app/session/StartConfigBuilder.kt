package app.session

import com.tutk.IOTC.St_AVServStartInConfig

/**
 * The AV server twin of SessionConfigFactory: the app serves an AV channel (talk) that the device
 * joins with the device password.
 */
class StartConfigBuilder {
  fun build(sessionId: Int, channelIndex: Int, securityMode: Int, pwd: String): St_AVServStartInConfig {
    val inParams = St_AVServStartInConfig()

    inParams.iotc_session_id = sessionId
    inParams.iotc_channel_id = channelIndex
    inParams.timeout_sec = 10
    inParams.account_or_identity = "admin"
    inParams.password_or_token = pwd
    inParams.resend = 1
    inParams.security_mode = securityMode
    inParams.auth_type = 0

    return inParams
  }
}
