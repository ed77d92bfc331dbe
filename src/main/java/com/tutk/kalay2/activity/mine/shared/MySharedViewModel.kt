package com.tutk.kalay2.activity.mine.shared

import com.tutk.kalay2.base.BaseViewModel

class MySharedViewModel : BaseViewModel() {
    override fun onActivityCreate() {
        super.onActivityCreate()
        loadSharedDevices()
    }
    /**
     * Sets loading before the request for the devices this account has shared out.
     */
    fun loadSharedDevices(){
        loading=true
        repository.loadSharedDeviceList()
    }
}
