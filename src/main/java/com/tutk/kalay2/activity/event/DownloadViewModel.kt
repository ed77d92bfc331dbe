package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import com.tutk.kalay2.base.BaseViewModel
import ui.common.ListenerHub

class DownloadViewModel : BaseViewModel() {

    val successSignal by lazy { MutableLiveData<String>() }
    val progressSignal by lazy { MutableLiveData<String>() }
    val failureSignal by lazy { MutableLiveData<String>() }

    /**
     * Clearing is queued as an EventHelper clear action tied to this repository, so progressSignal
     * is not reset at once.
     */
    fun resetProgress() {
        EventHelper.loadBindServer(repository) {
            progressSignal.postValue(null)
        }
    }

    /**
     * The reset is queued with EventHelper rather than posted straight away.
     */
    fun resetSuccess() {
        EventHelper.loadSdCalendar {
            successSignal.postValue(null)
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
     * Registered in onActivityCreate and removed in onActivityDestroy. Each resume posts null to
     * clear failureSignal.
     */
    private val downloadListener = object : ListenerHub.Listener {
        override fun onResumed() {
            failureSignal.postValue(null)
        }
    }

}
