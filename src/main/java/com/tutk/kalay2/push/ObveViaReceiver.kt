/*
 * Handles push-library callbacks: a notification tap relaunches the app carrying the tapped
 * device's udid, successful server replies update PushHelper's mapping records, and a successful
 * push start either re-syncs existing mappings or registers again. onStartSuccess and
 * onKpnsMappingSync share two MMKV keys, "sp_mapping_token" and "sp_mapping_sync", which together
 * decide on each start whether registration can be skipped.
 */
package com.tutk.kalay2.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.push2.PushHelper
import app.util.LogUtil
import app.util.MmkvUtils
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.base.KalayApplication
import com.tutk.obvevia.PushConfig
import com.tutk.obvevia.ObveVia
import com.tutk.obvevia.tutk.TutkNotificationReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ObveViaReceiver : TutkNotificationReceiver() {

    override fun onClickNotification(context : Context? , noti : PushConfig.Notification?) {
        // A null notification or a null uid becomes an empty string, so the extra below is always
        // put, possibly empty.
        val udid = noti?.uid ?: ""
        LogUtil.instance.logWarning(TAG, "app onClickNotification udid = $udid topActivity = ${KalayApplication.topActivity}")
        context?.let {
            var lunchIntent: Intent? = null
            // When some activity is already on top, MainActivity is targeted explicitly instead of
            // the package launch intent.
            lunchIntent = if(KalayApplication.topActivity == null) {
                // 如果底層當前沒有AP ->可以拉起
                it.packageManager.getLaunchIntentForPackage(it.packageName)
            } else {
                Intent(it, MainActivity::class.java)
            }
            // The receiver's context need not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            lunchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val bundle = Bundle()
            // The tapped device's udid travels to the started activity under the "click_udid" key.
            bundle.putString("click_udid", udid)
            lunchIntent?.putExtras(bundle)
            it.startActivity(lunchIntent)
        }
    }

    //當收到server mapping回傳結果
    override fun onKpnsMapping(context: Context?,uid : String, code: String?, version: Int) {
        // A null code fails this check; any code containing "200" as a substring passes, e.g.
        // "200" or "HTTP 200 OK", and only then is the uid recorded as mapped.
        if (code?.contains("200") == true) {
            PushHelper.addKpnsMapping(uid)
        }
    }

    //當收到server mapping sync回傳結果
    override fun onKpnsMappingSync(context: Context?, code: String?, version: Int) {
        if (code?.contains("200") == true) {
            // Setting the flag lets a later onStartSuccess with the same token take the short
            // syncMapping path instead of registering again.
            MmkvUtils.putValue("sp_mapping_sync", true)
            PushHelper.syncMapping()
        }
    }

    //當收到server register回傳結果
    override fun onKpnsRegister(context: Context?, code: String?, version: Int) {

    }

    //當收到server unmapping回傳結果
    override fun onKpnsUnmapping(context: Context?,uid: String, code: String?, version: Int) {
        if (code?.contains("200") == true) {
            PushHelper.removeKpnsMapping(uid)
        }
    }

    /**
     * Start failures are only logged; nothing here retries.
     */
    override fun onStartFailed(context: Context?, pushType: String, errorCode: Int) {
        LogUtil.instance.logError(TAG, " onStartFailed pushType = $pushType errorCode : $errorCode")
    }

    override fun onStartSuccess(context: Context?, pushType: String, token: String) {
        LogUtil.instance.logInfoWithTag(TAG, " onStartSuccess pushType = $pushType")
        // Only pushType "fcm" yields a non-empty bundle; for any other type the bundle stays empty
        // and the register logic below never runs.
        val appBundle = when (pushType) {
            FCM -> {
                "YOUR_KPNS_APP_BUNDLE"
            }
            else -> {
                ""
            }
        }

        if(appBundle.isNotEmpty()) {
            // MMKV access and the ObveVia register calls run on the IO dispatcher, off the
            // caller's thread.
            GlobalScope.launch(Dispatchers.IO) {
                val syncToken = MmkvUtils.getValue("sp_mapping_token","")
                // Example: a start saved token "A" and a later sync reply set the flag; a restart
                // reporting "A" only calls syncMapping, while a new token "B" takes the register
                // branch.
                if(MmkvUtils.getValue("sp_mapping_sync", false) && syncToken == token) {
                    PushHelper.syncMapping()
                } else {
                    // The token is saved and the sync flag cleared before registering. Only
                    // onKpnsMappingSync sets the flag again, so a failed sync still forces a full
                    // re-register on the next start.
                    MmkvUtils.putValue("sp_mapping_token", token)
                    MmkvUtils.putValue("sp_mapping_sync", false)
                    // The stream relay is cleared first: the push relay's sync reply starts the
                    // mapping pass (onKpnsMappingSync), which maps the cameras on both relays.
                    ObveVia.vsaasRegister("YOUR_VSAAS_APP_BUNDLE")
                    ObveVia.vsaasMappingSync(null)
                    ObveVia.kpnsRegister(appBundle)
                    ObveVia.kpnsMappingSync(null)
                }
            }
        }
    }

    override fun onStopFailed(context: Context?, pushType: String, errorCode: Int) {
        LogUtil.instance.logError(TAG, "onStopFailed pushType = $pushType")
    }

    override fun onStopSuccess(context: Context?, pushType: String) {
        LogUtil.instance.logInfoWithTag(TAG, "onStopSuccess pushType = $pushType")
    }

    //當收到server mapping回傳結果
    override fun onVsaasMapping(context: Context?,uid : String, code: String?, version: Int) {
        // Same substring check as the kpns callbacks; a matching reply records the uid through
        // PushHelper.addVsaasMapping.
        if (code?.contains("200") == true) {
            PushHelper.addVsaasMapping(uid)
        }
    }

    //當收到server register回傳結果
    override fun onVsaasRegister(context: Context?, code: String?, version: Int) {

    }

    //當收到server unmapping回傳結果
    override fun onVsaasUnmapping(context: Context?,uid : String, code: String?, version: Int) {
        // A matching reply removes the uid from PushHelper's vsaas mapping records, mirroring
        // onVsaasMapping.
        if (code?.contains("200") == true) {
            PushHelper.removeVsaasMapping(uid)
        }
    }

    companion object {
        private const val TAG = "ObveViaReceiver"
        /**
         * Compared against pushType in onStartSuccess; only this value enables registration.
         */
        private const val FCM = "fcm"
    }
}
