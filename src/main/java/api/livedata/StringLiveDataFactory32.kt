/*
 * Usable as a factory lambda; every returned holder is new, empty, and silent until first set.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

/**
 * 每次调用时创建一个新的 MutableLiveData<String>。
 */
object StringLiveDataFactory32 : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }

}
