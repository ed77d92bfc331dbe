/*
 * Drives the motion-tracking settings for the current camera. On activity creation it registers
 * sdkListener and, if the camera is connected, sends a get request; the reply fills both the saved
 * and temp values. Toggles change only the temp values until sendTrackingCommand sends them. Each
 * request runs in a job that waits ten seconds, and a reply of either handled type cancels it, so
 * the timeout branch runs only when no such reply comes. Replies copy temp into saved on success
 * or roll temp back on failure, and stateLiveData then tells the UI to refresh.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.api.bean.ProfileObj
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import app.profile.ProfileHelp
import app.util.LogUtil
import app.protocol.CodeListResult
import app.protocol.ShareEntry
import app.protocol.ShareList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SetMotionTrackingViewModel : BaseViewModel() {

    /**
     * The pending request-and-timeout coroutine; it is replaced on each send and cancelled by the
     * reply handlers so that the timeout code is skipped.
     */
    var job: Job? = null
        private set

    /**
     * Temp values hold the user's pending choice, which changeTempTypeByIndex sets to 0 or 1;
     * saved values hold what the device last reported or accepted, and hasChanges compares the two
     * sets.
     */
    var tempObjectType = 0

    var tempHumanType = 0

    var tempSoundType = 0

    /**
     * These flags decide which entries go into the set request; a type whose flag is false is left
     * out even if its temp value changed.
     */
    var objectTrackingEnabled = false

    var humanTrackingEnabled = false

    var soundTrackingEnabled = false

    var savedObjectType = 0

    var savedHumanType = 0

    var savedSoundType = 0

    /**
     * Looked up in onActivityCreate; null before that or when there is no current device.
     */
    var profile: ProfileObj? = null
        private set

    /**
     * Emits true after every reply or timeout, as a signal to re-read the temp values.
     */
    val stateLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Emits true once the profile lookup has run.
     */
    val trackingLiveData by lazy { MutableLiveData<Boolean>() }

    fun sendTrackingCommand() {
        // Cancelling first keeps only one timeout pending, so a second call restarts the
        // ten-second window.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.Main) {
            LogUtil.logInfoWithTag(tag, "[sendCmd]   ----temObjectType:${tempObjectType}  ,temHumanType:${tempHumanType}  ,temSoundType:${tempSoundType}")
            loading = true
            // Keys 1, 2 and 3 stand for object, human and sound, the same keys used by
            // changeTempTypeByIndex and the reply handlers; for example, with object and sound
            // enabled and temps 1 and 0, the list is [(1,1),(3,0)].
            val list: ArrayList<ShareEntry> = arrayListOf()
            if (objectTrackingEnabled) {
                list.add(ShareEntry(1, tempObjectType))
            }
            if (humanTrackingEnabled) {
                list.add(ShareEntry(2, tempHumanType))
            }
            if (soundTrackingEnabled) {
                list.add(ShareEntry(3, tempSoundType))
            }

            LogUtil.logInfoWithTag(tag, "KY_DeviceStatus    设置状态   temObjectType:${tempObjectType}  ,temHumanType:${tempHumanType}  ,temSoundType:${tempSoundType}")
            // set motion tracking request
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(36922, CodeListResult.encode(0, list))
            // no reply within the timeout: restore the saved state
            delay(10000)
            // Reached only if nothing cancelled the job during the delay, because a cancelled
            // delay throws and skips the rest of the block.
            loading = false
            showToastResource(R.string.toast_setting_failed)

            // Rolls back to the last known device state, so hasChanges returns false again.
            tempObjectType = savedObjectType
            tempHumanType = savedHumanType
            tempSoundType = savedSoundType
            
            // Setting the value directly works here because this coroutine runs on
            // Dispatchers.Main; the listener uses postValue, which works from any thread.
            stateLiveData.value = true
        }
    }

    fun hasChanges(): Boolean {
        // Ignores the enabled flags; for example, saved 0 and temp 1 for any one type gives true.
        return tempObjectType != savedObjectType || tempHumanType != savedHumanType || tempSoundType != savedSoundType
    }

    fun changeTempTypeByIndex(traceType :Int, isOn:Boolean) {
        // A traceType outside 1..3 changes nothing.
        when (traceType) {
            1 ->  tempObjectType = if (isOn){1}else{0}
            2 ->  tempHumanType = if (isOn){1}else{0}
            3 ->  tempSoundType = if (isOn){1}else{0}
        }
    }

    private val sdkListener: KY_SDKListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, KYIOTCONNECT: Int, KYDeviceState: Int) {
            // Status callbacks for the current device are only logged and change no state here.
            if (uid != PlayerViewModel.currentDevice?.udid) return

            LogUtil.logInfoWithTag(tag, "KY_DeviceStatus    KYDeviceState:${KYDeviceState}")
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, length: Int) {
            when (type) {
                // get motion tracking response
                36921 -> {
                    // Clearing loading and cancelling the job first stops the get-request timeout
                    // from firing.
                    loading = false
                    job?.cancel()
                    LogUtil.logInfoWithTag(tag, "KY_DeviceStatus    获取状态   返回")
                    try {
                        // Each entry's start is the tracking type and its end is the value; both
                        // saved and temp are set, so hasChanges becomes false. Unknown types are
                        // skipped, and a decode failure keeps the earlier values.
                        val list = ShareList.decode(data)
                        list.entries.forEach {
                            when(it.start){
                                1 ->{
                                    savedObjectType = it.end
                                    tempObjectType = savedObjectType
                                }
                                2 ->{
                                    savedHumanType = it.end
                                    tempHumanType = savedHumanType
                                }
                                3 ->{
                                    savedSoundType = it.end
                                    tempSoundType = savedSoundType
                                }
                            }
                            LogUtil.logInfoWithTag(tag, "KY_DeviceStatus    获取状态   traceType:${it.start}     it.isOn:${it.end}")
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                    // Posted even after a decode failure, so the UI refreshes either way.
                    stateLiveData.postValue(true)
                }

                // set motion tracking response
                36923 ->{
                    loading = false
                    // Stops the set-request timeout, so its rollback and failure toast do not run
                    // as well.
                    job?.cancel()
                    // result turns false if any entry has a nonzero threshold or if decoding
                    // fails; resultMessage collects the names of the types that failed.
                    var result = true
                    val resultMessage = StringBuffer()
                    LogUtil.logInfoWithTag(tag, "KY_DeviceStatus    设置状态   返回")
                    try {
                        // Here value is the tracking type and threshold the per-type result, where
                        // 0 counts as accepted; for example, entries (1,0) and (2,5) save the
                        // object value, roll human back and report only the humanoid name.
                        val list = CodeListResult.decode(data)
                        list.entries.forEach {
                            when(it.value){
                                1 ->{
                                    if (it.threshold == 0) {
                                        savedObjectType = tempObjectType
                                    }else{
                                        resultMessage.append(KalayApplication.application.getString(R.string.text_object_tracking)+" ")
                                        result = false
                                        tempObjectType = savedObjectType
                                    }
                                }
                                2 ->{
                                    if (it.threshold == 0) {
                                        savedHumanType = tempHumanType
                                    }else{
                                        resultMessage.append(KalayApplication.application.getString(R.string.text_humanoid_tracking)+" ")
                                        result = false
                                        tempHumanType = savedHumanType

                                    }
                                }
                                3 ->{
                                    if (it.threshold == 0) {
                                        savedSoundType = tempSoundType
                                    }else{
                                        resultMessage.append(KalayApplication.application.getString(R.string.text_sound_tracking)+" ")
                                        result = false
                                        tempSoundType = savedSoundType
                                    }
                                }
                            }
                            LogUtil.logInfoWithTag(tag, "KY_DeviceStatus    获取状态   traceType:${it.value}     result:${it.threshold}")
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                        result = false
                        // A decode error resets every temp value to its saved value, including any
                        // entry the loop had already saved.
                        tempObjectType = savedObjectType
                        tempHumanType = savedHumanType
                        tempSoundType = savedSoundType
                    }

                    if (result){
                        showToastResource(R.string.toast_setting_successed)
                    }else{
                        // The names of the failed types come before the generic failure text in
                        // one toast.
                        showToast(resultMessage.append(KalayApplication.application.getString(R.string.toast_setting_failed)).toString())
                    }

                    stateLiveData.postValue(true)
                }
            }
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // The listener is registered before the get request is sent, so the reply reaches
        // sdkListener.
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        PlayerViewModel.currentDevice?.let {
            // The get request is sent only in the connected state; otherwise the temp and saved
            // values stay at their default of 0.
            if (it.attempts == KYCamera.KY_STATE_CONNECTED) {
                job = viewModelScope.launch(Dispatchers.Main)
                {
                    LogUtil.logInfoWithTag(tag, "[sendCmd]   ")
                    loading = true
                    // get motion tracking request
                    PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                        36920,
                        ShareList.encodeHeader(0)
                    )
                    // This timeout only clears loading, with no toast or rollback, unlike the one
                    // in sendTrackingCommand.
                    delay(10000)
                    loading = false
                }
            }
        }


        // load the device profile
        PlayerViewModel.currentDevice?.let {
            // The profile is keyed by the certificate key derived from the device udid.
            profile = ProfileHelp.getProfile(KYCamera.TK_getCertKey(it.udid))
            trackingLiveData.value = true
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Pairs with the registration in onActivityCreate.
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
