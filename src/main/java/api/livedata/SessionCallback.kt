package api.livedata

import com.tutk.pribemex2.api.bean.GetSessionBean

class SessionCallback(
    private val callback: (GetSessionBean) -> Unit,
    private val liveData: ApiLiveData
) : (GetSessionBean) -> Unit {
    /**
     * The caller's callback runs before the bean reaches sessionLiveData.
     */
    override fun invoke(sessionBean: GetSessionBean) {
        this.callback(sessionBean)
        this.liveData.sessionLiveData.postValue(sessionBean)
    }
}
