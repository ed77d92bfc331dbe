package com.tutk.kalay2.activity.msg.fragment

import androidx.lifecycle.MutableLiveData
import app.camera.DeviceHelper
import com.tutk.kalay2.base.BaseViewModel
import share.SharedDeviceItem

/**
 * The cloud's notifications: the shares other accounts sent to this one (new, accepted, ...),
 * loaded again each time the page shows.
 */
class NotificationListViewModel:BaseViewModel() {

    val notifications = MutableLiveData<List<SharedDeviceItem>>()

    override fun onResumed() {
        super.onResumed()
        repository.apiReceiverGetDeviceList { notifications.postValue(ArrayList(DeviceHelper.sharedDeviceInfos)) }
    }
}
