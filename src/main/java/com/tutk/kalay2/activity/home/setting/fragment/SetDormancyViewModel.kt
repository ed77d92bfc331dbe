/*
 * Keeps a device's sleep state and its list of schedule slots in two copies: the confirmed
 * sleepState and listTask, and the edited tempSleepState and tempListTask. When the activity is
 * created, a listener is registered and, if the device is connected, the schedule is requested. A
 * reply replaces both copies and is saved per device in MMKV, while a timeout or an offline device
 * loads the last saved copy instead. sendCmd pushes the edited copy; a success reply promotes it
 * to confirmed, and a failure reply or a 10-second timeout rolls it back. Every outcome posts true
 * to liveData as a refresh signal.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.protocol.RecordBatch
import app.protocol.ResultRecord
import app.protocol.TimeSlot
import app.session.ProtocolConstants.TimeStamp
import app.util.LogUtil
import app.util.MmkvUtils
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import com.tutk.IOTC.KYCamera

class SetDormancyViewModel : BaseViewModel() {
    val liveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * The pending request coroutine; a reply cancels it, so its timeout branch runs only when no
     * reply arrived in time.
     */
    var sendJob: Job? = null
    var sleepState = 0
    var tempSleepState = 0
    val listTask = ArrayList<TimeSlot>()
    var tempListTask = ArrayList<TimeSlot>()
    /**
     * Registered in onActivityCreate and unregistered in onActivityDestroy; replies arrive here
     * and end the waiting started by onActivityCreate or sendCmd.
     */
    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, KYDeviceType: Int, KYDeviceState: Int) {
            if (uid != PlayerViewModel.currentDevice?.udid) return
            LogUtil.instance.logInfoWithTag(tag,"KY_DeviceStatus    KYDeviceState:$KYDeviceState")
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, IOCtrlType: Int, data: ByteArray, usrData: Int) {
            when(IOCtrlType){
                // sleep schedule reported by the device
                36935->{
                    loading =false
                    sendJob?.cancel()
                    // The batch's requestId is used as the sleep state, and both copies are set to
                    // it so canSubmit returns false right after a report.
                    val tempBatch = RecordBatch.decode(data)
                    sleepState = tempBatch.requestId
                    tempSleepState = tempBatch.requestId
                    listTask.clear()
                    listTask.addAll(tempBatch.items)
                    copyTasks(listTask,tempListTask)
                    // At this point the temp copy equals the report, so the saved data matches
                    // what the device sent.
                    saveState()
                    LogUtil.instance.logInfoWithTag(tag,"KY_DeviceStatus    list:${listTask.size}   mSleepState:${sleepState}")
                    liveData.postValue(true)
                }
                // result of setting the sleep schedule
                36937->{
                    loading =false
                    sendJob?.cancel()
                    val result = ResultRecord.decode(data)
                    LogUtil.instance.logInfoWithTag(tag,"KY_DeviceStatus    状态设置返回  result:${result.success}")
                    if (result.success){
                        // saveState writes the temp copy, which holds the accepted values, so
                        // saving before promoting them still stores the new schedule.
                        saveState()
                        showToastResource(R.string.toast_setting_successed)
                        sleepState = tempSleepState
                        copyTasks(tempListTask,listTask)
                    }else{
                        showToastResource(R.string.toast_setting_failed)
                        // On failure the edits are dropped by restoring the temp copy from the
                        // confirmed one.
                        tempSleepState = sleepState
                        copyTasks(listTask,tempListTask)
                    }
                    liveData.postValue(true)
                }
            }
        }
    }

    /**
     * Builds a new TimeSlot for each entry so the two lists never share slot objects, though the
     * TimeStamp objects inside them are shared.
     */
    fun copyTasks(from: ArrayList<TimeSlot>, to: ArrayList<TimeSlot>) {
        to.clear()
        from.forEach {
            to.add(TimeSlot(startTime = it.startTime, endTime = it.endTime, value = it.value, state = it.state))
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        LogUtil.instance.logInfoWithTag(tag,"[onActivityCreate]   state:${PlayerViewModel.currentDevice?.attempts}")
        // A request is sent only when the device is connected. If the reply arrives within 5
        // seconds, the job is cancelled and the saved state is not loaded over it.
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            sendJob = viewModelScope.launch(Dispatchers.Default) {
                LogUtil.instance.logInfoWithTag(tag,"[sendCmd]   ")
                loading = true
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(36934, RecordBatch.encodeHeader(0))
                delay(5_000L)
                loading = false
                loadLastState()
                liveData.postValue(true)
            }
        } else {
            LogUtil.instance.logInfoWithTag(tag,"设备离线")
            loadLastState()
            liveData.postValue(true)
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    /**
     * Returns true when the slot counts differ, when any slot at the same index differs in state,
     * start, end or value, or when the sleep state differs; e.g. toggling one slot's state from 0
     * to 1 returns true.
     */
    fun canSubmit():Boolean {
        var isNeed = false
        if (tempListTask.size!=listTask.size){
            return true
        }
        for (i in tempListTask.indices) {
            LogUtil.instance.logInfoWithTag(tag,"isCanClick    temListTask[i].isOn:${tempListTask[i].state}    ,listTask[i].isOn:${listTask[i].state}")
            if (tempListTask[i].state != listTask[i].state ||
                tempListTask[i].startTime.toMillis(false) != listTask[i].startTime.toMillis(false) ||
                tempListTask[i].endTime.toMillis(false) != listTask[i].endTime.toMillis(false) ||
                tempListTask[i].value != listTask[i].value ) {
                isNeed = true
                break
            }
        }
        LogUtil.instance.logInfoWithTag(tag,"isCanClick    isNeed:$isNeed")
        return if (sleepState== tempSleepState && !isNeed){
            false
        }else{
            true
        }
    }

    /**
     * The key is per device. When nothing is stored, the empty default is returned and current
     * values stay unchanged.
     */
    fun loadLastState() {
        val data = MmkvUtils.getValue("sp_device_dormancy" + PlayerViewModel.currentDevice?.udid, "")
        if (data.isEmpty()) return
        try {
            val jsonObject = JSONObject(data)
            sleepState = jsonObject.optInt("sleepState")
            // A missing or malformed entry throws and is caught below; sleepState may already be
            // updated by then, and listTask may be partly filled.
            val jsonList = jsonObject.getJSONArray("list")
            listTask.clear()
            for (i in 0 until jsonList.length()) {
                val jsonObj = jsonList.getJSONObject(i)
                val startTimeH = jsonObj.getInt("startTimeH")
                val startTimeM = jsonObj.getLong("startTimeM")
                val endTimeH = jsonObj.getLong("endTimeH")
                val endTimeM = jsonObj.getLong("endTimeM")
                val executionTime = jsonObj.getInt("executionTime")
                val isOn = jsonObj.getInt("isOn")
                LogUtil.instance.logError(tag,"getLastState  startTimeH:${startTimeH}  ,startTimeM:$startTimeM    ,executionTime:${executionTime}  ,isOn:$isOn")
                 // Only hour and minute are restored; all other TimeStamp fields are zero.
                 listTask.add(
                    TimeSlot(
                        startTime = TimeStamp(0,0,0,0,startTimeH.toByte(),startTimeM.toByte(),0),
                        endTime = TimeStamp(0,0,0,0,endTimeH.toByte(),endTimeM.toByte(),0),
                        value = executionTime,
                        state = isOn
                    )
                )
            }
            // Syncing the temp copy makes canSubmit report no pending changes after a load.
            copyTasks(listTask,tempListTask)
            tempSleepState = sleepState
        } catch (e: Exception) {
            LogUtil.instance.logError(tag,"getLastState  e:$e")
        }
    }


    /**
     * Serializes the temp copy, not the confirmed one, using the same keys that loadLastState
     * reads.
     */
    fun saveState(){
        val jsonObject = JSONObject()
        jsonObject.put("sleepState", tempSleepState)
        val jsonArr = JSONArray()
        tempListTask.forEach {
            val jsonObj = JSONObject()
            jsonObj.put("startTimeH", it.startTime.hour.toInt())
            jsonObj.put("startTimeM", it.startTime.minute.toInt())
            jsonObj.put("endTimeH", it.endTime.hour.toInt())
            jsonObj.put("endTimeM", it.endTime.minute.toInt())
            jsonObj.put("executionTime", it.value)
            jsonObj.put("isOn", it.state)
            jsonArr.put(jsonObj)
        }
        jsonObject.put("list", jsonArr)
        MmkvUtils.putValue("sp_device_dormancy" + PlayerViewModel.currentDevice?.udid, jsonObject.toString())
    }

    fun sendCmd() {
        // Cancelling first stops an earlier send's timeout from rolling back this new send.
        sendJob?.cancel()
        sendJob = viewModelScope.launch(Dispatchers.Default) {
            LogUtil.instance.logInfoWithTag(tag, "[sendCmd]   ----mSleepState:$sleepState    ---temSleepState:$tempSleepState ")
            for (i in tempListTask.indices) {
                LogUtil.instance.logInfoWithTag(tag, "sendCmd    temListTask[i].isOn:${tempListTask[i].state}    ,startTime=${tempListTask[i].startTime.hour.toInt()}:${tempListTask[i].startTime.minute.toInt()}    ,endTime=${tempListTask[i].endTime.hour.toInt()}:${tempListTask[i].endTime.minute.toInt()}    ,executionTime:${tempListTask[i].value}")
            }
            loading = true
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(36936, ResultRecord.encode(0,tempSleepState, tempListTask))
            // A reply within 10 seconds cancels this job in the listener, so the lines below run
            // only when the wait times out.
            delay(10_000L)
            // no reply arrived in time: roll back to the last confirmed state
            loading = false
            showToastResource(R.string.toast_setting_failed)
            tempSleepState=sleepState
            tempListTask.clear()
            copyTasks(listTask,tempListTask)
            liveData.postValue(true)
        }
    }
}
