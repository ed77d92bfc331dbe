/*
 * Wraps one private SharedPreferences file holding license, version and per-uid settings. Typed
 * reads and writes go through getValue and putValue, which pick the matching SharedPreferences
 * call from the runtime type of the default or value and throw IllegalArgumentException for any
 * other type. Per-uid entries append the uid to a fixed key prefix, so each uid gets its own
 * entry. Writes use apply, so they reach disk asynchronously.
 */
package com.tutk.p2p.utils

import android.content.Context
import android.content.SharedPreferences

//是用于存储应用程序的配置信息，包括 License 信息、版本信息、认证密钥等。
object AppPreferences {
    private const val PREFS_NAME = "P2P_Config"
    private const val KEY_LICENSE_KEY = "sp_license_key"
    /**
     * Appends "_endtime", giving "sp_license_key_endtime".
     */
    private const val KEY_LICENSE_ENDTIME = KEY_LICENSE_KEY + "_endtime"
    private const val KEY_VERSION_CODE = "sp_version_code_key"
    private const val KEY_SECURITY_MODE = "sp_security_mode"
    private const val KEY_AUTH = "sp_auth_key"
    private const val KEY_NEED_CHECK = "sp_need_check"

    /**
     * These three getters expose the private key names so PermissionCheck can save its result, end
     * time and version code under them.
     */
    val licenseKeyName: String
        get() = KEY_LICENSE_KEY

    val licenseEndTimeName: String
        get() = KEY_LICENSE_ENDTIME

    val versionCodeName: String
        get() = KEY_VERSION_CODE

    /**
     * Opened on first use; AppContextProvider.mAppContext must already be set, or this initializer
     * throws.
     */
    private val prefs: SharedPreferences by lazy {
        AppContextProvider.mAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getAuthKey(uid: String): String {
        return getString(KEY_AUTH + uid, "00000000")
    }


    fun isCheckNeeded(uid: String): Boolean {
        return getBoolean(KEY_NEED_CHECK + uid, true)
    }

    fun getSecurityMode(uid: String): Int {
        return getInt(KEY_SECURITY_MODE + uid, 2)
    }

    fun setSecurityMode(uid: String, secValue: Int) {
        putValue(KEY_SECURITY_MODE + uid, secValue)
    }

    fun clearSecurityMode(uid: String) {
        remove2(KEY_SECURITY_MODE + uid)
    }

    fun remove2(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * isCustom is written under the need-check key, so isCheckNeeded returns isCustom afterward
     * and true only while nothing was saved.
     */
    fun saveAuth(uid: String, authKey: String, isCustom: Boolean = false) {
        putValue(KEY_AUTH + uid, authKey)
        putValue(KEY_NEED_CHECK + uid, isCustom)
    }

    /**
     * The getter follows the runtime type of default: getValue<Long>("k", 0L) calls getLong, while
     * a Double default throws IllegalArgumentException.
     */
    fun <T> getValue(key: String, default: Any): T {
        val value: Any? = with(prefs) {
            when (default) {
                is Int -> getInt(key, default)
                is String -> getString(key, default)
                is Long -> getLong(key, default)
                is Float -> getFloat(key, default)
                is Boolean -> getBoolean(key, default)
                else -> throw IllegalArgumentException("SharedPreferences 类型错误")
            }
        }
        return value as T
    }

    fun putValue(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
        editor.apply()
    }

    fun getString(key: String, default: String): String {
        return getValue(key, default)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return getValue(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        return getValue(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getValue(key, defaultValue)
    }

}
