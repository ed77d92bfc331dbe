/*
 * Holds a single sessionId string, nested under result.
 */
package com.tutk.pribemex2.api.bean

data class GetSessionBean(
    val result: Data
) {
    data class Data(
        val sessionId: String
    )
}
