/*
 * Keeps the cloud and SD card event days for the calendar page currently shown and tells observers
 * through refreshTrigger when either list changes. onActivityCreate registers sdkListener on the
 * current device's camera and loads both lists for the page's date range; the listener later
 * reloads only the SD list. onActivityDestroy must unregister that same listener object and
 * empties both lists.
 */
package com.tutk.kalay2.activity.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarHelper
import com.tutk.IOTC.KY_SDKListener
import com.tutk.pribemex2.api.bean.EventDailyInfo
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.LogUtil

class CalendarViewModel:BaseViewModel(){
    val cloudEventDays by lazy { arrayListOf<EventDailyInfo>() }
    /**
     * Posted value is always null; observers use it only as a signal to re-read cloudEventDays and
     * sdEventDays.
     */
    val refreshTrigger by lazy { MutableLiveData<String?>() }
    val sdEventDays by lazy { arrayListOf<EventDailyInfo>() }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, nDeviceIdx: Int, status: Int) {
            // Only status 2 reloads SD event days, for the pager currently shown.
            if (status == 2) {
                viewModelScope.launch(Dispatchers.Default) {
                    val pager = CalendarHelper.getCurrentPager()
                    LogUtil.logInfoWithTag("searchSdCalendar","[searchSdCalendar]   KY_DeviceStatus---1  mStartDay:${pager.firstDateId}  , mEndDay:${pager.lastDateId}")
                    // The end bound is the last page day's start plus 24*3600000 ms, one full day,
                    // so events on that last day fall inside the range.
                    loadSdEventDays(CalendarHelper.dateIdToMillis(pager.firstDateId),CalendarHelper.dateIdToMillis(pager.lastDateId)+24*3600000L)
                }
            }
        }
    }

    fun loadCloudEventDays(startTime:Long, endTime:Long) {
        EventHelper.getList(startTime, endTime, repository
        ) {
            // Clearing before adding makes the list hold only the latest load, not a merge with
            // earlier ranges.
            cloudEventDays.clear()
            cloudEventDays.addAll(it)
            // postValue lets this callback signal from any thread.
            refreshTrigger.postValue(null)
        }
    }

    fun loadSdEventDays(startTime:Long, endTime:Long) {
       EventHelper.getSdList(startTime, endTime){
           sdEventDays.clear()
           sdEventDays.addAll(it)
           refreshTrigger.postValue(null)
       }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        // Both loads share one range, built as in the status listener.
        viewModelScope.launch(Dispatchers.Default) {
            val pager = CalendarHelper.getCurrentPager()
            loadCloudEventDays(CalendarHelper.dateIdToMillis(pager.firstDateId),CalendarHelper.dateIdToMillis(pager.lastDateId)+24*3600000L)
            loadSdEventDays(CalendarHelper.dateIdToMillis(pager.firstDateId),CalendarHelper.dateIdToMillis(pager.lastDateId)+24*3600000L)
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
        cloudEventDays.clear()
        sdEventDays.clear()
    }
}
