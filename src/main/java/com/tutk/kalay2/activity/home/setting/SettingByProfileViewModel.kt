/*
 * Keeps a settings screen's view of the current player device: its profile and whether it is
 * connected. onActivityCreate registers profileListener with ListenerHub and, for a non-persistent
 * device, loads the profile by cert key, registers deviceListener on its camera and reconnects
 * when needed. Both listeners then update the state, and they drop events whose udid is not
 * PlayerViewModel.currentDevice's. onActivityDestroy must follow, to remove both listeners, clear
 * profile and disconnect unless keepConnection is set.
 */
package com.tutk.kalay2.activity.home.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.DeviceHelper
import app.profile.ProfileHelp
import app.util.LogUtil
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.api.bean.ProfileObj
import com.tutk.kalay2.base.BaseViewModel
import ui.common.ListenerHub

class SettingByProfileViewModel : BaseViewModel() {

    /**
     * Null until the device's profile is loaded, and set back to null in onActivityDestroy.
     */
    var profile: ProfileObj? = null
    val connectedState by lazy { MutableLiveData<Boolean>() }
    val sharedDeviceState by lazy { MutableLiveData<Boolean>() }
    /**
     * Read only in onActivityDestroy: when true, the device stays connected after this screen
     * closes.
     */
    var keepConnection = false

    private val profileListener = object : ListenerHub.Listener {
        override fun onConnected(udid: String, certKey: String, profileVer: String) {
            if (udid != PlayerViewModel.currentDevice?.udid) {
                return
            }
            profile = ProfileHelp.getProfile(certKey)
            // postValue lets this callback update the LiveData from any thread; the value is true
            // only if the device is in the connected state right now.
            connectedState.postValue(PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED)
        }
    }


    override fun onActivityCreate() {
        super.onActivityCreate()
        ListenerHub.addListener(profileListener)
        PlayerViewModel.currentDevice?.run {
            // A persistent device gets no profile load, no listener and no reconnect; only
            // sharedDeviceState is raised.
            if (this.persistent) {
                sharedDeviceState.value = true
                return
            }
            profile = ProfileHelp.getProfile(KYCamera.TK_getCertKey(this.udid))
            camera.KY_registerSDKListener(deviceListener)
            connectedState.value = attempts == KYCamera.KY_STATE_CONNECTED
            LogUtil.logInfoWithTag(tag, "onActivityCreate    udid:$udid    ,it.state:${attempts}")
            if (attempts != KYCamera.KY_STATE_CONNECTED) {
                // Not connected yet: reconnect the device
                setLoading(true)
                DeviceHelper.disconnectDevice(udid)
                // The loading state set above is cleared only by deviceListener, on state 2 or a
                // failure state; connectDevice is given viewModelScope.
                DeviceHelper.connectDevice(udid, viewModelScope)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ListenerHub.removeListener(profileListener)
        profile = null
        // Does not check persistent, so a persistent device is also disconnected here unless
        // keepConnection is true.
        PlayerViewModel.currentDevice?.run {
            camera.KY_unRegisterSDKListener(deviceListener)
            if (!keepConnection) {
                DeviceHelper.disconnectDevice(udid)
            }
        }
    }

    private val deviceListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, i: Int, KYDeviceState: Int) {
            if (uid != PlayerViewModel.currentDevice?.udid) {
                return
            }
            LogUtil.logInfoWithTag(tag, "KY_DeviceStatus    KYDeviceState:$KYDeviceState")
            // State 1 changes nothing, state 2 clears loading and reports connected, and any other
            // state clears loading and reports disconnected, except as noted below.
            when (KYDeviceState) {
                1 -> {}

                2 -> {
                    setLoading(false)
                    connectedState.postValue(true)
                }

                else -> {
                    // State 8 only counts as a failure while in the upcast state
                    if (!DeviceHelper.isUpcastState() && KYDeviceState == 8) {
                        return
                    }
                    setLoading(false)
                    connectedState.postValue(false)
                }
            }
        }
    }
}
