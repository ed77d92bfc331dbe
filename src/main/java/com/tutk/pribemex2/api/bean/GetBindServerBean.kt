/*
 * Wraps a single string field inside a nested data object.
 */
package com.tutk.pribemex2.api.bean

data class GetBindServerBean(val data: Data) {
    data class Data(val get_binding_server: String)
}
