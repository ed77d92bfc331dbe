/*
 * Immutable holder of four account strings, compared by value.
 */
package com.tutk.pribemex2.api.bean

data class AccountBean(val username: String, val email: String, val userId: String, val phone: String)
