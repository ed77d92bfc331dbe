/*
 * Saves the response under ApiGetContractList, then hands it to the callback, then returns an
 * empty string.
 */
package api.livedata

class ContractListCall(
    private val callback: (String) -> Unit
) {
    suspend fun invokeAsync(response: String): String {
        ApiConfig.setValue("ApiGetContractList", response)
        this.callback(response)
        return ""
    }
}
