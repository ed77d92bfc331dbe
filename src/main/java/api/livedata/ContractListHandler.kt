package api.livedata

class ContractListHandler(
    private val onSuccess: (String) -> Unit,
    private val onError: (String) -> Unit,
    private val cloudApiLiveData: CloudApiLiveData
) {

    /**
     * Serves the stored contract list; onError and contractLive then both get an empty string.
     */
    suspend fun runSuspend() {
        val contract = "ApiGetContractList"
        val s = ApiConfig.getValue(contract)
        onSuccess(s)
        onError("")
        val value = ""
        cloudApiLiveData.contractListLiveData.postValue(value)
        return
    }
}
