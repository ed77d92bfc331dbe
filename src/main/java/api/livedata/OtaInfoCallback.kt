/*
 * Passes OTA info to the wrapped callback, then sets it on cloud.otaInformationLiveData, so it
 * must run on the main thread.
 */
package api.livedata

import com.tutk.pribemex2.api.bean.OTAInfomationBean

class OtaInfoCallback(
    private val callback: (OTAInfomationBean?) -> Unit,
    private val cloud: ApiLiveData
) : (OTAInfomationBean?) -> Unit {
    override fun invoke(info: OTAInfomationBean?) {
        callback.invoke(info)
        cloud.otaInformationLiveData.value = info
    }
}
