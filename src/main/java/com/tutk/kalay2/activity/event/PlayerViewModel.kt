/*
 * Holds the player's device and profile in companion fields shared by the other screens. It relays
 * camera status callbacks and an auto-hide timer to observers as null LiveData posts.
 * onActivityCreate registers the SDK listener on the current device's camera, so initDevice must
 * run first for the listener to attach. releaseResources unregisters it and releases EventHelper.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.CameraConfig
import app.camera.DeviceHelper
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.pribemex2.api.bean.ProfileObj
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.profile.ProfileHelp
import app.util.LogUtil

class PlayerViewModel : BaseViewModel() {

    var delayHideJob: Job? = null
    val hideSignal by lazy { MutableLiveData<String>() }
    val deviceStatusSignal by lazy { MutableLiveData<String>() }

    fun releaseResources() {
        LogUtil.instance.logWarning(tag, "release   ----")

        currentDevice?.getCamera()?.KY_unRegisterSDKListener(sdkListener)
        EventHelper.instance.release()
    }

    fun startDelayHide(extend: Boolean) {
        if (extend) {
            delayHideJob?.cancel()
            // Each true call cancels the pending timer and starts a fresh 5-second wait, so
            // repeated calls push the hide back. False only cancels.
            delayHideJob = viewModelScope.launch(Dispatchers.Main) {
                delay(5000L)
                hideSignal.postValue(null)
            }
        } else {
            delayHideJob?.cancel()
        }
    }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, status: Int, code: Int) {
            deviceStatusSignal.postValue(null)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        currentDevice?.getCamera()?.KY_registerSDKListener(sdkListener)
        EventHelper.instance.initAnchor()
    }

    companion object {
        var currentDevice: CameraConfig? = null
        var currentProfile: ProfileObj? = null
        var listMode = 2
        var playType = 1

        /**
         * The profile is looked up by the value TK_getCertKey returns for this udid.
         */
        fun initDevice(udid: String) {
            currentDevice = DeviceHelper.getDevice(udid)
            currentProfile = ProfileHelp.getProfile(KYCamera.TK_getCertKey(udid))
        }
    }
}
