/*
 * Holds a credential string and a udid, nested under result.secretData.
 */
package com.tutk.pribemex2.api.bean

data class GetSecretDataBean(
    val result: Data
) {
    data class Data(
        val secretData: SecretData
    )

    data class SecretData(
        val credential: String,
        val udid: String
    )
}
