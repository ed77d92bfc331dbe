/*
 * Keeps the confirmed device mode (deviceState) and the user's pending choice (tempState), and
 * exchanges IO control commands with the current camera. When the activity is created, it
 * registers a listener and posts the current state. If the device counts as connected, it also
 * queries the mode; changeState sends the pending value. Each request runs in job, which shows
 * loading and then waits 10 s. A matching reply in the listener cancels that job, so the timeout
 * tail runs only when no reply arrives. Replies update both states and post deviceState for the
 * activity to draw. The listener is removed in onActivityDestroy.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.protocol.FlagCommand
import app.protocol.IntRecord
import app.util.LogUtil
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.tutk.IOTC.KYCamera

class SetNightVisionViewModel : BaseViewModel() {
    val stateLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }
    var job: Job? = null
        private set
    var deviceState = 0
    var tempState = 0

    fun changeState() {
        // Cancelling the earlier wait means at most one timeout is pending at a time.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.Main) {
            LogUtil.instance.d(TAG, "[sendCmd]   ----temState:$tempState   ")
            setLoading(true)
            // set request; the device answers with 36873
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(36872, FlagCommand.CODEC.encode(tempState))
            // reached only when no reply cancelled the job within 10 s
            delay(10000)
            setLoading(false)
            showToastResource(R.string.toast_setting_failed)
            // On timeout the pending choice is reverted, so hasPendingChange turns false and the
            // view shows the device mode again.
            tempState = deviceState
            stateLiveData.postValue(deviceState)
        }
    }

    fun hasPendingChange(): Boolean {
        return tempState != deviceState
    }

    /**
     * This only records the choice; nothing is sent until changeState.
     */
    fun selectState(state: Int) { this.tempState = state }

    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        // Posted before any reply so the activity can draw an initial mode, which is 0 until the
        // device answers.
        stateLiveData.postValue(deviceState)
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            job = viewModelScope.launch(Dispatchers.Main) {
                LogUtil.instance.d(TAG, "[sendCmd]   ")
                setLoading(true)
                // state query; the device answers with 36871
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(36870, IntRecord.encodeEmpty())
                // Unlike changeState, a timeout here only hides loading and leaves both states as
                // they are.
                delay(10000)
                setLoading(false)
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    private val sdkListener: KY_SDKListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, state: Int) {
            // Status events for other devices are ignored.
            if (uid != PlayerViewModel.currentDevice?.udid) return
            LogUtil.instance.d(TAG, "KY_DeviceStatus    KYDeviceState:$state")
        }
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, channel: Int) {
            if (type == 36871) {
                // reply to the state query
                setLoading(false)
                job?.cancel()
                // Both states take the device value, so no change is pending after the query
                // reply.
                deviceState = IntRecord.decode(data).value
                tempState = deviceState
                stateLiveData.postValue(deviceState)
            } else if (type == 36873) {
                // reply to the set request
                setLoading(false)
                job?.cancel()
                // On success the pending value becomes the confirmed one; on failure it is
                // reverted. For example, with the device at 0 and tempState 2, success leaves both
                // at 2 and failure leaves both at 0.
                if (FlagCommand.CODEC.decode(data).value) {
                    showToastResource(R.string.toast_setting_successed)
                    deviceState = tempState
                } else {
                    showToastResource(R.string.toast_setting_failed)
                    tempState = deviceState
                }
                stateLiveData.postValue(deviceState)
            }
        }
    }

}
