package com.tutk.kalay2.activity.mine.shared

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import ui.common.ListenerHub

class DeviceSharedViewModel : BaseViewModel() {
    // Share mode: 1 = mine, 2 = shared, 3 = both, 0 = neither
    companion object {
        fun isMineMode(mode: Int) = mode == 3 || mode == 1

        fun isSharedMode(mode: Int) = mode == 3 || mode == 2

        /**
         * Inverse of isMineMode and isSharedMode: both true gives 3, only mine gives 1, only
         * shared gives 2.
         */
        fun toShareMode(mine: Boolean, shared: Boolean): Int {
            return if (mine && shared) 3
            else if (mine) 1
            else if (shared) 2
            else 0
        }
    }

    val notifyState by lazy { MutableLiveData<Boolean>() }

    private val shareListener = object : ListenerHub.Listener {
        override fun onIndexChanged(index: Int) {
            // The notice shows for any index above zero; zero or negative hides it.
            notifyState.postValue(index > 0)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Registration is paired with removal on destroy, so the hub drops this listener.
        ListenerHub.addListener(shareListener)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ListenerHub.removeListener(shareListener)
    }
}
