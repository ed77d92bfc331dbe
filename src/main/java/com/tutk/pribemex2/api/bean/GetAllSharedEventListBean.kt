/*
 * Has the same shape as the all-events wrapper, with the list stored under a different field name.
 */
package com.tutk.pribemex2.api.bean

data class GetAllSharedEventListBean(val data: Data) {

    data class Data(val getSharedEvents: List<EventBean>)
}
