package api.livedata

class RefreshTokenResultForwarder(
    private val callback: (String) -> Unit,
    private val liveData: CloudApiLiveData
) : (String) -> Unit {

    /**
     * The callback runs first; if it throws, refreshTokenLiveData never receives the string.
     */
    override fun invoke(it: String) {
        callback(it)
        liveData.refreshTokenLiveData.postValue(it)
    }
}
