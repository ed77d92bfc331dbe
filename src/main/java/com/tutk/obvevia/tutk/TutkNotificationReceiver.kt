/*
 * Abstract base for the app's push receiver: sendMessage puts an int event code under
 * BUNDLE_BROADCAST plus event fields in a bundle and sends it as an explicit broadcast to this
 * app's own receivers, and onReceive reads the code back and calls the matching hook. The
 * companion's mConfig is the only shared state: TutkNotificationActivity fills it before sending
 * the click code, and the click branch passes it on and clears it.
 */
package com.tutk.obvevia.tutk

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tutk.obvevia.PushConfig
import obvevia.core.PushLog

abstract class TutkNotificationReceiver: BroadcastReceiver() {

    companion object {
        private const val TAG = "TutkNotificationReceiver"

        private const val TUTK_BROADCAST_ACTION = "com.tutk.push.RECEIVE_MESSAGE"
        private const val TUTK_BROADCAST_PERMISSION = "com.tutk.push.PERMISSION"
        /**
         * Codes 100 to 103 report start and stop of a push type, 104 to 111 report KPNS and VSAAS
         * register and mapping results, and 1000 is a notification tap; a code not listed here
         * falls into the empty else branch.
         */
        const val BROADCAST_START_SUCCESS   = 100
        const val BROADCAST_START_FAILED    = 101
        const val BROADCAST_STOP_SUCCESS    = 102
        const val BROADCAST_STOP_FAILED     = 103

        const val BROADCAST_KPNS_REGISTER   = 104
        const val BROADCAST_KPNS_MAPPING    = 105
        const val BROADCAST_KPNS_UNMAPPING  = 106
        const val BROADCAST_KPNS_MAPPING_SYNC = 107
        const val BROADCAST_VSAAS_REGISTER      = 108
        const val BROADCAST_VSAAS_MAPPING       = 109
        const val BROADCAST_VSAAS_UNMAPPING     = 110
        const val BROADCAST_VSAAS_MAPPING_SYNC  = 111

        const val BROADCAST_MSG_CLICK       = 1000

        /**
         * Bundle keys shared by sender and onReceive; both sides must use the same key for a field
         * to arrive.
         */
        const val BUNDLE_BROADCAST          = "bundle_broadcast"
        const val BUNDLE_PUSH_TYPE          = "push_type"
        const val BUNDLE_TOKEN              = "token"
        const val BUNDLE_ERROR_CODE         = "error_code"
        const val BUNDLE_KPNS_CODE          = "kpns_code"
        const val BUNDLE_KPNS_RESULT        = "kpns_result"
        const val BUNDLE_VSAAS_CODE         = "vsaas_code"
        const val BUNDLE_VSAAS_RESULT       = "vsaas_result"
        const val BUNDLE_UID                = "uid"
        const val BUNDLE_MSG                = "msg"
        const val BUNDLE_ALERT              = "alert"
        const val BUNDLE_EVENT_TYPE         = "event_type"
        const val BUNDLE_EVENT_TIME         = "event_time"
        const val BUNDLE_CHANNEL            = "channel"

        /**
         * One slot only: a second tap before the first click broadcast is handled overwrites it.
         */
        private var mConfig: PushConfig.Notification? = null

        // Sends the bundle to every receiver of this app that handles TUTK_BROADCAST_ACTION
        fun sendMessage(context: Context?, bundle: Bundle?) {
            // A null context sends nothing.
            context?.let {
                val broadcastIntent = Intent()
                broadcastIntent.action = TUTK_BROADCAST_ACTION
                bundle?.let { b ->
                    broadcastIntent.putExtras(b)
                }
                // Looks up manifest-declared receivers for the action across installed packages;
                // the package check below keeps only this app's ones.
                val receiversList = context.packageManager
                    .queryBroadcastReceivers(
                        Intent(
                            TUTK_BROADCAST_ACTION
                        ), 0
                    )
                receiversList.let { list ->
                    for (element in list) {
                        if (element.activityInfo.packageName == it.packageName) {
                            // Naming the component makes each broadcast explicit, since Android 8
                            // and later restricts implicit broadcasts to manifest receivers; the
                            // same intent is reused with a new component for each match.
                            broadcastIntent.component = ComponentName(
                                context.packageName,
                                element.activityInfo.name
                            )
                            it.sendBroadcast(broadcastIntent)
                        }
                    }
                }
            }
        }

        /**
         * Same as sendMessage.
         */
        fun send(context: Context?, bundle: Bundle?) = sendMessage(context, bundle)

        /**
         * Passing null clears the pending notification.
         */
        fun setPendingConfig(config: PushConfig.Notification?) {
            mConfig = config
        }
    }

