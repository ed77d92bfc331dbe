/*
 * Keeps the device-confirmed sensitivity and a pending one for PlayerViewModel.currentDevice, and
 * exchanges them with the camera through an SDK listener. onActivityCreate registers the listener
 * and, when the device is connected, sends a query. A cmdSetLed reply sets both values and posts
 * them to the UI. sendCmd sends the pending level; a cmdSetMode reply with status 0 commits it,
 * and any other status reverts it. Each request runs in sendJob, which replies cancel, so reaching
 * its 10-second delay end means a timeout; onActivityDestroy unregisters the listener.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.ByteCodec
import app.session.ProtocolConstants
import app.util.LogUtil
import app.util.MmkvUtils
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.tutk.IOTC.KYCamera

class SetMotionDetectViewModel : BaseViewModel() {
    companion object {
        /**
         * LEVEL_0 means detection off; LEVEL_1 is the level used when the switch is turned on and
         * no level was stored for the device.
         */
        private const val LEVEL_0 = 0
        private const val LEVEL_1 = 25
    }

    /**
     * sensitivity is the last value the device confirmed; tempSensitivity is the choice currently
     * shown, and it is what gets sent.
     */
    private var sensitivity = 0
    private var tempSensitivity = 0


    /**
     * postValue is used throughout, which LiveData allows from threads other than the main thread.
     */
    val sensitivityLiveData by lazy { MutableLiveData<Int>() }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, sessionState: Int) {
            // Status events for other devices are ignored, and this one is only logged.
            val currentUdid = PlayerViewModel.currentDevice?.udid ?: return
            if (uid != currentUdid) return

            LogUtil.instance.logInfoWithTag(TAG, "KY_DeviceStatus    KYDeviceState:" + sessionState)
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, len: Int) {
            if (type == ProtocolConstants.cmdSetLed) {
                // ack ：获取灵敏度
                setLoading(false)
                sendJob?.cancel()
                // Reads the level at byte offset 4 of the reply; the value becomes both committed
                // and pending, so an OK right away resends the same level.
                val result = ByteCodec.decodeValueAt(data, 4)
                LogUtil.instance.logInfoWithTag(TAG, "[获取灵敏度]   result:" + result)
                sensitivity = result
                tempSensitivity = result
                sensitivityLiveData.postValue(sensitivity)
            } else if (type == ProtocolConstants.cmdSetMode) {
                setLoading(false)
                sendJob?.cancel()
                val result = ByteCodec.decodeStatus(data)
                LogUtil.instance.logInfoWithTag(
                    TAG,
                    "[设置模式返回]   result:" + result + "    ,tempLevelType:" + result
                )
                // On status 0 the pending level is committed and stored per uid unless it is 0.
                // Example: saving 75 stores 75; a later save of 0 keeps 75 stored, so switching on
                // again restores 75.
                if (result == 0) {
                    sensitivity = tempSensitivity
                    if (sensitivity != LEVEL_0) MmkvUtils.putValue("sp_device_sensitivity$uid", sensitivity)
                    showToastResource(R.string.toast_setting_successed)
                } else {
                    // On failure the pending level is rolled back and reposted so the checkmarks
                    // and switch redraw.
                    tempSensitivity = sensitivity
                    sensitivityLiveData.postValue(sensitivity)
                    showToastResource(R.string.toast_setting_failed)
                }
            }
        }
    }

    var sendJob: Job? = null
        private set

    fun sendCmd() {
        // Cancelling first keeps only one timeout running.
        sendJob?.cancel()
        sendJob = viewModelScope.launch(Dispatchers.Main) {
            LogUtil.instance.logInfoWithTag(
                TAG,
                "[sendCmd]   ----tempSensitivity:" + tempSensitivity + "  ,mSensitivity:" + sensitivity
            )
            setLoading(true)
            // With no current device or camera nothing is sent, but the timeout still runs and
            // reports failure after 10 seconds.
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                ProtocolConstants.cmdSetChannel,
                ProtocolConstants.ByteFieldEncoder.encode(
                    0,
                    tempSensitivity
                )
            )
            // the ack cancels this job; reaching the end means no reply arrived
            delay(10000L)
            setLoading(false)
            showToastResource(R.string.toast_setting_failed)
            tempSensitivity = sensitivity
            sensitivityLiveData.postValue(sensitivity)
        }
    }

    /**
     * Only changes what is shown and what OK will send.
     */
    fun updateTempSensitivity(level: Int) {
        tempSensitivity = level
        sensitivityLiveData.postValue(tempSensitivity)
    }

    /**
     * Turning on restores this device's stored level, defaulting to 25; turning off sets 0, which
     * the observer shows as the switch off.
     */
    fun applySwitch(isChecked: Boolean) {
        LogUtil.instance.logInfoWithTag(TAG, "[sendCmd]  switch: " + isChecked)
        if (isChecked) {
            updateTempSensitivity(
                MmkvUtils.getValue(
                    "sp_device_sensitivity${PlayerViewModel.currentDevice?.udid}",
                    LEVEL_1
                )
            )
        } else {
            updateTempSensitivity(LEVEL_0)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        // The query is sent only in the connected state; this timeout just clears loading and,
        // unlike sendCmd, reports no failure.
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            sendJob = viewModelScope.launch(Dispatchers.Main) {
                LogUtil.instance.logInfoWithTag(TAG, "[sendCmd]   ")
                setLoading(true)
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    ProtocolConstants.cmdSetPower,
                    ProtocolConstants.ByteFieldCodec.encode(
                        0
                    )
                )
                delay(10000L)
                setLoading(false)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Pairs with the registration in onActivityCreate so replies stop reaching this view
        // model.
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
