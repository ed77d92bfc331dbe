package api.livedata

import androidx.lifecycle.MutableLiveData as w_2

/**
 * Each invocation creates a new instance; nothing is shared between calls.
 */
object LiveDataFactory : () -> w_2<String> { override fun invoke(): w_2<String> = w_2() }
