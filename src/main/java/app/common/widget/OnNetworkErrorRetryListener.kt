package app.common.widget

/**
 * Told when the user taps "refresh" on the network-error view.
 */
interface OnNetworkErrorRetryListener {
    fun onRetry()
}
