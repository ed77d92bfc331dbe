/*
 * Keeps a camera's recording mode in step between the settings screen and the device held in
 * PlayerViewModel.currentDevice. On activity creation it registers an SDK listener and, if the
 * device is connected, sends a query. The listener's replies set the confirmed and pending modes
 * and post them to resultLiveData. The screen changes only the pending mode, and sendCmd sends it
 * with a ten-second timeout that rolls the screen back unless a reply cancels it first.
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

/**
 * Holds the recording mode of PlayerViewModel.currentDevice. recordType is the last value the
 * device confirmed, and pendingRecordType is the pending value chosen on screen.
 */
class RecordingSettingViewModel : BaseViewModel() {
    // --- State ---
    private var recordType = 0 //当前录像设置
    /**
     * Mode chosen on screen but not yet confirmed; each failure or timeout resets it to
     * recordType.
     */
    private var pendingRecordType = 0

    // --- LiveData ---
    val resultLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    // 记录命令Job
    var sendCmdJob: Job? = null
        /**
         * Holds whichever query or set job is running so a device reply can cancel its timeout;
         * only this class replaces it.
         */
        private set

    // --- 监听器 ---
    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(
            uid: String,
            kyDeviceStatus: Int,
            kyDeviceState: Int
        ) {
            // 只处理当前设备回调
            if (uid != PlayerViewModel.currentDevice?.udid) return

            LogUtil.debug(tag, "KY_DeviceStatus    KYDeviceState:$kyDeviceState")
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            ioType: Int,
            data: ByteArray,
            dataSize: Int
        ) {
            // Query reply: the mode is read from byte offset 4 of the payload and becomes both
            // confirmed and pending before being posted.
            if (ioType == ProtocolConstants.cmdGetInfo) { //获取录像模式
                loading = false
                // Cancelling here stops the running ten-second timeout from later showing a
                // failure; the set reply below does the same.
                sendCmdJob?.cancel()
                recordType = ByteCodec.decodeByteAt(data, 4)
                pendingRecordType = recordType
                // Zero is never saved, so the stored value keeps the last non-zero mode; for
                // example, a device reporting 0 after 3 was saved leaves 3 for
                // updateRecordingSwitch(true) to restore.
                if (recordType != 0) {
                    MmkvUtils.putValue("sp_device_recording" + PlayerViewModel.currentDevice?.udid, recordType)
                }
                LogUtil.debug(tag, "[获取录像模式]   result:$recordType")
                resultLiveData.postValue(recordType)

            } else if (ioType == ProtocolConstants.cmdSetPassword) { //设置录像模式返回
                loading = false
                sendCmdJob?.cancel()
                val value = ByteCodec.readResult(data)
                LogUtil.debug(tag, "[设置模式返回]   result:$value    ,tempLevelType:$value   ,tempSensitivity:$pendingRecordType")
                // A result of 0 counts as success: pending becomes confirmed, and nothing is
                // posted because the screen already shows that value.
                if (value == 0) {
                    recordType = pendingRecordType
                    if (recordType != 0) {
                        MmkvUtils.putValue("sp_device_recording" + uid, recordType)
                    }
                    showToastResource(R.string.toast_setting_successed)
                } else {
                    // Any other result rolls pending back and reposts the confirmed mode so the
                    // screen reverts.
                    pendingRecordType = recordType
                    showToastResource(R.string.toast_setting_failed)
                    resultLiveData.postValue(recordType)
                }
            }
        }
    }

    /*** --------------------------发送命令  ---------------------------*/
    //发送设定命令
    fun sendCmd() {
        // Cancelling first keeps only one timeout running when the user sends again quickly.
        sendCmdJob?.cancel()
        sendCmdJob = viewModelScope.launch(Dispatchers.Main) {
            LogUtil.debug(tag, "[sendCmd]   ----tempSensitivity:$pendingRecordType   ,recordType:$recordType")
            loading = true
            PlayerViewModel.currentDevice?.camera?.apply {
                //设定录像模式
                KY_SendIOCtrlToChannel(
                    ProtocolConstants.cmdSetSsid,
                    ProtocolConstants.DualIntEncoder.encode(0, pendingRecordType)
                )
            }
            // If no set reply cancels the job within ten seconds, the attempt counts as failed and
            // the screen reverts to the confirmed mode.
            delay(10000)
            loading = false
            showToastResource(R.string.toast_setting_failed)
            pendingRecordType = recordType
            resultLiveData.postValue(recordType)
        }
    }

    /*** --------------------------页面操作 ---------------------------*/
    //更新录像设置
    fun updateRecordType(level: Int) {
        // Only the pending mode changes here; nothing reaches the device until sendCmd runs.
        pendingRecordType = level
        resultLiveData.postValue(pendingRecordType)
    }

    //切换录像开关
    fun updateRecordingSwitch(status: Boolean) {
        LogUtil.debug(tag, "[sendCmd]  switch: $status")
        // 开启时读取保存的录像模式，关闭时为0
        if (status) {
            // The restored value is only pending, so sendCmd must still be called for the device
            // to change.
            updateRecordType(
                MmkvUtils.getValue(
                    "sp_device_recording" + PlayerViewModel.currentDevice?.udid,
                    2 //默认开启有录像
                )
            )
        } else {
            updateRecordType(0)
        }
    }
    /*** --------------------------Activity 生命周期或其他 ---------------------------*/
    override fun onActivityCreate() {
        super.onActivityCreate()
        // Registered before the query below is sent so that its reply reaches the listener.
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)

        // 状态为2时获取录像模式
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            // Unlike sendCmd, this timeout only clears loading and shows no failure; it is kept in
            // sendCmdJob so the query reply can cancel it.
            sendCmdJob = viewModelScope.launch(Dispatchers.Main) {
                LogUtil.debug(tag, "[sendCmd]   ")
                loading = true
                PlayerViewModel.currentDevice?.camera?.apply {
                    //启动获取录像状态
                    KY_SendIOCtrlToChannel(
                        ProtocolConstants.cmdGetStatus,
                        ProtocolConstants.ByteFieldCodec.encode(0)
                    )
                }
                delay(10000)
                loading = false
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    companion object
}
