/*
 * Supplies a new, empty MutableLiveData of String each time it is invoked.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

internal class StringLiveDataInit2 : Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData<String>()
    }
}
