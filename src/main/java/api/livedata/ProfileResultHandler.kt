package api.livedata

import com.tutk.pribemex2.api.bean.ProfileObj

class ProfileResultHandler(
    private val callback: (ProfileObj) -> Unit,
    private val liveData: ApiLiveData,
) {

    fun handleProfile(data: ProfileObj) {
        // The callback sees the profile before profileLiveData is given it.
        callback(data)
        liveData.profileLiveData.postValue(data)
    }
}
