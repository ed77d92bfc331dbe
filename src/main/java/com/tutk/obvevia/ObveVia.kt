/*
 * Gives the app one object for push setup, KPNS and VSaaS. Each public method passes its arguments
 * straight to PushManager, KpnsClient or VsaasClient and returns what that call returns. Results
 * travel back through mPushListener, whose callbacks pack an event code and its values into a
 * Bundle and hand it to TutkNotificationReceiver.send with ObveViaProvider.appContext. When a
 * start succeeds, the listener also stores the token and push type in pushToken and pushType. One
 * start failure, OPPO reporting ERROR_CODE_NOT_SUPPORT, is handled inside the listener by
 * switching PushManager to JiGuang, and it is not broadcast.
 */
package com.tutk.obvevia

import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import com.tutk.obvevia.tutk.TutkNotificationReceiver
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_KPNS_MAPPING
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_KPNS_MAPPING_SYNC
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_KPNS_REGISTER
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_KPNS_UNMAPPING
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_START_FAILED
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_START_SUCCESS
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_STOP_FAILED
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_STOP_SUCCESS
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_VSAAS_MAPPING
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_VSAAS_MAPPING_SYNC
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_VSAAS_REGISTER
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BROADCAST_VSAAS_UNMAPPING
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_BROADCAST
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_ERROR_CODE
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_KPNS_CODE
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_KPNS_RESULT
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_PUSH_TYPE
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_TOKEN
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_UID
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_VSAAS_CODE
import com.tutk.obvevia.tutk.TutkNotificationReceiver.Companion.BUNDLE_VSAAS_RESULT
import com.tutk.obvevia.tutk.ObveViaProvider
import obvevia.core.KpnsClient
import obvevia.core.PushListener
import obvevia.core.PushLog
import obvevia.core.PushManager
import core.VsaasClient
import java.io.UnsupportedEncodingException
import java.util.concurrent.ExecutionException

/**
 * Turns off, for the whole object, the lint check that flags members which could be private.
 */
@Suppress("MemberVisibilityCanBePrivate")

object ObveVia {

    /**
     * Used as the log tag when the OPPO-to-JiGuang fallback is logged in onStartFailed.
     */
    const val TAG = "ObveVia"

    /**
     * Error codes are negative so they stay apart from non-negative values. Of this group, only
     * ERROR_CODE_NOT_SUPPORT is read in this object, where it selects the OPPO fallback.
     */
    const val ERROR_CODE_NOT_SUPPORT = -1
    const val ERROR_CODE_EMPTY_TOKEN = -2
    const val ERROR_CODE_NOT_START_PUSH = -3
    const val ERROR_CODE_PROCESS = -4
    const val ERROR_CODE_NOT_CONFIG = -5
    const val ERROR_CODE_PARSIN_ERROR = -6

    /**
     * Per-vendor API failure codes run from -10 to -15, separate from the general codes -1 to -6
     * above.
     */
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
    /**
     * Each PUSH_OS_ string equals its PUSH_TYPE_ counterpart, so comparing against PUSH_OS_OPPO in
     * onStartFailed also matches a type given as PUSH_TYPE_OPPO.
     */
    const val PUSH_OS_OPPO          = "oppo"
    const val PUSH_OS_JIGUANG       = "jiguang"
    const val PUSH_OS_VIVO          = "vivo"
    const val PUSH_OS_HUAWEI        = "huawei"
    const val PUSH_OS_FCM           = "fcm"
    const val PUSH_OS_MEIZU         = "meizu"

    const val US_URL                = "https://push.iotcplatform.com"
    const val CN_URL                = "https://push.pribemex.net.cn"

    /**
     * Both stay null until onStartSuccess first fires, and each later onStartSuccess overwrites
     * them.
     */
    internal var pushToken: String? = null

    /**
     * Written from onStartSuccess through this@ObveVia, because that callback's own pushType
     * parameter shadows this property.
     */
    internal var pushType:String? = null

