/*
 * Holds one shared Context and tells listeners about it: setContext stores it and calls every
 * registered listener. A listener added while a Context is held is called at once, then kept for
 * later setContext calls.
 */
package app.context

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    @Volatile
    private var context: Context? = null

    private val listeners = CopyOnWriteArraySet<OnContextAvailableListener>()

    fun setContext(context: Context) {
        this@ContextHolder.context = context
        for (listener in listeners) {
            listener.onContextAvailable(context)
        }
    }

    fun clearContext() {
        context = null
    }

    fun addListener(listener: OnContextAvailableListener) {
        context?.let {
            listener.onContextAvailable(it)
        }
        listeners.add(listener)
    }

}
