package com.tutk.obvevia

import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import com.tutk.obvevia.tutk.TutkNotificationReceiver
import com.tutk.obvevia.tutk.ObveViaProvider
import obvevia.core.KpnsClient
import obvevia.core.PushListener
import obvevia.core.PushLog
import obvevia.core.PushManager
import core.VsaasClient
import java.io.UnsupportedEncodingException
import java.util.concurrent.ExecutionException

@Suppress("MemberVisibilityCanBePrivate")

object ObveVia {

    const val TAG = "ObveVia"

    /**
     * General errors run from -1 to -6 and provider API errors from -10 to -15, so the two kinds
     * can be told apart by range.
     */
    const val ERROR_CODE_NOT_SUPPORT = -1
    const val ERROR_CODE_EMPTY_TOKEN = -2
    const val ERROR_CODE_NOT_START_PUSH = -3
    const val ERROR_CODE_PROCESS = -4
    const val ERROR_CODE_NOT_CONFIG = -5
    const val ERROR_CODE_PARSIN_ERROR = -6

    const val ERROR_CODE_HUAWEI_API = -10
    const val ERROR_CODE_XIAOMI_API = -11
    const val ERROR_CODE_JIGUANG_API = -12
    const val ERROR_CODE_MEIZU_API = -13
    const val ERROR_CODE_VIVO_API = -14
    const val ERROR_CODE_FCM_API = -15

    //------------------public-push-------------------
    const val PUSH_TYPE_XIAOMI      = "xiaomi"
    const val PUSH_TYPE_OPPO        = "oppo"
    const val PUSH_TYPE_JIGUANG     = "jiguang"
    const val PUSH_TYPE_VIVO        = "vivo"
    const val PUSH_TYPE_HUAWEI      = "huawei"
    const val PUSH_TYPE_FCM         = "fcm"
    const val PUSH_TYPE_MEIZU       = "meizu"

    //--------------------private--------------------
    const val PUSH_OS_XIAOMI        = "xiaomi"
    const val PUSH_OS_OPPO          = "oppo"
    const val PUSH_OS_JIGUANG       = "jiguang"
    const val PUSH_OS_VIVO          = "vivo"
    const val PUSH_OS_HUAWEI        = "huawei"
    const val PUSH_OS_FCM           = "fcm"
    const val PUSH_OS_MEIZU         = "meizu"

    const val US_URL                = "https://push.iotcplatform.com"
    const val CN_URL                = "https://push.pribemex.net.cn"

    /**
     * Both stay null until onOpened first fires, and each later onOpened overwrites them.
     */
    internal var pushToken: String? = null

    internal var pushType:String? = null

