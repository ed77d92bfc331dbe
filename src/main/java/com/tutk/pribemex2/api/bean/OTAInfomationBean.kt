/*
 * Holds OTA details in productmodel, which may be null, so callers must check it before reading
 * the version, url, checksum or size fields.
 */
package com.tutk.pribemex2.api.bean

data class OTAInfomationBean(
    val productmodel: Productmodel?
) {
    data class Productmodel(
        val description: String,
        val ios_version: String,
        val android_version: String,
        val version: String,
        val file_checksum: String,
        val summary: String,
        val file_size: Int,
        val url: String
    )
}
