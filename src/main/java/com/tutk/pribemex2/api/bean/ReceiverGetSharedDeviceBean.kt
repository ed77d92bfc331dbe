/*
 * Models a shared-devices result as nested immutable data classes, with GetSharedDevice entries
 * reached through data.getSharedDevices.
 */
package com.tutk.pribemex2.api.bean

data class ReceiverGetSharedDeviceBean(
    val data: Data
) {
    data class Data(
        val getSharedDevices: List<GetSharedDevice>
    )

    /**
     * Each entry carries owner contact details beside the device's udid and uid.
     */
    data class GetSharedDevice(
        val credential: String,
        val nickname: String,
        val owner: String,
        val ownerEmail: String,
        val ownerName: String,
        val ownerPhone: String,
        val permission: Int,
        val udid: String,
        val uid: String
    )
}
