/*
 * Reads and sets a device's stream quality over the camera's IO-control channel. On activity
 * creation it registers sdkListener and, if the device state matches connected, sends a query.
 * sendQualityCmd sends the value held in selectedQuality. Both sends keep a loading state for up
 * to ten seconds through qualityJob. Replies reach sdkListener, which cancels that job, ends
 * loading and updates qualityLiveData. onActivityDestroy unregisters the listener that
 * onActivityCreate registered.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.ProtocolConstants
import app.session.ProtocolConstants.ByteFieldCodec
import app.session.ProtocolConstants.StatusCodec
import app.util.LogUtil
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.tutk.IOTC.KYCamera

class SetStreamCtrlViewModel : BaseViewModel() {

    companion object

    /**
     * currentQuality is the last value the device reported or accepted; a failed set restores it
     * to the UI. selectedQuality is the user's pick and becomes current only on a successful set
     * reply.
     */
    private var currentQuality = 0
    private var selectedQuality = 0

    /**
     * Holds the timeout coroutine of the latest query or set, so a reply can cancel it before its
     * delayed steps run.
     */
    var qualityJob: Job? = null
        private set
    val qualityLiveData by lazy { MutableLiveData<Int>() }

    fun sendQualityCmd() {
        qualityJob = viewModelScope.launch(Dispatchers.Main) {
            LogUtil.debugInfo(tag, "[sendCmd]   setQuality")
            setLoading(true)
            // With no current device or camera nothing is sent, but the wait still runs and ends
            // in the failure toast.
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                ProtocolConstants.cmdReboot, StatusCodec.encode(0, selectedQuality)
            )
            // Reaching this point means no reply arrived in time
            delay(10000L)
            setLoading(false)
            showToastResource(R.string.toast_setting_failed)
        }
    }

    fun setSelectedQuality(quality: Int) {
        selectedQuality = quality
        // setValue must run on the main thread; the listener below uses postValue instead.
        qualityLiveData.value = selectedQuality
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)

        // When the state does not match, no query is sent and loading is never turned on.
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            // Query the current quality; the loading state ends on reply or timeout
            qualityJob = viewModelScope.launch(Dispatchers.Main) {
                LogUtil.debugInfo(tag, "[sendCmd]   ")
                setLoading(true)
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    ProtocolConstants.cmdUpgradeStart, ByteFieldCodec.encode(0)
                )
                delay(10000L)
                setLoading(false)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    private val sdkListener: KY_SDKListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, KYDeviceState: Int) {
            // Events from other devices are ignored; this callback only logs.
            if (uid != PlayerViewModel.currentDevice?.udid) {
                return
            }
            LogUtil.debugInfo(tag, "KY_DeviceStatus    KYDeviceState:$KYDeviceState")
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, channel: Int) {
            if (type == ProtocolConstants.cmdUpgradeData) {
                setLoading(false)
                // Cancelling stops the pending delay, so its later setLoading(false) and, for a
                // set, its failure toast never run.
                qualityJob?.cancel()
                currentQuality = ByteFieldCodec.decodeByteAt4(data)
                LogUtil.debugInfo(tag, "[获取清晰度返回]   result:$currentQuality")
                qualityLiveData.postValue(currentQuality)
            } else if (type == ProtocolConstants.cmdReset) {
                setLoading(false)
                qualityJob?.cancel()
                // Example: current is 1 and the user picks 2, so the LiveData shows 2. If the
                // device rejects it, 1 is posted back. If it accepts, current becomes 2 and the
                // LiveData stays at 2.
                val result = StatusCodec.decodeSuccess(data)
                LogUtil.debugInfo(tag, "[设置清晰度返回]   result:$result")
                if (result) {
                    currentQuality = selectedQuality
                    showToastResource(R.string.toast_setting_successed)
                } else {
                    qualityLiveData.postValue(currentQuality)
                    showToastResource(R.string.toast_setting_failed)
                }
            }
        }
    }
}
