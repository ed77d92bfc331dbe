/*
 * Creates a new empty MutableLiveData for event lists each time it is invoked.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.EventBean

private object EventListLiveDataFactory : () -> MutableLiveData<ArrayList<EventBean>> {
    override fun invoke(): MutableLiveData<ArrayList<EventBean>> = MutableLiveData()
}
