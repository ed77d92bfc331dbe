package prefs

import android.content.Context
import android.content.SharedPreferences
import com.tutk.obvevia.tutk.ObveViaProvider

/**
 * The push layer's own settings (relay app id, notification icon and color, per-camera titles),
 * kept in a private SharedPreferences file. The default's type picks the getter; put stores Int,
 * Long, Boolean and String values and removes the key for null.
 */
object PrefStore {

    private val prefs: SharedPreferences
        get() = ObveViaProvider.mAppContext.getSharedPreferences("obvevia_push", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = with(prefs) {
        when (default) {
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            else -> getString(key, default as String?)
        } as T
    }
}
