/*
 * Reads and writes string values by key through MmkvUtils. setDefaults resets five fixed response
 * keys to empty strings.
 */
package api.livedata

import app.util.MmkvUtils

object ApiConfig {

    // Clears the cached API responses
    fun setDefaults() {
        MmkvUtils.putValue("ApiGetDeviceList", "");
        MmkvUtils.putValue("ApiGetContractList", "");
        MmkvUtils.putValue("ApiReceiverGetDeviceList01", "");
        MmkvUtils.putValue("ApiReceiverGetDeviceList02", "");
        MmkvUtils.putValue("ApiCertificateDevices", "");
    }

    /**
     * Passes an empty string as the default, the same value setDefaults stores, so a cleared key
     * reads back like the default.
     */
    fun getValue(key: String): String {
        return MmkvUtils.getValue(
            key,
            ""
        )
    }

    fun setValue(
        key: String,
        value: String
    ) {
       MmkvUtils.putValue(
            key,
            value
        );
    }

}
