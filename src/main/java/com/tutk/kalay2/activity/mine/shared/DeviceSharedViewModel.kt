/*
 * Holds the share permission helpers and a notifyState flag. The flag is posted true whenever
 * ListenerHub reports an index above 0.
 */
package com.tutk.kalay2.activity.mine.shared

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import ui.common.ListenerHub

class DeviceSharedViewModel : BaseViewModel() {
    // Share permission: 1 = live view, 2 = playback, 3 = both, 0 = neither
    companion object {
        /**
         * Checks one capability of the mode: 3 passes both this and hasPlaybackPermission, while 0
         * passes neither.
         */
        fun hasLivePermission(mode: Int) = mode == 3 || mode == 1

        fun hasPlaybackPermission(mode: Int) = mode == 3 || mode == 2

        /**
         * Inverse of hasLivePermission and hasPlaybackPermission: both true gives 3, only live
         * gives 1, only playback gives 2.
         */
        fun toPermission(live: Boolean, playback: Boolean): Int {
            return if (live && playback) 3
            else if (live) 1
            else if (playback) 2
            else 0
        }
    }

    val notifyState by lazy { MutableLiveData<Boolean>() }

    private val shareListener = object : ListenerHub.Listener {
        override fun onIndexChanged(index: Int) {
            // postValue lets the update come from any thread, and observers receive it on the main
            // thread.
            notifyState.postValue(index > 0)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Registered here and removed in onActivityDestroy, so the hub holds the listener only
        // while the activity exists.
        ListenerHub.addListener(shareListener)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ListenerHub.removeListener(shareListener)
    }
}
