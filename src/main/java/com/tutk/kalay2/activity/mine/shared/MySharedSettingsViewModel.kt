package com.tutk.kalay2.activity.mine.shared

import app.camera.DeviceHelper
import com.tutk.kalay2.base.BaseViewModel

class MySharedSettingsViewModel: BaseViewModel() {
    /**
     * Turns the two permission flags into a share mode. If DeviceHelper has no such device, the
     * credential is empty.
     */
    fun shareDevice(receivedPk:String, udid: String, allowCloud: Boolean, allowLiveview: Boolean){
        loading=true
        val sharedMode=DeviceSharedViewModel.toPermission(allowLiveview, allowCloud)
        val credential=DeviceHelper.getDevice(udid)?.credential ?:""
        repository.shareDeviceRequest(receivedPk,udid,credential,sharedMode)
    }
}
