package api.livedata

internal class ResultForwarderO0(
    private val onResult: (String) -> Unit,
    private val cloudApiLiveData: CloudApiLiveData
) : Function1<String, Unit?> {
    override fun invoke(p1: String) {
        postResult(p1)
    }
    fun postResult(result: String) {
        // The callback runs first, then the same result goes to messageLive.
        onResult(result)
        cloudApiLiveData.messageLive.postValue(result)
    }
}
