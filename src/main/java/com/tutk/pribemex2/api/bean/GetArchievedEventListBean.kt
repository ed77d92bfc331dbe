/*
 * Nests events two levels deep: a list of devices, each with its own event list.
 */
package com.tutk.pribemex2.api.bean

data class GetArchievedEventListBean(val data: Data) {

    data class Data(val get_archieved_event_list: List<GetArchievedEvent>)

    data class GetArchievedEvent(val device: String, val events: List<EventBean>)
}
