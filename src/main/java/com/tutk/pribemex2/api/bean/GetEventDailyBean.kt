/*
 * Wraps a list of per-date event counts; the outer class is not a data class.
 */
package com.tutk.pribemex2.api.bean

class GetEventDailyBean(val data: Data) {

    data class Data(val getEventDailyStatistics: List<EventDailyInfo>)
}
