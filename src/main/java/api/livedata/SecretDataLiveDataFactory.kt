/*
 * Creates a new empty MutableLiveData of GetSecretDataBean each time it is invoked.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.GetSecretDataBean

private object SecretDataLiveDataFactory : () -> MutableLiveData<GetSecretDataBean> {
    override fun invoke(): MutableLiveData<GetSecretDataBean> = MutableLiveData()
}
