package api.livedata

internal class ContractListResultForwarder(
    private val onResult: (String) -> Unit,
    private val cloudApiLiveData: CloudApiLiveData
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        publishResult(p1)
    }
    fun publishResult(result: String) {
        // The callback runs first, then the same result goes to contractListLiveData.
        onResult(result)
        cloudApiLiveData.contractListLiveData.postValue(result)
    }
}
