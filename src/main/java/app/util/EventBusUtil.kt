/*
 * Sends subscriber registration, unregistration and sticky posts to the single default EventBus
 * instance.
 */
package app.util

import org.greenrobot.eventbus.EventBus

object EventBusUtil {

    fun register(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    /**
     * A sticky event stays with the bus and is also delivered to subscribers that register after
     * it was posted.
     */
    fun postSticky(stickyEvent: Any) {
        EventBus.getDefault().postSticky(stickyEvent)
    }
}
