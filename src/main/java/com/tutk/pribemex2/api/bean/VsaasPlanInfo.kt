/*
 * Immutable data class for a plan's details: durations, timestamps as strings, state, and an
 * optional list of attached devices.
 */
package com.tutk.pribemex2.api.bean

import java.util.ArrayList

data class VsaasPlanInfo(
    val duration: Int,
    val event_duration: Int,
    val created: String,
    val description: String,
    val devices: ArrayList<DeviceInfo>?,
    val duration_type: String,
    val expires: String,
    val pk: String,
    val plan: String,
    val state: String
) {
    /**
     * Devices are identified only by nickname and udid; the list may be null.
     */
    data class DeviceInfo(
        val nickname: String,
        val udid: String
    )
}
