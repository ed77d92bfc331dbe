package api.livedata

import androidx.lifecycle.MutableLiveData as w_2

internal class StringLiveDataProvider6 : Function0<w_2<String>> {
    override fun invoke(): w_2<String> {
        // Each call yields a new instance; the type comes from the return type.
        return w_2()
    }
}
