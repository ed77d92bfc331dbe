package app.compat

import app.util.random.c_2

/**
 * Returns the z5.a_2 random source when the SDK level is unknown or at least 34,
 * otherwise the superclass's one.
 */
open class ApiCompatProvider : q5.a_2() {
    private inline val sdkInt: Int?
        get() = SdkIntHolder.sdkInt

    private fun isSdkAtMost(sdkLevel: Int): Boolean {
        val sdk = sdkInt
        // True when the level is unknown or not below sdkLevel, so an unreadable SDK_INT selects
        // the z5 source.
        return sdk == null || sdk >= sdkLevel
    }

    override fun b(): c_2 {
        // Only the level check decides; super.b() is used below 34.
        return if (isSdkAtMost(34)) z5.a_2() else super.b()
    }

    object SdkIntHolder {
        // Build.VERSION.SDK_INT read by reflection; null when unreadable or not positive
        @JvmField
        val sdkInt: Int? = runCatching {
            val buildVersion = Class.forName("android.os.Build\$VERSION")
            val field = buildVersion.getField("SDK_INT")
            (field.get(null) as? Int).takeIf { (it ?: 0) > 0 }
        }.getOrNull()
    }
}
