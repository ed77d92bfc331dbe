/*
 * Exposes checkPrivacy to WebView JavaScript and forwards the boolean to the supplied callback.
 */
package app.webbridge

import android.webkit.JavascriptInterface

class PrivacyBridge(private val onCheckPrivacy: (checked: Boolean) -> Unit) {

    @JavascriptInterface
    fun checkPrivacy(checked: Boolean) {
        onCheckPrivacy(checked)
    }
}
