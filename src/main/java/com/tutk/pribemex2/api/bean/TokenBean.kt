/*
 * Holds token response fields under snake_case names; none is nullable.
 */
package com.tutk.pribemex2.api.bean

data class TokenBean(
    val refresh_token: String,
    val token_type: String,
    val expires_in: Int,
    val access_token: String,
    val scope: String
)
