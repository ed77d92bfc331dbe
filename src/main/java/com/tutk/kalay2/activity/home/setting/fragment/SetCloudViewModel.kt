/*
 * Keeps the device's cloud on/off setting in step with a switch by exchanging IO control messages
 * with the current camera. On create it registers a listener and, if the device is connected,
 * sends a 0x8012 query; the 0x8013 reply sets both the stored and the pending state. The switch
 * only edits the pending value until sendCmd sends it with 0x8010, and the 0x8011 reply then
 * commits it or rolls it back. Each send runs a ten-second job that the matching reply cancels.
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
import app.session.ByteCodec
import app.session.ProtocolConstants
import app.util.LogUtil
import com.tutk.IOTC.KYCamera

class SetCloudViewModel : BaseViewModel() {
    val switchState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * Last state the device reported or accepted. 1 shows the switch on; any other value shows it
     * off.
     */
    private var storageState = 0
    private var pendingCloudState = 0
    var sendJob: Job? = null
    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            sendJob = viewModelScope.launch(Dispatchers.Main) {
                LogUtil.instance.logInfoWithTag(logTag,
                    "[sendCmd]   ")
                setLoading(true)
                PlayerViewModel.currentDevice?.let {
                    it.camera?.KY_SendIOCtrlToChannel(0x8012,
                        ProtocolConstants.Int4Encoder.encode(0))
                }
                // If no reply arrives within ten seconds, the spinner is hidden with no toast, and
                // the switch keeps whatever it showed.
                delay(10000)
                setLoading(false)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, type: Int, state: Int) {
            if (uid != PlayerViewModel.currentDevice?.udid) return
            LogUtil.instance.logInfoWithTag(logTag, "KY_DeviceStatus    KYDeviceState:$state")
        }

        /**
         *  KY_DidReceiveIOCtrlWithUid: 接收来自设备端的IO消息
         */
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, ioType: Int, data: ByteArray, dataSize: Int) {
            when (ioType) {
                0x8011 -> {
                    setLoading(false)
                    sendJob?.cancel()
                    val result = ProtocolConstants.IntPairCodec.decodeSecond(data)
                    LogUtil.instance.logInfoWithTag(logTag, "[设置模式返回]   result:$result    ,tempLevelType:$result")
                    // Result 0 commits the sent value. Any other result, for example 3, puts
                    // pendingCloudState back to storageState and reverts the switch.
                    if (result == 0) {
                        storageState = pendingCloudState
                        showToastResource(R.string.toast_setting_successed)
                    } else {
                        pendingCloudState = storageState
                        switchState.postValue(storageState == 1)
                        showToastResource(R.string.toast_setting_failed)
                    }
                }

                0x8013 -> {
                    setLoading(false)
                    sendJob?.cancel()
                    // The query reply resets both values, which drops any edit that has not been
                    // sent.
                    storageState = ByteCodec.decodeInt(data, 4)
                    pendingCloudState = storageState
                    LogUtil.instance.logInfoWithTag(logTag, "[获取云存储状态]   result:$storageState")
                    switchState.postValue(storageState == 1)
                }
            }
        }

    }

    fun setCloudEnabled(enabled: Boolean) {
        // pendingCloudState holds the pending value (1 on, 0 off) until the device confirms it;
        // storageState holds the last value the device reported or accepted.
        pendingCloudState = if (enabled) 1 else 0
        switchState.postValue(pendingCloudState == 1)
    }

    fun sendCmd() {
        // A new send cancels any earlier job, so only one timeout is running.
        sendJob?.cancel()
        sendJob = viewModelScope.launch(Dispatchers.Main) {
            LogUtil.instance.logInfoWithTag(logTag, "[sendCmd]   ----tempSensitivity:$pendingCloudState")
            setLoading(true)
            PlayerViewModel.currentDevice?.let {
                it.camera?.KY_SendIOCtrlToChannel(0x8010,
                    ProtocolConstants.IntPairCodec.encode(0, pendingCloudState))
            }

            // Reached only if no 0x8011 or 0x8013 reply cancelled the job within ten seconds. The
            // send then counts as failed, and the switch reverts to storageState.
            delay(10000)
            //超时启动
            setLoading(false)
            showToastResource(R.string.toast_setting_failed)
            pendingCloudState = storageState
            switchState.postValue(storageState == 1)
        }
    }

}