    /**
     * Every callback is forwarded as a Bundle whose "bundle_broadcast" int names the event: 100
     * opened, 101 delete tag, 102 token refresh, 103 set tag, 104 register, 105 mapping, 106
     * unmapping, 107 sync, 108 unbind, 109 notify, 110 bind, 111 alias. KPNS results use the
     * kpns_result and kpns_code keys, and VSaaS results use vsaas_result and vsaas_code.
     */
    internal var mPushListener = object : PushListener {
        override fun onTokenRefresh(pushType: String) {
            Bundle().apply {
                putInt("bundle_broadcast", 102)
                putString("push_type", pushType)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onAliasResult(result: String?, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 111)
                putString("vsaas_result", result)
                putInt("vsaas_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onBindResult(uid: String, result: String?, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 110)
                putString("uid", uid)
                putString("vsaas_result", result)
                putInt("vsaas_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onUnbindResult(result: String?, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 108)
                putString("vsaas_result", result)
                putInt("vsaas_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onSyncResult(result: String?, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 107)
                putString("kpns_result", result)
                putInt("kpns_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onRegisterResult(result: String?, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 104)
                putString("kpns_result", result)
                putInt("kpns_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        // Tag results report their code under error_code, not under a kpns_ or vsaas_ key.
        override fun onSetTagResult(pushType: String, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 103)
                putString("push_type", pushType)
                putInt("error_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onDeleteTagResult(pushType: String, code: Int) {
            // An unsupported OPPO push falls back to JiGuang
            if(pushType == PUSH_OS_OPPO && code == -1) {
                // This -1 has the same value as ERROR_CODE_NOT_SUPPORT. Pause, init and resume
                // follow the same sequence as stopPush, init(PUSH_OS_JIGUANG) and startPush. No
                // 101 broadcast is sent in this branch, so receivers never see this OPPO failure.
                PushLog.logError(TAG,"$pushType onStartFailed with $code and restart with jiguang")
                PushManager.pause()
                PushManager.init(PUSH_OS_JIGUANG)
                PushManager.resume()
            }else {
                Bundle().apply {
                    putInt("bundle_broadcast", 101)
                    putString("push_type", pushType)
                    putInt("error_code", code)
                    TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
                }
            }
        }

        override fun onOpened(pushType: String, token: String) {
            // Both are stored before the bundle is built, so pushToken and pushType already hold
            // this token and type by the time the broadcast is sent.
            pushToken = token

            // The qualifier is needed because the parameter pushType shadows the object's
            // property.
            this@ObveVia.pushType = pushType

            Bundle().apply {
                putInt("bundle_broadcast",100)
                putString("push_type", pushType)
                putString("token", token)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onMappingResult(uid: String, result: String?, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 105)
                putString("kpns_result", result)
                putString("uid", uid)
                putInt("kpns_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onUnmappingResult(uid: String, result: String?, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 106)
                putString("uid", uid)
                putString("kpns_result", result)
                putInt("kpns_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onNotify(uid: String, result: String?, code: Int) {
            Bundle().apply {
                putInt("bundle_broadcast", 109)
                putString("vsaas_result", result)
                putString("uid", uid)
                putInt("vsaas_code", code)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }
    }

    //-------------------------PUSH------------------------------
    internal fun autoInit() = PushManager.initialize()

    /**
     * The no-argument form calls initFcm. The other form takes one of the PUSH_TYPE_ strings,
     * whose values are identical to the PUSH_OS_ ones.
     */
    fun init() = PushManager.initFcm()

    fun init(pushType: String) = PushManager.init(pushType)

    fun startPush() = PushManager.resume()

    fun stopPush() = PushManager.pause()

    fun openLog(open:Boolean) = PushLog.setEnabled(open)


    internal fun parseIntent(bundle: Bundle) = PushManager.parseNotification(bundle)


    fun setOppoConfig(config: PushConfig.OppoConfig) = PushManager.configureOppo(config)

    fun setXiaoMiConfig(config: PushConfig.XiaoMiConfig) = PushManager.configureXiaoMi(config)

    fun setVivoConfig(config: PushConfig.VivoConfig) = PushManager.configureVivo(config)

    fun setFcmConfig(config: PushConfig.FcmConfig) = PushManager.configureFcm(config)

    fun setHuaweiConfig(config: PushConfig.HuaweiConfig) = PushManager.configureHuawei(config)

    fun setMeiZuConfig(config: PushConfig.MeiZuConfig) = PushManager.configureMeiZu(config)

    fun setJiGuangConfig(config: PushConfig.JiGuangConfig) = PushManager.configureJiGuang(config)

    fun setPrivacyReady(context:Context, ready: Boolean) = PushManager.onAttach(context, ready)

    //-------------------------KPNS-------------------------------

    fun kpnsRegister(tkAppId:String) = KpnsClient.register(tkAppId)

    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class)
    fun kpnsMapping(uid:String, title:String, extra:String?) = KpnsClient.mapUid(uid, title, extra)

    fun kpnsUnmapping(uid:String) = KpnsClient.unmapUid(uid)

    fun kpnsMappingSync(list: ArrayList<ArrayMap<String, String>>?) = KpnsClient.syncMapping(list)

    //-------------------------VSaaS------------------------------

    fun vsaasRegister( vsaasAppId:String) = VsaasClient.register(vsaasAppId)

    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class)
    fun vsaasMapping(uid:String, url:String) = VsaasClient.mapUid(uid, url)

    /**
     * Unlike vsaasMapping, this declares no UnsupportedEncodingException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun vsaasUnmapping( uid:String) = VsaasClient.unmapUid(uid)

    fun vsaasMappingSync(list: ArrayList<ArrayMap<String, String>>? ) = VsaasClient.syncMapping(list)

}
