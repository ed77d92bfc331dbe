/*
 * Passes SD-card status to observers: when the activity is created, it registers a listener on the
 * current device's camera and loads the SD calendar, posting null once loading finishes. Device
 * status 2 reloads, 1 and 10 are ignored, and any other status posts null at once; the listener is
 * removed on destroy.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.base.BaseViewModel

class SdListViewModel : BaseViewModel() {

    private val liveData by lazy { MutableLiveData<String?>() }

    val statusLiveData get() = liveData

    /**
     * Set to false on destroy; nothing in this class sets it to true.
     */
    var isActive = false

    private val sdListener = object : KY_SDKListener {

        override fun KY_DeviceStatus(uid: String, deviceType: Int, status: Int) {
            when (status) {
                1, 10 -> {
                }

                2 -> refreshStatus()

                else -> statusLiveData.postValue(null)
            }
        }
    }

    fun refreshStatus() {
        EventHelper.loadSdCalendar { statusLiveData.postValue(null) }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdListener)
        refreshStatus()
    }

    override fun onActivityDestroy() {
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdListener)
        isActive = false
    }

}
