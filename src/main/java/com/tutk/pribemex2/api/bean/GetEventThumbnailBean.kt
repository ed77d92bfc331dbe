/*
 * Holds a nested data.ask_media object carrying an int code, a ret string and a url.
 */
package com.tutk.pribemex2.api.bean

data class GetEventThumbnailBean(
    val data: Data
) {
    data class Data(
        val ask_media: AskMedia
    )

    data class AskMedia(
        val code: Int,
        val ret: String,
        val url: String
    )
}
