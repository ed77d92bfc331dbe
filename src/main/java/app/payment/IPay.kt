package app.payment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.pay.PayCallback
import app.pay.PayProvider

/**
 * Base of a pay provider: start runs init and pay runs startPay. A provider reports through the
 * on* methods, which reach the callback on the main thread; posting also lets a report made
 * during start reach a callback set just after it.
 */
abstract class IPay : PayProvider {
    private var callback: PayCallback? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    abstract fun init(activity: Activity)

    abstract fun startPay(payRequest: String)

    override fun start(activity: Activity) = init(activity)

    override fun pay(payRequest: String) = startPay(payRequest)

    override fun setCallback(callback: PayCallback) {
        this.callback = callback
    }

    override fun register(appId: String) {
    }

    override fun isAvailable(): Boolean = true

    protected fun onInitFinished() = post { it.onReady() }

    protected fun onPaySuccess(result: String) = post { it.onSuccess(result) }

    protected fun onPayFailed(result: String) = post { it.onFailure(result) }

    protected fun onPayCancel() = post { it.onCancel() }

    private fun post(report: (PayCallback) -> Unit) {
        handler.post { callback?.let(report) }
    }
}
