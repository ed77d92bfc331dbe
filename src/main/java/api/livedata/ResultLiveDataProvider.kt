/*
 * Returns a new, empty MutableLiveData of NotifyResult on each call.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

object ResultLiveDataProvider : () -> MutableLiveData<NotifyResult> {
    override fun invoke(): MutableLiveData<NotifyResult> = MutableLiveData<NotifyResult>()
}
