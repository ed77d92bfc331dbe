/*
 * Function object that returns a new, empty MutableLiveData of GetBindServerBean on every
 * invocation.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.GetBindServerBean

object BindServerLiveDataSupplier: () -> MutableLiveData<GetBindServerBean> {
    override fun invoke(): MutableLiveData<GetBindServerBean> {
        return MutableLiveData<GetBindServerBean>()
    }
}
