/*
 * Holds the single active PushChannel and forwards configuration, lifecycle and payload calls to
 * it. init picks the channel for a push type and starts it. Until a channel is set, every
 * forwarding call does nothing or returns null. parseNotification is independent of the channel:
 * it turns notification extras into a PushConfig.Notification.
 */
package obvevia.core

import android.content.Context
import android.os.Bundle
import app.push.FcmPushProvider
import com.tutk.obvevia.ObveVia
import com.tutk.obvevia.PushConfig
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_CHANNEL
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_EVENT_TIME
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_EVENT_TYPE
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_MSG
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_UID

object PushManager {
    /**
     * This is shared by every caller. PushUtils reads it through buildPayload and getToken when
     * building relay requests.
     */
    var channel: PushChannel? = null

    fun parseNotification(extras: Bundle): PushConfig.Notification {
        // A missing key yields "" rather than null, so the Notification always receives five
        // strings.
        val uid = extras.getString(BUNDLE_UID, "")
        val eventType = extras.getString(BUNDLE_EVENT_TYPE, "")
        val msg = extras.getString(BUNDLE_MSG, "")
        val eventTime = extras.getString(BUNDLE_EVENT_TIME, "")
        val channel = extras.getString(BUNDLE_CHANNEL, "")
        return PushConfig.Notification(uid, eventType, msg, eventTime, channel)
    }

    fun configureFcm(config: PushConfig.FcmConfig) {
        channel?.configure(config)
    }
    fun configureHuawei(config: PushConfig.HuaweiConfig) {
    }
    fun configureJiGuang(config: PushConfig.JiGuangConfig) {
    }
    fun configureMeiZu(config: PushConfig.MeiZuConfig) {
    }
    fun configureOppo(config: PushConfig.OppoConfig) {
    }
    fun configureVivo(config: PushConfig.VivoConfig) {
    }
    fun configureXiaoMi(config: PushConfig.XiaoMiConfig) {
    }


    fun initialize() {//激活
        initFcm()
    }
    fun init(pushType: String) {
        PushLog.logInfo("ObveViaImp", "init = $pushType")
        // Any type other than PUSH_OS_FCM leaves channel as it was. The previously chosen channel
        // is then started again, or nothing happens if none was set.
        when (pushType) {
            ObveVia.PUSH_OS_FCM -> channel = FcmPushProvider
        }
        //激活推送服务
        channel?.start()
    }
    fun initFcm() {
        init(ObveVia.PUSH_OS_FCM)
    }
    fun onAttach(context: Context, isForegroundService: Boolean) {
    }

    fun resume() {
        channel?.resume()
    }

    fun pause() {
        channel?.pause()
    }

    /**
     * This returns null before init. PushUtils turns that null into an empty string before
     * encoding.
     */
    fun buildPayload(title: String): String? {
        return channel?.buildPayload(title)
    }

    fun getToken(): String? {
        return channel?.getToken()
    }


}
