/*
 * Each holder this function object returns starts with no value, so its observers stay silent
 * until something is set.
 */
package api.livedata

import androidx.lifecycle.MutableLiveData

/**
 * 每次调用时创建一个新的 MutableLiveData<Boolean>。
 */
object BooleanLiveDataFactory : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()

}
