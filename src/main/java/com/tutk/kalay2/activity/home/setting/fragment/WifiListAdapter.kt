/*
 * Makes a tapped row the only connected entry in the shared list, then lets SetWifiActivity refill
 * its SSID field from it.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import app.adddevice.WifiListAdapter as BaseWifiListAdapter
import app.camera.CameraListHolder

class WifiListAdapter(val activity: SetWifiActivity) : BaseWifiListAdapter(activity) {

    override fun onItemClick(position: Int) {
        super.onItemClick(position)
        // mark only the clicked entry as selected
        for (i in 0 until CameraListHolder.cameraList.size) {
            CameraListHolder.cameraList[i].connected = i == position
        }
        // The posted value is ignored; posting only wakes the activity's list observer.
        activity.viewModel.wifiListDoneLiveData.postValue("")
    }
}
