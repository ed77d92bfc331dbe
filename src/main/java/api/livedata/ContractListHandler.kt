package api.livedata

class ContractListHandler(
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit,
    private val cloudApiLiveData: CloudApiLiveData
) {

    /**
     * Serves the stored contract list; onError and contractListLiveData then both get an empty string.
     */
    suspend fun runSuspend() {
        val s = ApiConfig.getValue("ApiGetContractList")
        onSuccess(s)
        onError("")
        cloudApiLiveData.contractListLiveData.postValue("")
    }
}
