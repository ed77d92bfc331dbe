package app.pay

/**
 * What a pay provider reports back: ready to pay, paid (with the store's result), failed, or
 * cancelled by the user.
 */
interface PayCallback {
    fun onReady()
    fun onSuccess(result: String)
    fun onFailure(result: String)
    fun onCancel()
}
