/*
 * Exposes LiveData for the home screen and listens on ListenerHub while the activity exists. On a
 * refresh it posts null to udidLiveData. When a disconnect report carries a newer profile version,
 * it fetches that profile, sets the device's cloud flag and calls createEventListLive. Only after
 * the fetch does it announce the device as connected through ListenerHub.
 */
package com.tutk.kalay2.activity.home

import androidx.lifecycle.MutableLiveData
import app.camera.DeviceHelper
import app.profile.ProfileHelp
import app.util.LogUtil
import com.tutk.kalay2.base.BaseViewModel
import ui.common.ListenerHub

class HomeViewModel : BaseViewModel() {

    val cloudPermissionLiveData by lazy {
        MutableLiveData<Boolean>()
    }


    val udidLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        ListenerHub.addListener(eventListener)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ListenerHub.removeListener(eventListener)
    }

    /**
     * Returns a negative, zero or positive value. For example, "1.10" against "1.9" is positive,
     * since 10 and 9 are compared as numbers. "1.2" against "1.2.0" is negative, because the
     * missing part becomes "", which sorts before "0" as a string.
     */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.')
        val y = b.split('.')
        for (i in 0 until maxOf(x.size, y.size)) {
            val p = x.getOrElse(i) { "" }
            val q = y.getOrElse(i) { "" }
            val n = p.toLongOrNull()
            val m = q.toLongOrNull()
            val c = if (n != null && m != null) n.compareTo(m) else p.compareTo(q)
            if (c != 0) return c
        }
        return 0
    }

    private val eventListener = object : ListenerHub.Listener {

        override fun onRefreshed() {
            udidLiveData.postValue(null)
        }

        override fun onDisconnected(udid: String, certKey: String, profileVer: String) {
            LogUtil.d(tag, "[onProfileCommand]  uid = $udid certKey = $certKey fwVer = $profileVer")
            // The profile is fetched only when the received version sorts after the stored one for
            // certKey. Dot-separated numeric parts are compared as numbers, others as strings.
            if (compareVersions(profileVer, ProfileHelp.getProfileVersion(certKey)) <= 0) return

            repository.getProfile(certKey, profileVer
            ) { profileObj ->
                DeviceHelper.getDevice(udid)?.let { device ->
                    device.cloudEnabled =
                        ProfileHelp.hasLiveviewFlag("cloud_event", profileObj)
                    val deviceUdid = device.udid
                    val deviceType = "deviceType=${device.deviceType},ota=${device.otaVersion}," +
                            "cloud=${if (device.cloudEnabled) 1 else 0}"
                    repository.createEventListLive(
                        deviceUdid,
                        deviceType,
                        device.displayName,
                        device.devicePassword,
                        device.authKey
                    )
                }
                // This runs inside the getProfile callback but outside let, so it fires even when
                // no device is found for udid.
                ListenerHub.notifyConnected(udid, certKey, profileVer)
            }
        }


    }

}
