/*
 * Creates a new, empty MutableLiveData of String each time it is invoked.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

object StringLiveDataFactory : () -> MutableLiveData<String> by ::MutableLiveData
