/*
 * Checks a password change typed by the user, sends it to the camera of
 * PlayerViewModel.currentDevice as an IO control request, and waits up to ten seconds for the
 * reply. The delay in passwordJob serves as the timeout. sdkListener cancels that job when an
 * IOTYPE_USER_IPCAM_CONTROL_RESP arrives, so a reply within ten seconds suppresses the timeout
 * message. newPassword carries the requested value from changePassword into that callback.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.viewModelScope
import app.camera.DeviceHelper
import app.session.ProtocolConstants
import app.util.LogUtil
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SetPasswordViewModel : BaseViewModel() {

    /**
     * Holds the value for the listener, which gets only a success flag from decodeOff.
     */
    private var newPassword = ""
    var passwordJob: Job? = null
        private set

    /**
     * Checks stop at the first failure, each with its own toast, in this order: old password,
     * empty new password, mismatch with the confirmation, then a length from 8 to 20 inclusive. So
     * 7 characters fail and 20 pass.
     */
    fun changePassword(oldPwd: String, newPwd: String, confirmPwd: String) {
        val device = PlayerViewModel.currentDevice ?: return

        // 检查旧密码是否正确
        if (oldPwd != device.devicePassword) {
            showToastResource(R.string.toast_old_pwd_error)
            return
        }

        if (newPwd.isEmpty()) {
            showToastResource(R.string.toast_enter_new_pwd)
            return
        }

        if (newPwd != confirmPwd) {
            showToastResource(R.string.toast_new_pwd_not_match)
            return
        }

        if (newPwd.length < 8 || newPwd.length > 20) {
            showToastResource(R.string.text_change_pwd_note)
            return
        }

        newPassword = newPwd
        setLoading(true)

        // If no response arrives, the delay completes and the failure toast shows. A response
        // cancels the job during the delay, which skips these lines.
        passwordJob = viewModelScope.launch(Dispatchers.Main) {
            LogUtil.logInfoWithTag(tag, "[sendCmd]   IOTYPE_USER_IPCAM_SETPASSWORD_REQ")
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                ProtocolConstants.IOTYPE_USER_IPCAM_CONTROL_REQ,
                ProtocolConstants.PasswordChangeEncoder.encode(oldPwd, newPwd)
            )
            // 10 秒内未收到回调则视为超时
            delay(10000)
            setLoading(false)
            showToastResource(R.string.toast_setting_failed)
            LogUtil.logInfoWithTag(tag, "[修改密码超时]   失败")
        }
    }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, status: Int) {
            if (uid != PlayerViewModel.currentDevice?.udid) return
            LogUtil.logInfoWithTag(tag, "KY_DeviceStatus    KYDeviceState:$status")
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, size: Int) {
            // 匹配修改密码的回调
            if (type == ProtocolConstants.IOTYPE_USER_IPCAM_CONTROL_RESP) {
                val isSuccess = ProtocolConstants.PasswordChangeEncoder.decodeOff(data)
                // Cancelling first keeps the pending timeout from also reporting failure.
                passwordJob?.cancel()

                if (isSuccess) {
                    saveDevicePassword(newPassword)
                    // After a successful change, the connection is dropped and reopened for this
                    // uid, with the new password.
                    PlayerViewModel.currentDevice?.devicePassword = newPassword
                    DeviceHelper.disconnectDevice(uid)
                    DeviceHelper.connectDevice(uid, viewModelScope)
                } else {
                    setLoading(false)
                    LogUtil.logInfoWithTag(tag, "[修改密码返回]   失败")
                    showToastResource(R.string.toast_setting_failed)
                }
            }
        }
    }

    private fun saveDevicePassword(password: String) {
        val device = PlayerViewModel.currentDevice ?: return
        repository.updateDeviceInfo(device.udid, device.fwVer,device.displayName,password,device.authKey)

    }


    /**
     * Registering here is what lets responses reach sdkListener, and onActivityDestroy removes it
     * again.
     */
    override fun onActivityCreate() {
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
