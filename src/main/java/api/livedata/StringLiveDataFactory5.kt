/*
 * Usable as a factory lambda; each call yields an unshared holder whose observers wait for the
 * first value.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

/**
 * 每次调用时创建一个新的 MutableLiveData<String>。
 */
object StringLiveDataFactory5 : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }

}
