package api.livedata

internal class ResultForwarderZ0(
    private val onResult: (String) -> Unit,
    private val cloudApiLiveData: CloudApiLiveData
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        publishResult(p1)
    }
    fun publishResult(result: String) {
        // The callback runs first, then the same result goes to contractLive.
        onResult(result)
        val live = cloudApiLiveData.contractListLiveData
        live.postValue(result)
    }
}
