/*
 * Keeps the confirmed and pending display mode for the current device and exchanges it through a
 * KY SDK listener. onActivityCreate registers the listener and, if the device reports connected,
 * sends cmdSetTimer. The cmdGetTimer reply sets both mode and pendingMode and posts the value.
 * sendModeCmd sends pendingMode as cmdSetSchedule, and a cmdGetSchedule reply either commits it or
 * rolls it back. Both requests run in job, and a reply cancels it before its ten-second wait ends.
 * onActivityDestroy unregisters the listener.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.session.ProtocolConstants
import app.util.LogUtil
import com.tutk.IOTC.KYCamera

class SetVideoModeViewModel : BaseViewModel() {

    /**
     * mode is the last value the device confirmed, while pendingMode is the user's uncommitted
     * choice and falls back to mode on failure.
     */
    private var mode = 0

    val modeLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, value: Int, state: Int) {
            // Status events for any other uid return early, and the current device's status is
            // only logged.
            if (uid != PlayerViewModel.currentDevice?.udid) return
            LogUtil.log(tag, "KY_DeviceStatus    KYDeviceState:${state}")
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            ioType: Int,
            data: ByteArray,
            dataSize: Int
        ) {
            if (ioType == ProtocolConstants.cmdGetTimer) {
                setLoading(false)
                // Cancelling job here stops the waiting coroutine before its own setLoading(false)
                // and, on the set path, its failure toast.
                job?.cancel()
                // pendingMode is reset to the decoded value, so an OK with no row tapped resends
                // the device's own mode.
                mode = ProtocolConstants.ByteFieldCodec.decodeByteAt4(data)
                pendingMode = mode
                LogUtil.log(tag, "[获取模式返回]   result:${mode}")
                modeLiveData.postValue(mode)
            } else if (ioType == ProtocolConstants.cmdGetSchedule) {
                setLoading(false)
                job?.cancel()
                val success = ProtocolConstants.StatusCodec.decodeSuccess(data)
                LogUtil.log(tag, "[设置模式返回]   result:${success}    ,tempLevelType:${pendingMode}")
                // Success posts nothing because setPendingMode already showed the choice. Failure
                // example: with mode 1 and pending 3, pendingMode returns to 1 and posting 1 moves
                // the check back to flip.
                if(success){
                    mode = pendingMode
                    showToastResource(R.string.toast_setting_successed)
                }else{
                    pendingMode = mode
                    modeLiveData.postValue(mode)
                    showToastResource(R.string.toast_setting_failed)
                }
            }
        }

    }

    var job: Job? = null
        private set
    private var pendingMode: Int = 0


    fun sendModeCmd() {
        // Cancelling any earlier job makes a second OK restart the ten-second window instead of
        // running two timers.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.Main) {
            LogUtil.log(tag, "[sendCmd]   sendModeCmd   tempLevelType:${pendingMode}")
            setLoading(true)
            // With no current device or camera, the send is skipped but the wait still runs and
            // ends in the failure toast.
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                ProtocolConstants.cmdSetSchedule,
                ProtocolConstants.StatusCodec.encode(0, pendingMode)
            )
            // No reply within the timeout counts as a failure; a reply cancels this job.
            delay(10000L)
            setLoading(false)
            showToastResource(R.string.toast_setting_failed)
        }
    }

    /**
     * Assigning value rather than posting means this must run on the main thread, as the
     * activity's click handlers do.
     */
    fun setPendingMode(levelType: Int) {
        pendingMode = levelType
        modeLiveData.value = levelType
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        // Only a connected device is queried. Otherwise nothing is posted, so no check image shows
        // until a row is tapped.
        if(PlayerViewModel.currentDevice?.attempts==KYCamera.KY_STATE_CONNECTED){
            job = viewModelScope.launch(Dispatchers.Main) {
                LogUtil.log(tag, "[sendCmd]   ")
                setLoading(true)
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    ProtocolConstants.cmdSetTimer,
                    ProtocolConstants.ByteFieldCodec.encode(0)
                )
                // Unlike the set path, a missing reply here only clears loading, with no toast,
                // and mode keeps its initial 0.
                delay(10000L)
                setLoading(false)
            }
        }else{
            LogUtil.log(tag, "deviceInfo   offline   ")
        }

    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // After this call, replies arriving later no longer reach this view model.
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
