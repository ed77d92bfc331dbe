/*
 * Models a notifications result as nested immutable data classes: the root wraps Data, whose
 * getNotifications list holds one GetNotification per entry.
 */
package com.tutk.pribemex2.api.bean

data class ReceiverGetNotificationsBean(
    val data: Data
) {
    data class Data(
        val getNotifications: List<GetNotification>
    )

    /**
     * Each entry pairs sender and receiver contact details with an integer permission and a
     * purpose; no field is nullable.
     */
    data class GetNotification(
        val description: String,
        val permission: Int,
        val pk: String,
        val purpose: String,
        val purposeDetail: String,
        val receiver: String,
        val receiverEmail: String,
        val receiverName: String,
        val receiverPhone: String,
        val sender: String,
        val senderEmail: String,
        val senderName: String,
        val senderPhone: String,
        val type: String
    )
}
