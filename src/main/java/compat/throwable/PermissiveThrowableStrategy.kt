/*
 * Adds a suppressed exception with Throwable.addSuppressed when the SDK level is KITKAT or higher,
 * and otherwise defers to the base helper. SdkVersionHolder reads the SDK level once through
 * reflection.
 */
package compat.throwable

import app.util2.ThrowableHelper

open class PermissiveThrowableStrategy : ThrowableHelper() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isAtLeast(android.os.Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        }else {
            super.addSuppressed(cause, exception)
        }
    }

    fun isAtLeast(minVersion: Int): Boolean {
        // An unreadable SDK level counts as new enough, so the native addSuppressed is used.
        return SdkVersionHolder.sdkInt?.let { currentVersion -> currentVersion >= minVersion } ?: true
    }

    object SdkVersionHolder{
        /**
         * Reflection failure, a non-Int value or a non-positive value all leave sdkInt null.
         */
        val sdkInt:Int? = run {
            try {
                val buildClazz = Class.forName("android.os.Build\$VERSION")
                val fieldObj = buildClazz.getField("SDK_INT").get(null)
                if (fieldObj is Int) {
                    fieldObj
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }.takeIf { it is Int && it> 0 }
    }
}
