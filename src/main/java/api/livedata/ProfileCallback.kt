/*
 * Forwards a possibly null profile to the callback, then sets allProfileLiveData; null is
 * published unchanged.
 */
package api.livedata

import com.tutk.pribemex2.api.bean.AllProfileObj

private class ProfileCallback(
    private val callback: (AllProfileObj?) -> Unit,
    private val api: CloudApiLiveData
) : (AllProfileObj?) -> Unit {
    override fun invoke(value: AllProfileObj?) {
        callback.invoke(value)
        api.allProfileLiveData.value = value
    }
}
