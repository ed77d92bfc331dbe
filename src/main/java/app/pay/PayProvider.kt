package app.pay

import android.app.Activity

/**
 * One way of paying (a store or a pay app). Call order: setProductIds, start, setCallback, then pay
 * once the callback hears onReady.
 */
interface PayProvider {
    fun start(activity: Activity)
    fun setProductIds(it: ArrayList<String>)
    fun setCallback(callback: PayCallback)
    fun pay(payRequest: String)
    fun register(appId: String)
    fun isAvailable(): Boolean
    fun release()
}
