/*
 * Refills companion-held lists of connection-mode title and note string ids each time the activity
 * is created. A stored offline flag picks the third entry. Both lists are cleared and refilled in
 * the same order, so index i of each describes the same mode. Fixed device-type tip and icon id
 * lists are also exposed, each built once on first access.
 */
package com.tutk.kalay2.activity.home.add

import app.util.MmkvUtils
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R

class SelectDeviceViewModel : BaseViewModel() {
    override fun onActivityCreate() {
        super.onActivityCreate()
        modeTitles.clear()
        modeTitles.add(R.string.text_smart_config)
        modeTitles.add(R.string.text_been_connected_nework)
        // A stored value of true picks AP mode as the third option, otherwise QR scanning; an
        // unset key reads as false.
        if(MmkvUtils.getValue("sp_offline_state", false)){
            modeTitles.add(R.string.text_ap_mode)
        }else{
            modeTitles.add(R.string.text_device_scan_qrcode)
        }

        modeNotes.clear()
        modeNotes.add(R.string.text_smart_config_note)
        modeNotes.add(R.string.text_been_connected_nework_note)
        if(MmkvUtils.getValue("sp_offline_state", false)){
            modeNotes.add(R.string.text_ap_mode_note)
        }else{
            modeNotes.add(R.string.text_device_scan_qrcode_note)
        }
    }

    companion object {
        /**
         * Shared by every instance and kept until the next onActivityCreate clears it.
         */
        val modeTitles: ArrayList<Int> = arrayListOf()
        val modeNotes: ArrayList<Int> = arrayListOf()

        val addTypeTips get() = addTypeTipsLazy.value
        val deviceIcons get() = deviceIconsLazy.value

        private val addTypeTipsLazy = lazy{
            arrayListOf(R.string.text_ipcamera, R.string.text_video_doorbell, R.string.text_other_device)
        }

        private val deviceIconsLazy = lazy{
            // Same order as addTypeTips, camera, doorbell, other, so one row position selects
            // both.
            arrayListOf(R.mipmap.ic_device_type_ipc, R.mipmap.ic_device_type_bell, R.mipmap.ic_device_type_other)
        }

    }
}