    /**
     * Every callback is forwarded as a Bundle whose BUNDLE_BROADCAST int names the event with
     * TutkNotificationReceiver's BROADCAST_ codes: 100 start success, 101 start failed, 102 stop
     * success, 103 stop failed, 104-107 KPNS register, mapping, unmapping and sync, 108-111 VSaaS
     * register, mapping, unmapping and sync. KPNS results use the BUNDLE_KPNS_RESULT and
     * BUNDLE_KPNS_CODE keys, and VSaaS results use BUNDLE_VSAAS_RESULT and BUNDLE_VSAAS_CODE.
     */
    internal var mPushListener = object : PushListener {
        // A successful stop broadcasts only the push type. pushToken and pushType keep their last
        // values, so they can be stale after a stop.
        override fun onStopSuccess(pushType: String) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_STOP_SUCCESS)
                putString(BUNDLE_PUSH_TYPE, pushType)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        // Sync results carry no uid, unlike mapping and unmapping, because they cover a whole list
        // rather than one device.
        override fun onVsaasSyncResult(errMsg: String?, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_VSAAS_MAPPING_SYNC)
                putString(BUNDLE_VSAAS_RESULT, errMsg)
                putInt(BUNDLE_VSAAS_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        // The uid is included so a receiver can match the result to the vsaasUnmapping call that
        // caused it.
        override fun onVsaasUnmappingResult(uid: String, errMsg: String?, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_VSAAS_UNMAPPING)
                putString(BUNDLE_UID, uid)
                putString(BUNDLE_VSAAS_RESULT, errMsg)
                putInt(BUNDLE_VSAAS_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        // errMsg may be null, and putString then stores null under BUNDLE_VSAAS_RESULT; receivers
        // must allow for that.
        override fun onVsaasRegisterResult(errMsg: String?, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_VSAAS_REGISTER)
                putString(BUNDLE_VSAAS_RESULT, errMsg)
                putInt(BUNDLE_VSAAS_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onSyncResult(errMsg: String?, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_KPNS_MAPPING_SYNC)
                putString(BUNDLE_KPNS_RESULT, errMsg)
                putInt(BUNDLE_KPNS_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        // KPNS register results use the same key pair as the other KPNS callbacks, so a receiver
        // tells them apart only by BUNDLE_BROADCAST.
        override fun onRegisterResult(errMsg: String?, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_KPNS_REGISTER)
                putString(BUNDLE_KPNS_RESULT, errMsg)
                putInt(BUNDLE_KPNS_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        // Start and stop failures report their code under BUNDLE_ERROR_CODE, not under a KPNS or
        // VSaaS key.
        override fun onStopFailed(pushType: String, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_STOP_FAILED)
                putString(BUNDLE_PUSH_TYPE, pushType)
                putInt(BUNDLE_ERROR_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onStartFailed(pushType: String, errCode: Int) {
            // An unsupported OPPO push falls back to JiGuang
            if(pushType == PUSH_OS_OPPO && errCode == ERROR_CODE_NOT_SUPPORT) {
                // Pause, init and resume follow the same sequence as stopPush,
                // init(PUSH_OS_JIGUANG) and startPush. No BROADCAST_START_FAILED broadcast is sent
                // in this branch, so receivers never see this OPPO failure.
                PushLog.logError(TAG,"$pushType onStartFailed with $errCode and restart with jiguang")
                PushManager.pause()
                PushManager.init(PUSH_OS_JIGUANG)
                PushManager.resume()
            }else {
                // All other start failures reach receivers, including an OPPO failure with any
                // code except ERROR_CODE_NOT_SUPPORT; for example, errCode -15 for "oppo" lands
                // here.
                Bundle().apply {
                    putInt(BUNDLE_BROADCAST, BROADCAST_START_FAILED)
                    putString(BUNDLE_PUSH_TYPE, pushType)
                    putInt(BUNDLE_ERROR_CODE, errCode)
                    TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
                }
            }
        }

        override fun onStartSuccess(pushType: String, token: String) {
            // The token is stored before the broadcast is built, so ObveVia.pushToken already
            // holds the new value when send is called.
            pushToken = token

            // A plain pushType = pushType would name the read-only parameter on both sides, so the
            // object qualifier is required to reach the property.
            this@ObveVia.pushType = pushType

            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_START_SUCCESS)
                putString(BUNDLE_PUSH_TYPE, pushType)
                putString(BUNDLE_TOKEN, token)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        // Unlike onSyncResult, this callback adds BUNDLE_UID so the result can be tied to a single
        // kpnsMapping call.
        override fun onMappingResult(uid: String, errMsg: String?, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_KPNS_MAPPING)
                putString(BUNDLE_KPNS_RESULT, errMsg)
                putString(BUNDLE_UID, uid)
                putInt(BUNDLE_KPNS_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        override fun onUnmappingResult(uid: String, errMsg: String?, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_KPNS_UNMAPPING)
                putString(BUNDLE_UID, uid)
                putString(BUNDLE_KPNS_RESULT, errMsg)
                putInt(BUNDLE_KPNS_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }

        // The VSaaS mapping result uses the VSaaS key pair plus BUNDLE_UID, mirroring
        // onMappingResult.
        override fun onVsaasMappingResult(uid: String, errMsg: String?, errCode: Int) {
            Bundle().apply {
                putInt(BUNDLE_BROADCAST, BROADCAST_VSAAS_MAPPING)
                putString(BUNDLE_VSAAS_RESULT, errMsg)
                putString(BUNDLE_UID, uid)
                putInt(BUNDLE_VSAAS_CODE, errCode)
                TutkNotificationReceiver.send(ObveViaProvider.appContext, this)
            }
        }
    }

    //-------------------------PUSH------------------------------
    internal fun autoInit() = PushManager.initialize()

    /**
     * The parameterless form initialises FCM only. init(pushType) below lets the caller name any
     * vendor.
     */
    fun init() = PushManager.initFcm()

    fun init(pushType: String) = PushManager.init(pushType)

    /**
     * Starting and stopping map to PushManager.resume and pause. The OPPO fallback in
     * onStartFailed uses the same pair around its re-init.
     */
    fun startPush() = PushManager.resume()

    fun stopPush() = PushManager.pause()

    fun openLog(open:Boolean) = PushLog.setEnabled(open)


    /**
     * Internal only: the Bundle goes to PushManager.parseNotification, and its result is returned
     * unchanged.
     */
    internal fun parseIntent(bundle: Bundle) = PushManager.parseNotification(bundle)


    /**
     * Each vendor setter forwards its PushConfig holder to the matching PushManager.configure
     * call, with no checks here.
     */
    fun setOppoConfig(config: PushConfig.OppoConfig) = PushManager.configureOppo(config)

    fun setXiaoMiConfig(config: PushConfig.XiaoMiConfig) = PushManager.configureXiaoMi(config)

    fun setVivoConfig(config: PushConfig.VivoConfig) = PushManager.configureVivo(config)

    fun setFcmConfig(config: PushConfig.FcmConfig) = PushManager.configureFcm(config)

    fun setHuaweiConfig(config: PushConfig.HuaweiConfig) = PushManager.configureHuawei(config)

    fun setMeiZuConfig(config: PushConfig.MeiZuConfig) = PushManager.configureMeiZu(config)

    fun setJiGuangConfig(config: PushConfig.JiGuangConfig) = PushManager.configureJiGuang(config)

    /**
     * The context and the privacy flag are passed together to PushManager.onAttach.
     */
    fun setPrivacyReady(context:Context, ready: Boolean) = PushManager.onAttach(context, ready)

    //-------------------------KPNS-------------------------------

    fun kpnsRegister(tkAppId:String) = KpnsClient.register(tkAppId)

    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class)
    fun kpnsMapping(uid:String, title:String, alias:String?) = KpnsClient.mapUid(uid, title, alias)

    fun kpnsUnmapping(uid:String) = KpnsClient.unmapUid(uid)

    /**
     * A null list is passed through as is; each ArrayMap is one string-to-string record handed to
     * KpnsClient.syncMapping.
     */
    fun kpnsMappingSync(list: ArrayList<ArrayMap<String, String>>?) = KpnsClient.syncMapping(list)

    //-------------------------VSaaS------------------------------

    fun vsaasRegister( vsaasAppId:String) = VsaasClient.register(vsaasAppId)

    @Throws(UnsupportedEncodingException::class, InterruptedException::class, ExecutionException::class)
    fun vsaasMapping(uid:String, url:String) = VsaasClient.mapUid(uid, url)

    /**
     * Unlike vsaasMapping, this declares no UnsupportedEncodingException, only the interrupt and
     * execution failures.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun vsaasUnmapping( uid:String) = VsaasClient.unmapUid(uid)

    /**
     * As with kpnsMappingSync, a null list is forwarded unchanged to VsaasClient.syncMapping.
     */
    fun vsaasMappingSync(list: ArrayList<ArrayMap<String, String>>? ) = VsaasClient.syncMapping(list)

}
