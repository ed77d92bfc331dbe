/*
 * Holds the same data.ask_media shape as the thumbnail bean: code, ret and url.
 */
package com.tutk.pribemex2.api.bean

data class GetPlaybackUrlBean(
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
