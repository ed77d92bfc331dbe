/*
 * Usable as a factory lambda; each holder starts empty and notifies observers only after a value
 * arrives.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

/**
 * 每次调用时创建一个新的 MutableLiveData<String>。
 */
object StringLiveDataFactory22 : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }

}
