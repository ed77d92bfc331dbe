/*
 * Creates a new, empty MutableLiveData of String on each invocation.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

object StringLiveDataSupplier: () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData<String>()
    }
}
