/*
 * Suspends for 1000 ms, then hands the stored value to the callback, and after that posts it to
 * the account-name live data. Because invokeAsync is declared as an extension on CoroutineScope, a
 * caller needs a scope in hand to call it.
 */
package api.livedata

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class UpdateDeviceDelayed(
    private val callback: (String) -> Unit,
    private val value: String,
    private val liveData: ApiLiveData
) {

    suspend fun CoroutineScope.invokeAsync() {
        delay(1000)
        this@UpdateDeviceDelayed.callback.invoke(this@UpdateDeviceDelayed.value)
        this@UpdateDeviceDelayed.liveData.getAccountNameLive().postValue(this@UpdateDeviceDelayed.value)
    }

}
