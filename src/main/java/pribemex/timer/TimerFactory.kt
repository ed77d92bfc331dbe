/*
 * Builds a java.util.Timer, giving it a name only when one is passed.
 */
package pribemex.timer

import java.util.Timer

object TimerFactory {
    fun create(name: String?, isDaemon: Boolean): Timer {
        return if (name == null) Timer(isDaemon) else Timer(name, isDaemon)
    }
}
