package api.livedata

import androidx.lifecycle.MutableLiveData as w_2

/**
 * Each call returns a fresh instance, so no state is shared.
 */
object StringLiveDataFactory : () -> w_2<String> by ::w_2
