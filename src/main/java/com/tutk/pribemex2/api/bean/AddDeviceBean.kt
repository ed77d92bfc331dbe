/*
 * Wraps one dmToken string inside a nested Data object.
 */
package com.tutk.pribemex2.api.bean

data class AddDeviceBean(val data:Data) {
    data class Data(val dmToken:String)
}
