/*
 * Creates a new, empty MutableLiveData of String each time it is invoked.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

object StringLiveDataInit : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData<String>()
}
