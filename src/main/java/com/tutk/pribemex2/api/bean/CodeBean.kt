/*
 * Wraps one code string inside a nested CodeInfo object under data.
 */
package com.tutk.pribemex2.api.bean

data class CodeBean(val data:CodeInfo) {
    data class CodeInfo(val code:String)
}
