/*
 * Holds a list of device records; each record is a data class of non-null string and integer
 * fields with no default values.
 */
package com.tutk.pribemex2.api.bean

data class DeviceListBean(val data: List<GetDevice>) {

    data class GetDevice(
        val created: String,
        val account_id: String,
        val udid: String,
        val displayName: String,
        val iotcChannel: Int,
        val thumbnail: String,
        val fwVer: String,
        val dmToken: String,
        val credential: String,
        val state: Int,
        val type: String,
        val owner: String,
        val realm: String
    )
}
