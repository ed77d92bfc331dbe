package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel

class OtherSharedViewModel : BaseViewModel() {
    override fun onActivityCreate() {
        super.onActivityCreate()
        loadReceivedDevices()
    }
    /**
     * Sets loading before the request for the devices shared to this account.
     */
    fun loadReceivedDevices(){
        loading=true
        repository.loadReceivedDeviceList()
    }
}
