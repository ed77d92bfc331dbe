/*
 * Holds the device list screen's LiveData. refresh() reloads through CloudApiLiveData and posts to
 * refreshDoneLiveData, and a ListenerHub listener, registered from activity create to destroy,
 * feeds deviceStatusLiveData.
 */
package com.tutk.kalay2.activity.home

import androidx.lifecycle.MutableLiveData
import api.livedata.CloudApiLiveData
import com.tutk.kalay2.base.BaseViewModel
import ui.common.ListenerHub

class DeviceListViewModel : BaseViewModel() {

    val deviceStatusLiveData by lazy {
        MutableLiveData<String>()
    }

    /** Posted once a refresh of the lists from the cloud has ended, on success or failure. */
    val refreshDoneLiveData by lazy {
        MutableLiveData<Unit>()
    }

    fun refresh() {
        CloudApiLiveData.refresh(repository) { refreshDoneLiveData.postValue(Unit) }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        ListenerHub.addListener(eventListener)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ListenerHub.removeListener(eventListener)
    }

    /**
     * Each callback posts null, so observers of deviceStatusLiveData get a bare signal with no
     * status text, and postValue lets the hub call it from any thread.
     */
    private val eventListener = object : ListenerHub.Listener {

        override fun onResumed() {
            deviceStatusLiveData.postValue(null)
        }

        override fun onPaused() {
            deviceStatusLiveData.postValue(null)
        }

        override fun onCleared() {
            deviceStatusLiveData.postValue(null)
        }
    }
}
