package com.tutk.kalay2.activity.home.add.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.DeviceHelper
import app.util.LogUtil
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.st_LanSearchInfo
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddHintApViewModel : BaseViewModel() {

    val uidLiveData: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }

    val toastLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    fun startLanSearch() {
        // The LAN search blocks, so it runs on the IO dispatcher. Results therefore go out through
        // postValue, since setValue is not allowed off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val resultBuf = IntArray(1)
            val st_LanSearchInfo_list: Array<st_LanSearchInfo>? = IOTCAPIs.IOTC_Lan_Search(resultBuf, 2000)

            LogUtil.instance.logInfoWithTag(mTAG, "startLanSearch result = " + st_LanSearchInfo_list?.size)
            // Only a single device found on the LAN is accepted
            if (st_LanSearchInfo_list == null || st_LanSearchInfo_list.isEmpty() || st_LanSearchInfo_list.size > 1) {
                setLoading(false)
                toastLiveData.postValue(R.string.toast_cant_find_device)
                return@launch
            }

            val searchResult = st_LanSearchInfo_list[0]

            // The trim drops every character at or below a space from both ends, which removes NUL
            // padding as well as whitespace.
            val uid: String = String(
                searchResult.UID
            ).trim { it <= ' ' }

            LogUtil.instance.logInfoWithTag(mTAG, "startLanSearch result uid= " + uid + "   ")

            // A device that is already known only raises a toast and leaves
            // AddDeviceViewModel.deviceUdid untouched.
            if (DeviceHelper.containsDevice(uid)) {
                setLoading(false)
                toastLiveData.postValue(R.string.toast_device_already_exist)
            }
            else{
                setLoading(false)
                // The posted value is always null and only signals observers. The UID travels
                // through AddDeviceViewModel.deviceUdid (as the udid), so this must come before the post.
                AddDeviceViewModel.generateUid40(uid)
                uidLiveData.postValue(null)
            }


        }
    }
}
