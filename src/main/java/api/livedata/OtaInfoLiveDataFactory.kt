package api.livedata

import androidx.lifecycle.MutableLiveData as w_2
import com.tutk.pribemex2.api.bean.OTAInfomationBean

/**
 * Each invoke returns a new holder whose value may be null.
 */
internal class OtaInfoLiveDataFactory : Function0<w_2<OTAInfomationBean?>> {
    override fun invoke(): w_2<OTAInfomationBean?> {
        return w_2<OTAInfomationBean?>()
    }
}
