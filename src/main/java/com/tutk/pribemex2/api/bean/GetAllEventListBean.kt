/*
 * Wraps one list of events inside a nested data object.
 */
package com.tutk.pribemex2.api.bean

data class GetAllEventListBean(val data: Data) {

    data class Data(val get_event_list: List<EventBean>)
}
