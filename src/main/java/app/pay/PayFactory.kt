package app.pay

/**
 * The provider for a pay type. Only "google" has one (GooglePayUtils); Alipay and WeChat have no
 * SDK in this app, so they get none.
 */
object PayFactory {
    fun create(payType: String): PayProvider? = if (payType == "google") GooglePayUtils else null
}
