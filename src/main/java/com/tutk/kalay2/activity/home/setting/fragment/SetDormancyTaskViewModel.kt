/*
 * Holds the editable copy of one sleep-schedule time slot. loadFromTask fills the hour and minute
 * fields from an existing TimeSlot, and the UI then edits those fields. isChanged and isValidRange
 * check the edits against the original slot and against each other, and buildTask turns them back
 * into a new TimeSlot. pickTempTime and the item-list helpers supply values and labels for
 * choosing hours and minutes.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import app.protocol.TimeSlot
import app.session.ProtocolConstants.TimeStamp
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R

class SetDormancyTaskViewModel: BaseViewModel() {
    val liveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    /**
     * The slot being edited; when it is null, isChanged returns false and buildTask gives the new
     * slot state 0.
     */
    var task: TimeSlot?=null
    var startHour = 0
    var startMinute = 0
    var endHour = 0
    var endMinute = 0
    var executionTime = 0
        get() = field
        set(value) {field = value}

    var tempStartHour = 0
    var tempStartMinute = 0
    var isOn = 0
    /**
     * Only the hour and minute fields of each TimeStamp are filled; the rest are zero. The on/off
     * state comes from the original task, so editing times never changes it; e.g. startHour 22,
     * startMinute 30 gives a startTime with hour 22 and minute 30.
     */
    fun buildTask() = TimeSlot(startTime = TimeStamp(0, 0, 0, 0, startHour.toByte(), startMinute.toByte(), 0),
        endTime = TimeStamp(0, 0, 0, 0, endHour.toByte(), endMinute.toByte(), 0),
        value = executionTime, state = task?.run { state } ?: 0)

    /**
     * Despite their names, tempStartHour and tempStartMinute end up holding either the start or
     * the end time, so this must run before those fields are read for the chosen end.
     */
    fun pickTempTime(isStart: Boolean){
        if (isStart){
            tempStartHour = startHour
            tempStartMinute = startMinute
        }else{
            tempStartHour = endHour
            tempStartMinute = endMinute
        }
    }
    /**
     * Compares only times and execution value against the original slot; a difference in state
     * alone does not count as a change.
     */
    fun isChanged() = task?.run {
            startHour != this.startTime.hour.toInt() ||
            startMinute != this.startTime.minute.toInt() ||
            endHour != this.endTime.hour.toInt() ||
            endMinute != this.endTime.minute.toInt() ||
            executionTime != this.value
        } ?: false
    /**
     * Treats the window as within one day, and an equal start and end counts as valid; e.g. 22:00
     * to 06:00 returns false because 6 < 22.
     */
    fun isValidRange(): Boolean {
        return if (endHour > startHour) {
            true
        } else if (endHour == startHour) {
            endMinute >= startMinute
        } else {
            false
        }
    }
    /**
     * Zero-pads each part separately; e.g. (7, 5) gives "07:05" and (12, 5) gives "12:05".
     */
    fun formatTime(hour: Int  , minute:Int): String {
        return when {
            hour < 10 && minute < 10 -> {
                "0$hour:0$minute"
            }
            hour < 10 -> {
                "0$hour:$minute"
            }
            minute < 10 -> {
                "$hour:0$minute"
            }
            else -> {
                "$hour:$minute"
            }
        }
    }
    /**
     * Does nothing when task is null, so any earlier field values stay in place.
     */
    fun loadFromTask(){
        task?.let {
            startHour = it.startTime.hour.toInt()
            startMinute = it.startTime.minute.toInt()
            endHour = it.endTime.hour.toInt()
            endMinute = it.endTime.minute.toInt()
            executionTime = it.value
        }
    }
    /**
     * The index of each label equals its hour, so position i maps straight to hour i; each label
     * ends with the localized hour text.
     */
    fun getHourItems(): List<String> {
        val items = mutableListOf<String>()
        for (i in 0..23) {
            if (i < 10) {
                items.add("0$i${KalayApplication.application.getString(R.string.text_hour)}")
            } else {
                items.add("$i${KalayApplication.application.getString(R.string.text_hour)}")
            }
        }
        return items
    }
    /**
     * The index of each label equals its minute, from 0 to 59, and each label ends with the
     * localized minute text.
     */
    fun getMinuteItems(): List<String> {
        val items = mutableListOf<String>()
        for (i in 0..59) {
            if (i < 10) {
                items.add("0$i${KalayApplication.application.getString(R.string.text_min)}")
            } else {
                items.add("$i${KalayApplication.application.getString(R.string.text_min)}")
            }
        }
        return items
    }
}
