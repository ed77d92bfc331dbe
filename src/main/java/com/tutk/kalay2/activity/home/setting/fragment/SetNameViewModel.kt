/*
 * Validates a new device name and starts the repository update for the current device; the outcome
 * arrives through updateDeviceLiveData in SetNameActivity.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.text.TextUtils
import app.camera.DeviceHelper
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R

class SetNameViewModel : BaseViewModel() {


    fun saveDeviceName(deviceName: String) {
        if (TextUtils.isEmpty(deviceName)) {
            showToastResource(R.string.text_device_name)
            return
        }

        // An exact string match against each device that findDevice checks; a name that differs
        // only in case passes.
        if (DeviceHelper.findDevice{ it.displayName == deviceName } != null) {
            showToastResource(R.string.toast_device_name_duplicated)
            return
        }

        // Cleared by SetNameActivity when updateDeviceLiveData emits.
        loading = true
        PlayerViewModel.currentDevice?.let {
            // The other device fields are passed through as they are, so only the name changes.
            repository.updateDeviceInfo(it.udid, it.fwVer, deviceName, it.devicePassword, it.authKey)
        }
    }
}
