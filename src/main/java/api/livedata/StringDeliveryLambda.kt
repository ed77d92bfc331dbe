package api.livedata

class StringDeliveryLambda internal constructor(
    private val callback: (String) -> Unit,
    private val cloud: ApiLiveData
) : (String) -> Unit {
    /**
     * The callback runs before accountLiveData is set to the same value.
     */
    override fun invoke(it: String) {
        callback.invoke(it)
        cloud.accountLiveData.value = it
    }
}
