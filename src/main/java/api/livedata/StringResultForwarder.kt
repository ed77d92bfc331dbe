package api.livedata

class StringResultForwarder(
    private val callback: (String) -> Unit,
    private val liveData: CloudApiLiveData
) : (String) -> Unit {

    /**
     * The callback runs first; if it throws, refreshStatusLive never receives the string.
     */
    override fun invoke(it: String) {
        callback(it)
        liveData.refreshTokenLiveData.postValue(it)
    }
}
