/*
 * Returns a fresh MutableLiveData<String> with no value on each call.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

private object StringLiveDataInitializer : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
