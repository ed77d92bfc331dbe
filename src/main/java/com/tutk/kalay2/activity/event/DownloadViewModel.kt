package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import ui.common.ListenerHub

class DownloadViewModel : BaseViewModel() {

    val sdEventsLoaded by lazy { MutableLiveData<String>() }
    val cloudEventsLoaded by lazy { MutableLiveData<String>() }
    val deviceStateChanged by lazy { MutableLiveData<String>() }

    /**
     * Loads the anchor day's cloud events through EventHelper.loadBindServer, then posts
     * cloudEventsLoaded. Nothing is posted when there is no current device.
     */
    fun loadCloudEvents() {
        EventHelper.loadBindServer(repository) {
            cloudEventsLoaded.postValue(null)
        }
    }

    /**
     * Loads the anchor day's SD events through EventHelper.loadSdCalendar, then posts
     * sdEventsLoaded.
     */
    fun loadSdEvents() {
        EventHelper.loadSdCalendar {
            sdEventsLoaded.postValue(null)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        ListenerHub.addListener(downloadListener)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ListenerHub.removeListener(downloadListener)
    }

    /**
     * Registered in onActivityCreate and removed in onActivityDestroy. Each device state change
     * (ListenerHub.notifyResumed) posts null to deviceStateChanged.
     */
    private val downloadListener = object : ListenerHub.Listener {
        override fun onResumed() {
            deviceStateChanged.postValue(null)
        }
    }

}
