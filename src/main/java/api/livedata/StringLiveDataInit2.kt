package api.livedata

import androidx.lifecycle.MutableLiveData as w_2

/**
 * Each invoke creates a new, separate instance for the lazy holder.
 */
internal class StringLiveDataInit2 : Function0<w_2<String>> {
    override fun invoke(): w_2<String> {
        return w_2<String>()
    }
}
