/*
 * Calls Throwable.addSuppressed through reflection when the runtime provides it, and supplies a
 * default RandomSource. Both methods are open, so subclasses can replace them.
 */
package app.util2

import app.util.random.RandomSource
import app.util.random.StoredRandomProvider
import java.lang.reflect.Method

open class ThrowableHelper {

    /**
     * Scans Throwable's public methods once, when this object is first used. A method that is not
     * found stays null.
     */
    private object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            var methods: Array<Method> = java.lang.Throwable::class.java.methods;
            var addSuppressedMethod: Method? = null
            for (method in methods) {
                if (method.name == "addSuppressed") {
                    var parameterTypes = method.parameterTypes
                    // Only an addSuppressed that takes exactly one Throwable is accepted.
                    if (parameterTypes.singleOrNull() == java.lang.Throwable::class.java) {
                        addSuppressedMethod = method
                        break
                    }
                }
            }
            this.addSuppressedMethod = addSuppressedMethod
            var getSuppressedMethod: Method? = null
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    getSuppressedMethod = method
                    break
                }
            }
            this.getSuppressedMethod = getSuppressedMethod
        }
    }

    /**
     * Adds exception to the suppressed list of cause. When no method was found, ?. skips the call
     * and nothing happens.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Each call returns a new StoredRandomProvider.
     */
    open fun getDefaultRandom(): RandomSource {
        return StoredRandomProvider()
    }
}
