/*
 * Holds an event count for one device and date; as a plain class, its instances compare by
 * identity.
 */
package com.tutk.pribemex2.api.bean

class EventDailyInfo(
    val device: String,
    val count: Int,
    val date: String
)
