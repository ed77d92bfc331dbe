/*
 * Pairs a content string with an int type, where 0 is normal and 1 is share.
 */
package com.tutk.pribemex2.api.bean

class NotificationInfo(
    val type: Int, val content: String
) {
    companion object {
        const val TYPE_NORMAL: Int = 0
        const val TYPE_SHARE: Int = 1
    }
}
