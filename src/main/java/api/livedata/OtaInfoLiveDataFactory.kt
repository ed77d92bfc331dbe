/*
 * Supplies a new, empty MutableLiveData for nullable OTA information each time it is invoked.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.OTAInfomationBean

internal class OtaInfoLiveDataFactory : Function0<MutableLiveData<OTAInfomationBean?>> {
    override fun invoke(): MutableLiveData<OTAInfomationBean?> {
        return MutableLiveData<OTAInfomationBean?>()
    }
}
