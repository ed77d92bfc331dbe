/*
 * Calls ListenerHub.notifyRefreshed in the caller's context, then switches to the main dispatcher
 * to run the callback before setting accountLiveData, since LiveData.value may only be assigned
 * there.
 */
package api.livedata

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.common.ListenerHub

private class GetAccountFinishSuspend(
    private val callback: (String) -> Unit,
    private val api: CloudApiLiveData
) {
    suspend operator fun invoke() {
        ListenerHub.notifyRefreshed()
        withContext(Dispatchers.Main) {
            callback.invoke("")
            api.accountLiveData.value = ""
        }
    }
}
