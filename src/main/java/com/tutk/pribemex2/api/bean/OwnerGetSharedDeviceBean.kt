/*
 * Plain data classes: a data list holds GetSharedDevice entries, and each entry nests one
 * ContentBean describing its device.
 */
package com.tutk.pribemex2.api.bean

data class OwnerGetSharedDeviceBean(
    val data: List<GetSharedDevice>
) {
    /**
     * Being a data class, two entries are equal only when all seven fields match, including the
     * nested content.
     */
    data class GetSharedDevice(
        val pk: String,
        val other_side: String,
        val other_side_name: String,
        val status: String,
        val msg: String,
        val content: ContentBean,
        val type: String,
    )

    data class ContentBean(
        val credential: String,
        val udid: String,
        val name: String,
        val permission: Int,
    )


}
