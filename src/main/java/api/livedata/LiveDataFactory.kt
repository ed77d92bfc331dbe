/*
 * Invoking this object gives a new, empty MutableLiveData of String on each call.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

object LiveDataFactory : () -> MutableLiveData<String> { override fun invoke(): MutableLiveData<String> = MutableLiveData() }
