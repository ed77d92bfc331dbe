package api.livedata

import com.tutk.pribemex2.api.bean.TokenBean

class TokenResultHandler(
    private val callback: (TokenBean) -> Unit,
    private val liveData: ApiLiveData,
) {

    fun handleToken(data: TokenBean) {
        // The callback receives the token before dmTokenLiveData is given it.
        callback(data)
        liveData.dmTokenLiveData.postValue(data)
    }
}
