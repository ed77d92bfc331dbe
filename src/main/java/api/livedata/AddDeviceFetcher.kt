/*
 * Parses a JSON payload into an AddDeviceBean, using a new Gson instance on every call.
 */
package api.livedata

import com.google.gson.Gson
import com.tutk.pribemex2.api.bean.AddDeviceBean

class AddDeviceFetcher : suspend (String) -> AddDeviceBean {
    override suspend fun invoke(payload: String): AddDeviceBean {
        return Gson().fromJson(payload, AddDeviceBean::class.java)
    }
}
