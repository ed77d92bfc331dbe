/*
 * Each call returns a separate, empty MutableLiveData for holding a TokenBean value.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData
import com.tutk.pribemex2.api.bean.TokenBean

object TokenLiveDataProvider2 : () -> MutableLiveData<TokenBean> {
    override fun invoke(): MutableLiveData<TokenBean> = MutableLiveData<TokenBean>()
}
