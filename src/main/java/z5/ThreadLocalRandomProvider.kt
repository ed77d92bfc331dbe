/*
 * Each read of randomImpl returns the calling thread's ThreadLocalRandom, looked up anew every
 * time.
 */
package z5

import app.util.random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {
    override val randomImpl: Random
        get() = ThreadLocalRandom.current()
}
