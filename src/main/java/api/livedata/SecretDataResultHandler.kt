package api.livedata

import com.tutk.pribemex2.api.bean.GetSecretDataBean

class SecretDataResultHandler(
    private val callback: (GetSecretDataBean) -> Unit,
    private val liveData: ApiLiveData,
) {

    fun handleSecretData(data: GetSecretDataBean) {
        // The callback runs first, then the same data goes to secretDataLiveData.
        callback(data)
        liveData.secretDataLiveData.postValue(data)
    }
}
