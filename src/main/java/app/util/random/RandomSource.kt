/*
 * Defines a random source with two operations. The companion object is itself a RandomSource, so
 * the bare name serves as a default that forwards to a platform-supplied generator.
 */
package app.util.random

import app.util2.Platform
import java.io.Serializable

abstract class RandomSource {

    /**
     * Delegates every call to the platform's default [RandomSource].
     */
    companion object DefaultRandom : RandomSource(), Serializable {
        /**
         * Fetched once, when the companion object is first initialized.
         */
        private val defaultInstance: RandomSource = Platform.instance.defaultRandom()

        override fun nextBits(): Int = defaultInstance.nextBits()

        override fun nextInt(bound: Int): Int = defaultInstance.nextInt(bound)
    }

    abstract fun nextBits(): Int

    abstract fun nextInt(bound: Int): Int
}
