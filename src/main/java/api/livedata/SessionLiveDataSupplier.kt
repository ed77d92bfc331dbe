/*
 * Returns a new, empty MutableLiveData of GetSessionBean each time this function object is
 * invoked.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.GetSessionBean

object SessionLiveDataSupplier: () -> MutableLiveData<GetSessionBean> {
    override fun invoke(): MutableLiveData<GetSessionBean> {
        return MutableLiveData<GetSessionBean>()
    }
}
