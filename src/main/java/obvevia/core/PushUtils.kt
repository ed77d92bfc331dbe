/*
 * Supplies the values that KpnsClient puts into relay URLs: encoded channel payloads and tokens, a
 * per-install device id, the push os name and a language tag. It also reads text assets. The
 * device id is computed once and cached in SharedPreferences. The other values are recomputed on
 * every call from PushManager, ObveVia.pushType or the current locale.
 */
package obvevia.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import com.tutk.obvevia.ObveVia
import com.tutk.obvevia.tutk.ObveViaProvider
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import java.util.UUID

object PushUtils {
    @Throws(UnsupportedEncodingException::class)
    fun getEncodedPayload(title: String): String {
        // The value is Base64 (NO_WRAP) then URL encoded. For example, payload "ab" becomes
        // "YWI=", which becomes "YWI%3D".
        val payload: String = PushManager.buildPayload(title)?:""
        return URLEncoder.encode(android.util.Base64.encodeToString(payload.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP), "UTF-8")
    }

    @Throws(UnsupportedEncodingException::class)
    fun getEncodedToken(): String {
        val token: String = PushManager.getToken()?:""
        return URLEncoder.encode(android.util.Base64.encodeToString(token.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP), "UTF-8")
    }

    @SuppressLint("HardwareIds")
    fun getDeviceUuid(context: Context): String {
        // The cached value means every later call returns the same id without reading ANDROID_ID
        // again.
        val prefs = context.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE)
        var deviceUUID: String? = prefs.getString("DeviceUUID", "")
        if (deviceUUID == null || deviceUUID.isEmpty()) {
            var androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            PushLog.logInfo("ObveVia", " androidId = $androidId")
            // For that particular ANDROID_ID, three random ints in hex are used instead. Because
            // the result is cached, the randomness only affects the first computation.
            if ("9774d56d682e549c" == androidId) {
                val random = Random()
                androidId = Integer.toHexString(random.nextInt()) + Integer.toHexString(random.nextInt()) + Integer.toHexString(random.nextInt())
            }
            val deviceInfo = Build.BRAND + "/" + Build.PRODUCT + "/" + Build.DEVICE + "/" + Build.ID + "/" + Build.VERSION.INCREMENTAL
            // hashCode().toLong() sign-extends, so a hash of -1 fills all 64 bits,
            // 0xffffffffffffffff.
            deviceUUID = UUID(androidId.hashCode().toLong(), deviceInfo.hashCode().toLong()).toString()
            prefs.edit().putString("DeviceUUID", deviceUUID).apply()
        }
        PushLog.logInfo("ObveVia", " deviceUUID = $deviceUUID")
        return deviceUUID
    }

    fun getKpnsOs(): String {
        val pushType: String? = ObveVia.pushType
        if (pushType.isNullOrEmpty()){
            PushLog.logError("ObveVia","getKpnsOs failed, pushType empty")
            return ""
        }
        // Only the listed names pass through. Any other type returns "", the same as a missing
        // one.
        return when (pushType) {
            "jiguang", "huawei", "xiaomi", "fcm", "oppo", "vivo", "meizu" -> pushType
            else -> ""
        }
    }

    /**
     * A null name throws NullPointerException from !!, which the IOException catch does not
     * handle. A failed open returns "".
     */
    fun readAsset(name: String?): String {
        val builder = StringBuilder()
        try {
            ObveViaProvider.getAppContext().assets.open(name!!).use { inputStream ->
                val reader = inputStream.reader(Charsets.UTF_8)
                val buffer = CharArray(8 * 1024)
                var read: Int
                while (reader.read(buffer).also { read = it } != -1) {
                    builder.append(buffer, 0, read)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return builder.toString()
    }

    val languageTag: String
        get() {
            // From API 24 on, the first entry of the user's locale list is used.
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault()[0]
            } else {
                Locale.getDefault()
            }
            val tag = locale.language + "_" + locale.country
            // The comparison is case-insensitive, so "zh_CN" becomes "zh-Hans" and "zh_TW" becomes
            // "zh-Hant". Everything else, such as "zh_HK" or "fr_FR", becomes "en".
            return when (tag.lowercase()) {
                "zh_cn" -> "zh-Hans"
                "zh_tw" -> "zh-Hant"
                else -> "en"
            }
        }
}
