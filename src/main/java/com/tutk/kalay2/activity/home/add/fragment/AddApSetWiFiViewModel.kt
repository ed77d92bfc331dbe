/*
 * Drives the Wi-Fi setup of a connected camera through IO control commands. On activity creation
 * it registers an SDK listener and sends 832 to ask for the device's Wi-Fi scan list. setWifiList
 * sends 834 with the chosen credentials. Reply 833 refills the shared CameraListHolder.cameraList
 * and reply 835 carries the set result. Each send starts a ten-second coroutine in commandJob,
 * which a matching reply cancels; otherwise the timeout toasts or disconnects. Failures post
 * disconnectReason and success posts null to connectState. camera must be assigned before
 * onActivityCreate.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.CameraListHolder
import app.session.ByteCodec
import app.session.ProtocolConstants
import app.session.ProtocolConstants.ScanResult
import app.session.ProtocolConstants.WifiCredentialsEncoder
import app.util.LogUtil
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddApSetWiFiViewModel : BaseViewModel() {

    var selectedWifi: ScanResult? = null
    /**
     * Holds the timeout for the latest command; replies 833 and 835 cancel it.
     */
    var commandJob: Job? = null
        private set
    var deviceStatusJob: Job? = null
        private set
    lateinit var camera: KYCamera
    val wifiListState: MutableLiveData<String> by lazy { MutableLiveData() }
    val setWifiStatus: MutableLiveData<String> by lazy { MutableLiveData() }
    val wifiListError: MutableLiveData<String> by lazy { MutableLiveData() }
    val connectState: MutableLiveData<String?> by lazy { MutableLiveData() }
    val disconnectReason: MutableLiveData<String> by lazy { MutableLiveData() }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Registered before the first request so that the 833 reply has a listener to reach.
        camera.KY_registerSDKListener(sdkListener)
        requestWifiList()
    }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, deviceState: Int) {
            LogUtil.logInfoWithTag(tag, "[KY_DeviceStatus] uid = $uid   channel = $channel  KYDeviceState = " + deviceState)
            // state 1 is ignored, state 2 asks for the Wi-Fi list again, any other state ends the session
            when (deviceState) {
                1 -> {

                }
                2 -> {
                    deviceStatusJob?.cancel()
                    requestWifiList()
                }
                else -> {
                    deviceStatusJob?.cancel()
                    disconnectWithReason("KYDeviceState:$deviceState")
                }
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(uid: String, ioType: Int, data: ByteArray, size: Int) {
            when(ioType){
                // reply to the Wi-Fi list request (832)
                833 ->{
                    commandJob?.cancel()
                    // Entry count from the first four bytes.
                    val resultCount = ByteCodec.readInt(data, 0)
                    // Cleared first, so each reply replaces earlier results rather than appending.
                    CameraListHolder.cameraList.clear()
                    // 40 bytes is the count plus one full 36-byte entry; a zero count or shorter
                    // data ends the session.
                    if(resultCount > 0 && data.size >= 40){
                        for (i in 0 until resultCount){
                            // after the 4-byte count, each entry is a 32-byte ssid followed by four one-byte fields
                            val offset = i * (32 + 4) + 4
                            // Stops at the first entry that would run past the data, so a count
                            // larger than the payload is cut short.
                            if(offset + 32 + 4 > data.size) break
                            val ssid = ByteArray(32)
                            data.copyInto(ssid, 0, offset, offset + 32)
                            val level = data[offset + 32]
                            val password = data[offset + 33]
                            val wps = data[offset + 34]
                            val type = data[offset + 35]
                            // Entries whose ssid reads as an empty C string are dropped.
                            if(TextUtils.isEmpty(ProtocolConstants.readCString(ssid))) continue
                            CameraListHolder.cameraList.add(ScanResult(ssid, level, password, wps, type))
                        }
                    }else{
                        disconnectWithReason("")
                    }
                    // Posted after every 833 reply, the failure path included.
                    setWifiStatus.postValue("")
                    wifiListError.postValue("")
                }

                // reply to the set Wi-Fi request (834), first 4 bytes hold the result
                835 -> {
                    commandJob?.cancel()
                    setWifiStatus.postValue("")
                    // Under four bytes there is no result code, so it is treated as a failure.
                    if(data.size < 4){
                        disconnectWithReason("")
                        return
                    }
                    val head = ByteArray(4)
                    System.arraycopy(data, 0, head, 0, 4)
                    val response = ByteCodec.bytesToInt(head)
                    // Result 0 means success and ends with connectState null; any other value ends
                    // with an empty reason.
                    if(response == 0){
                        disconnectAndClear()
                    }else{
                        disconnectWithReason("")
                    }
                }
            }
        }
    }

    /**
     * Unregisters before disconnecting so that no further device callbacks reach this view model.
     */
    private fun disconnectWithReason(reason: String) {
        camera.KY_unRegisterSDKListener(sdkListener)
        camera.KY_Disconnect()
        disconnectReason.postValue(reason)
    }

    private fun disconnectAndClear() {
        camera.KY_unRegisterSDKListener(sdkListener)
        camera.KY_Disconnect()
        connectState.postValue(null)
    }

    override fun onCleared() {
        // Guarded because camera is lateinit and may never have been assigned.
        if (::camera.isInitialized) camera.KY_unRegisterSDKListener(sdkListener)
        super.onCleared()
    }

    fun requestWifiList() {
        // Cancels any pending timeout so only the newest request's timer can fire.
        commandJob?.cancel()
        commandJob = viewModelScope.launch(Dispatchers.Default) {
            LogUtil.logInfoWithTag(tag, "[sendCmd]   " )
            wifiListState.postValue("")
            camera.KY_SendIOCtrlToChannel(832, ProtocolConstants.SharedBuffer.buffer)
            // An 833 reply within ten seconds cancels this job; otherwise the toast shows and
            // loading stops.
            delay(10000L)
            showToastResource(com.tutk.zowee.R.string.toast_no_wifi_available)
            setLoading(false)
        }
    }

    fun setWifiList(ssid: ByteArray, password: ByteArray, type: Byte, wps: Byte) {
        commandJob = viewModelScope.launch(Dispatchers.Default) {
            LogUtil.logInfoWithTag(tag, "[sendCmd] " + "ssid:" + ssid + "   password:"+ password.size)
            wifiListState.postValue("")
            camera.KY_SendIOCtrlToChannel(834, WifiCredentialsEncoder.encode(ssid, password, type, wps))
            // Without an 835 reply in ten seconds, the session ends with an empty reason.
            delay(10000L)
            disconnectWithReason("")
        }
    }
}
