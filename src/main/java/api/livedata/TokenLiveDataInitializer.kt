/*
 * Returns a fresh MutableLiveData for TokenBean, with no initial value, on each call.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.TokenBean

private object TokenLiveDataInitializer : () -> MutableLiveData<TokenBean> {
    override fun invoke(): MutableLiveData<TokenBean> = MutableLiveData()
}
