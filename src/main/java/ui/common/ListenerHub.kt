/*
 * Acts as a process-wide registry that passes lifecycle, connection, view-model, index and refresh
 * events to every registered Listener, in the order of registration. Every Listener method has an
 * empty default body, so implementers override only the events they need. Token expiry does not
 * notify listeners; it goes straight to the application's login route.
 */
package ui.common

import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import java.util.ArrayList

object ListenerHub {

    private val listeners = ArrayList<Listener>()

    fun addListener(observer: Listener) {
        // The check uses equals, so a listener equal to one already present is not added twice.
        if (!listeners.contains(observer)) listeners.add(observer)
    }

    /**
     * A null or unregistered listener leaves the list unchanged.
     */
    fun removeListener(listener: Listener?) {
        listeners.remove(listener)
    }

    fun notifyCleared() {
        for (listener in listeners) {
            listener.onCleared()
        }
    }

    fun notifyResumed() {
        for (listener in listeners) {
            listener.onResumed()
        }
    }

    fun notifyPaused() {
        for (listener in listeners) {
            listener.onPaused()
        }
    }

    fun notifyConnected(udid: String, certKey: String, profileVer: String) {
        for (listener in listeners) {
            listener.onConnected(udid, certKey, profileVer)
        }
    }

    fun notifyDisconnected(udid: String, certKey: String, profileVer: String) {
        for (listener in listeners) {
            listener.onDisconnected(udid, certKey, profileVer)
        }
    }
    fun notifyViewModelChanged(viewModel: BaseViewModel, time: Long) {
        for (listener in listeners) {
            listener.onViewModelChanged(viewModel, time)
        }
    }

    fun notifyIndexChanged(index: Int) {
        for (listener in listeners) {
            listener.onIndexChanged(index)
        }
    }
    /** The cloud refused both tokens: the user signs in again. */
    fun onTokenExpired() {
        KalayApplication.toLogin()
    }

    fun notifyRefreshed() {
        for (listener in listeners) {
            listener.onRefreshed()
        }
    }

    interface Listener {
        fun onCleared() {}
        fun onResumed() {}
        fun onPaused() {}
        fun onConnected(udid: String, certKey: String, profileVer: String) {}
        fun onDisconnected(udid: String, certKey: String, profileVer: String) {}
        fun onViewModelChanged(viewModel: BaseViewModel, time: Long) {}
        fun onIndexChanged(index: Int) {}
        fun onRefreshed() {}
    }
}
