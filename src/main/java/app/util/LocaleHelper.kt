package app.util

import java.util.Locale

/**
 * Keeps the language the app was started in.
 */
object LocaleHelper {

    fun saveLocale() {
        MmkvUtils.putValue("sp_locale", Locale.getDefault().toLanguageTag())
    }
}
