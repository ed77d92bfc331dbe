/*
 * Describes one event: its device, a string start timestamp, a key string and an integer id.
 */
package com.tutk.pribemex2.api.bean

data class EventBean(
    val start_time_ts: String,
    val device: String,
    val pk: String,
    val event_id: Int
)
