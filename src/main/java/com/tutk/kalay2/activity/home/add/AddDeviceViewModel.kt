/*
 * Holds the LiveData that the add-device screens observe, plus companion state that every step of
 * the add flow reads and writes. The companion also builds a default camera name and derives
 * deviceUdid from a short uid. Clearing deviceName in onActivityCreate stops a name from an
 * earlier attempt leaking into a new one.
 */
package com.tutk.kalay2.activity.home.add

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.tutk.IOTC.KYCamera
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import app.camera.DeviceHelper

class AddDeviceViewModel : BaseViewModel() {

    val deviceNameLiveData by lazy { MutableLiveData<String?>() }
    val configLiveData by lazy { MutableLiveData<String>() }
    val uidLiveData by lazy { MutableLiveData<String>() }

    val resultLiveData by lazy { MutableLiveData<Bundle>() }
    val scanResultLiveData by lazy { MutableLiveData<Bundle?>() }
    val successLiveData by lazy { MutableLiveData<String>() }
    val pageBundleLiveData by lazy { MutableLiveData<Bundle>() }

    val camera = KYCamera()

    val typeLiveData by lazy { MutableLiveData<Int>() }
    val tipLiveData by lazy { MutableLiveData<String>() }


    //添加设备流程共用的静态变量
    companion object {

        var deviceUdid = ""

        var deviceAuthCode = ""

        var deviceName: String = ""

        var devicePassword = ""

        var deviceType: Int = -1

        var addType: Int = -1

        var certKey: String = ""

        var iconUrl = ""

        /**
         * Tries indexes 1 to 100 in the localized name format and returns the first name that no
         * existing device uses as its displayName. For example, if names with indexes 1 and 2 are
         * taken, the name with index 3 is returned. If all 100 are taken, the result is an empty
         * string.
         */
        fun generateDefaultName(): String {
            val baseNameFormat: String = KalayApplication.application.getString(R.string.text_defualt_camera_name)
            for (i in 1..100) {
                val itemName = String.format(baseNameFormat, i)
                if (DeviceHelper.findDevice {
                    it.displayName == itemName
                } == null) {
                    return itemName
                }
            }
            return ""
        }

        /**
         * Stores its result in deviceUdid instead of returning it. It also reads devicePassword,
         * so the password has to be set before this call.
         */
        fun generateUid40(uid20: String) {
            deviceUdid = KYCamera.TK_creatUid40(uid20, devicePassword)
        }
    }

    /**
     * deviceName is shared by the whole add-device flow, so each new screen clears any name left
     * over from an earlier attempt.
     */
    override fun onActivityCreate() {
        super.onActivityCreate()
        deviceName = ""
    }

}
