/*
 * Each read of randomImpl returns whatever its own RandomStorage gives back.
 */
package app.util.random

import java.util.Random

class StoredRandomProvider : RandomProvider() {
    private val _storage = RandomStorage()

    override val randomImpl: Random
        get() = _storage.get()
}
