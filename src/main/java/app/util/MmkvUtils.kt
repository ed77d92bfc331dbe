package app.util

import com.tencent.mmkv.MMKV

/**
 * MMKV 存储工具类
 */
object MmkvUtils {

    /**
     * 获取存储的值
     * @param key 键
     * @param defaultValue 默认值
     * @return 存储的值或默认值
     */
    fun <T> getValue(key: String, defaultValue: T): T {
        return MMKV.defaultMMKV().run {
            // The runtime type of defaultValue picks the decoder. A null default or an unsupported
            // type such as Double is logged and returned without reading storage.
            when (defaultValue) {
                is String -> decodeString(key, defaultValue) as T
                is Int -> decodeInt(key, defaultValue) as T
                is Boolean -> decodeBool(key, defaultValue) as T
                is Float -> decodeFloat(key, defaultValue) as T
                is Long -> decodeLong(key, defaultValue) as T
                else -> {
                    LogUtil.instance.logError("SPUtil", "[get] not define this == $defaultValue")
                    defaultValue
                }
            }
        }
    }

    /**
     * 删除存储的值
     * @param key 键
     */
    fun removeValue(key: String) {
        MMKV.defaultMMKV().removeValueForKey(key)
    }

    /**
     * 存储值
     * @param key 键
     * @param value 值，支持 String, Int, Boolean, Float, Long 类型，其他类型按字符串存储
     */
    fun putValue(key: String, value: Any) {
        MMKV.defaultMMKV().apply {
            // Other types are stored as their toString(), so a Double 1.5 is saved as "1.5" and
            // must be read back with a String default.
            when (value) {
                is String -> encode(key, value)
                is Int -> encode(key, value)
                is Boolean -> encode(key, value)
                is Float -> encode(key, value)
                is Long -> encode(key, value)
                else -> encode(key, value.toString())
            }
        }
    }
}
