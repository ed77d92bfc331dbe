/*
 * Passes a change-password result first to the caller's callback and then to
 * changePasswordLiveData.
 */
package api.livedata

class SuccessCallback(
    private val callback: (Boolean) -> Unit,
    private val liveData: ApiLiveData
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        this.callback(true)
        this.liveData.changePasswordLiveData.postValue(true)
    }
}