    /**
     * Final so subclasses cannot change the dispatch; they override the hooks instead.
     */
    final override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent has a null action and also returns here, which is what lets the code below
        // use intent without a null check.
        if (intent?.action != TUTK_BROADCAST_ACTION)
            return
        // An intent with no extras is dropped.
        intent.extras?.let { bundle ->
            val broadcast = bundle.getInt(BUNDLE_BROADCAST)
            PushLog.logWarn(TAG, "boradcast = $broadcast")
            when(broadcast) {
                BROADCAST_START_SUCCESS -> {
                    // Strings read with a default give an empty string when the key is missing,
                    // matching the non-null String parameters of the hooks.
                    val pushType = bundle.getString(BUNDLE_PUSH_TYPE, "")
                    val token = bundle.getString(BUNDLE_TOKEN, "")
                    onStartSuccess(context, pushType, token)
                }
                BROADCAST_START_FAILED -> {
                    val pushType = bundle.getString(BUNDLE_PUSH_TYPE, "")
                    // -99999 is passed when the error code key is missing.
                    val errorCode = bundle.getInt(BUNDLE_ERROR_CODE, -99999)
                    onStartFailed(context, pushType, errorCode)
                }
                BROADCAST_STOP_SUCCESS -> {
                    val pushType = bundle.getString(BUNDLE_PUSH_TYPE, "")
                    onStopSuccess(context, pushType)
                }
                BROADCAST_STOP_FAILED -> {
                    val pushType = bundle.getString(BUNDLE_PUSH_TYPE, "")
                    val errorCode = bundle.getInt(BUNDLE_ERROR_CODE, -99999)
                    onStopFailed(context, pushType, errorCode)
                }
                BROADCAST_KPNS_REGISTER -> {
                    // Results have no default, so a missing key arrives as null in the nullable
                    // hook parameter.
                    val kpnsResult = bundle.getString(BUNDLE_KPNS_RESULT)
                    val kpnsCode = bundle.getInt(BUNDLE_KPNS_CODE, -99999)
                    onKpnsRegister(context, kpnsResult, kpnsCode)
                }
                BROADCAST_KPNS_MAPPING -> {
                    val uid = bundle.getString(BUNDLE_UID, "")
                    val kpnsResult = bundle.getString(BUNDLE_KPNS_RESULT)
                    val kpnsCode = bundle.getInt(BUNDLE_KPNS_CODE, -99999)
                    onKpnsMapping(context, uid, kpnsResult, kpnsCode)
                }
                BROADCAST_KPNS_UNMAPPING -> {
                    val uid = bundle.getString(BUNDLE_UID, "")
                    val kpnsResult = bundle.getString(BUNDLE_KPNS_RESULT)
                    val kpnsCode = bundle.getInt(BUNDLE_KPNS_CODE, -99999)
                    onKpnsUnmapping(context, uid, kpnsResult, kpnsCode)
                }
                BROADCAST_KPNS_MAPPING_SYNC -> {
                    val kpnsResult = bundle.getString(BUNDLE_KPNS_RESULT)
                    val kpnsCode = bundle.getInt(BUNDLE_KPNS_CODE, -99999)
                    onKpnsMappingSync(context, kpnsResult, kpnsCode)
                }
                BROADCAST_VSAAS_REGISTER -> {
                    val vsaasResult = bundle.getString(BUNDLE_VSAAS_RESULT)
                    val vsaasCode = bundle.getInt(BUNDLE_VSAAS_CODE, -99999)
                    onVsaasRegister(context, vsaasResult, vsaasCode)
                }
                BROADCAST_VSAAS_MAPPING -> {
                    val uid = bundle.getString(BUNDLE_UID, "")
                    val vsaasResult = bundle.getString(BUNDLE_VSAAS_RESULT)
                    val vsaasCode = bundle.getInt(BUNDLE_VSAAS_CODE, -99999)
                    onVsaasMapping(context, uid, vsaasResult, vsaasCode)
                }
                BROADCAST_VSAAS_UNMAPPING -> {
                    val uid = bundle.getString(BUNDLE_UID, "")
                    val vsaasResult = bundle.getString(BUNDLE_VSAAS_RESULT)
                    val vsaasCode = bundle.getInt(BUNDLE_VSAAS_CODE, -99999)
                    onVsaasUnmapping(context, uid, vsaasResult, vsaasCode)
                }
                BROADCAST_VSAAS_MAPPING_SYNC -> {
                    val vsaasResult = bundle.getString(BUNDLE_VSAAS_RESULT)
                    val vsaasCode = bundle.getInt(BUNDLE_VSAAS_CODE, -99999)
                    onVsaasMappingSync(context, vsaasResult, vsaasCode)
                }
                BROADCAST_MSG_CLICK -> {
                    // The config is handed over and then cleared, so each parked notification
                    // reaches onClickNotification once; a click with nothing parked passes null.
                    onClickNotification(context, mConfig)
                    mConfig = null
                }
                else -> {

                }
            }
        }
    }


    /**
     * The only hook a subclass must implement.
     */
    abstract fun onClickNotification(context: Context?, config: PushConfig.Notification?)
    /**
     * The remaining hooks do nothing unless overridden, so a subclass handles only the events it
     * needs.
     */
    open fun onStartSuccess(context: Context?, pushType: String, token: String) {
    }
    
    open fun onStartFailed(context: Context?, pushType: String, errorCode: Int) {
    }
    
    open fun onStopSuccess(context: Context?, pushType: String) {
    }
    
    open fun onStopFailed(context: Context?, pushType: String, errorCode: Int) {
    }

    open fun onKpnsRegister(context: Context?, kpnsResult: String?, kpnsCode: Int) {
    }

    open fun onKpnsMapping(context: Context?, uid: String, kpnsResult: String?, kpnsCode: Int) {
    }

    open fun onKpnsUnmapping(context: Context?, uid: String, kpnsResult: String?, kpnsCode: Int) {
    }

    open fun onVsaasRegister(context: Context?, vsaasResult: String?, vsaasCode: Int) {
    }

    open fun onVsaasMapping(context: Context?, uid: String, vsaasResult: String?, vsaasCode: Int) {
    }

    open fun onVsaasUnmapping(context: Context?, uid: String, vsaasResult: String?, vsaasCode: Int) {
    }

    open fun onKpnsMappingSync(context: Context?, kpnsResult: String?, kpnsCode: Int) {
    }

    open fun onVsaasMappingSync(context: Context?, vsaasResult: String?, vsaasCode: Int) {
    }

}
