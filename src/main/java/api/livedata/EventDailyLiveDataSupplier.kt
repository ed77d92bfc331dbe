/*
 * Returns a new, empty MutableLiveData for an EventDailyInfo list on every invocation.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.EventDailyInfo

object EventDailyLiveDataSupplier: () -> MutableLiveData<ArrayList<EventDailyInfo>> {
    override fun invoke(): MutableLiveData<ArrayList<EventDailyInfo>> {
        return MutableLiveData<ArrayList<EventDailyInfo>>()
    }
}
