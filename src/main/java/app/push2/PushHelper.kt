/*
 * Keeps this app's push registrations with the ObveVia push service in step with the user's
 * cameras. Two JSON objects in AppPreferences, keyed by udid with the time each was added, hold
 * the KPNS and VSaaS mapping lists; the add and remove functions edit them. startPush and stopPush
 * set up or tear down the service on background coroutines. syncMapping maps every owned and
 * shared camera, then unmaps any stored key that DeviceHelper no longer contains, and runs the
 * caller's block last.
 */
package app.push2

import android.app.Activity
import api.livedata.NotificationActivityChecker
import app.camera.DeviceHelper
import com.tutk.p2p.utils.AppPreferences
import app.util.MmkvUtils
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.base.KalayApplication
import com.tutk.obvevia.PushConfig
import com.tutk.obvevia.ObveVia
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object PushHelper {
    /**
     * Serializes syncMapping runs, which launch on the IO dispatcher and could otherwise overlap.
     */
    private val lock = Object()

    /**
     * An empty stored string starts a fresh object; adding a udid that is already present just
     * overwrites its timestamp.
     */
    fun addKpnsMapping(udid: String) {
        val set = AppPreferences.getString("sp_kpns_mapping_list", "")
        val jsonObject = if (set.isEmpty()) {
            JSONObject()
        } else {
            JSONObject(set)
        }
        jsonObject.put(udid, System.currentTimeMillis())
        AppPreferences.putValue("sp_kpns_mapping_list", jsonObject.toString())
    }

    fun addVsaasMapping(udid: String) {
        val set = AppPreferences.getString("sp_vsaas_mapping_list", "")
        val jsonObject = if (set.isEmpty()) {
            JSONObject()
        } else {
            JSONObject(set)
        }
        jsonObject.put(udid, System.currentTimeMillis())
        AppPreferences.putValue("sp_vsaas_mapping_list", jsonObject.toString())
    }

    fun isPushAllowed(activity: Activity): Boolean {
        return NotificationActivityChecker.isNotificationActivity(activity)
    }

    /**
     * Nothing stored means nothing to remove; removing an absent udid leaves the JSON unchanged
     * but still writes it back.
     */
    fun removeKpnsMapping(udid: String) {
        val set = AppPreferences.getString("sp_kpns_mapping_list", "")
        if (set.isEmpty()) {
            return
        }
        val jsonObject = JSONObject(set)
        jsonObject.remove(udid)
        AppPreferences.putValue("sp_kpns_mapping_list", jsonObject.toString())
    }

    fun removeVsaasMapping(udid: String) {
        val set = AppPreferences.getString("sp_vsaas_mapping_list", "")
        if (set.isEmpty()) {
            return
        }
        val jsonObject = JSONObject(set)
        jsonObject.remove(udid)
        AppPreferences.putValue("sp_vsaas_mapping_list", jsonObject.toString())
    }

    fun setPrivacyReady(ready: Boolean) {
        ObveVia.setPrivacyReady(KalayApplication.application, ready)
    }

    @Synchronized
    fun startPush() {
        // @Synchronized covers only the launch; the ObveVia setup runs later on
        // Dispatchers.Default, where init comes before the FCM config and startPush.
        GlobalScope.launch(Dispatchers.Default) {
            ObveVia.openLog(true)
            ObveVia.init()
            ObveVia.setFcmConfig(
                PushConfig.FcmConfig(
                    R.mipmap.ic_push,
                    R.color.white,
                    true
                )
            )
            ObveVia.startPush()
        }
    }

    fun stopPush() {
        GlobalScope.launch(Dispatchers.Default) {
            ObveVia.stopPush()
            // union merges the owned and shared lists into a set, so equal entries are unmapped
            // once, each by its TK_getUid20 id.
            DeviceHelper.getDeviceList().union(DeviceHelper.getDevicesSharedToMe()).forEach {
                ObveVia.kpnsUnmapping(KYCamera.TK_getUid20(it.udid))
            }
        }
    }

    /** A push for a camera that is not on the account: only that camera's mapping is removed. */
    fun unmapDevice(uid: String) {
        GlobalScope.launch(Dispatchers.IO) {
            ObveVia.kpnsUnmapping(KYCamera.TK_getUid20(uid))
        }
    }

    /**
     * After the device lists were loaded: maps new cameras and unmaps removed ones, while push is
     * on and the relay has this app instance (the first sync after registering maps them too).
     */
    fun onDevicesChanged() {
        // Push defaults to on when the flag was never stored, but mapping sync defaults to off, so
        // nothing runs until it has been set true.
        if (MmkvUtils.getValue("sp_open_push", true) && MmkvUtils.getValue("sp_mapping_sync", false)) {
            syncMapping()
        }
    }

    fun syncMapping(block: () -> Unit = {}) {
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(lock) {
                val devices = DeviceHelper.getDeviceList().union(DeviceHelper.getDevicesSharedToMe())
                val appName = KalayApplication.application.getString(R.string.text_app_name)
                devices.forEach {
                    val dUid20 = KYCamera.TK_getUid20(it.udid)
                    ObveVia.kpnsMapping(dUid20, appName, it.displayName)
                    // Cloud-enabled cameras also get a VSaaS mapping with a live stream URL built
                    // from their udid and stoken.
                    if (it.cloudEnabled) {
                        ObveVia.vsaasMapping(
                            dUid20,
                            "https://stream.example/vsaas/api/v1/stream/stream_url/${it.udid}?stoken=${it.stoken}&starttime=live&protocol=tutk"
                        )
                    }
                }
                val kpnsMappingListString =
                    AppPreferences.getString("sp_kpns_mapping_list", "")
                if (kpnsMappingListString.isNotEmpty()) {
                    JSONObject(kpnsMappingListString).keys().forEach {
                        // Each stored key that DeviceHelper.containsDevice rejects is unmapped
                        // using that key directly; the stored list itself is not changed here.
                        if (!DeviceHelper.containsDevice(it)) {
                            ObveVia.kpnsUnmapping(it)
                        }
                    }
                }
                val vsaasMappingListString =
                    AppPreferences.getString("sp_vsaas_mapping_list", "")
                if (vsaasMappingListString.isNotEmpty()) {
                    JSONObject(vsaasMappingListString).keys().forEach {
                        if (!DeviceHelper.containsDevice(it)) {
                            ObveVia.vsaasUnmapping(it)
                        }
                    }
                }
                // block runs on the IO thread while the lock is still held, after every mapping
                // and unmapping call has been issued.
                block()
            }
        }

    }
}
