/*
 * Wraps a list of EventDailyInfo under data.getSharedEventDailyStatistics, without data-class
 * equality.
 */
package com.tutk.pribemex2.api.bean

class GetSharedEventDailyBean(
    val data: Data
) {
    data class Data(
        val getSharedEventDailyStatistics: List<EventDailyInfo>
    )
}
