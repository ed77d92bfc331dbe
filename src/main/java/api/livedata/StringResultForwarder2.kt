/*
 * Passes each string to callback, then posts it to messageLive; a throwing callback skips the
 * post.
 */
package api.livedata

class StringResultForwarder2(
    private val callback: (String) -> Unit,
    private val liveData: CloudApiLiveData
) : (String) -> Unit {

    override fun invoke(it: String) {
        callback(it)
        liveData.messageLive.postValue(it)
    }
}
