/*
 * Runs a camera's Wi-Fi setup screen by sending IO-control commands to
 * PlayerViewModel.currentDevice and handling the replies in an SDK listener. onActivityCreate
 * registers the listener and, if the device is connected, asks for the network list; reply 0x0341
 * fills CameraListHolder.cameraList. sendCmdSetWifi sends credentials; a zero result in reply
 * 0x0343 starts a reconnect loop, and device state 2 stops it and sends 0x0344, whose reply 0x0345
 * is checked against connectedWifi. Each request starts a 10-second coroutine in wifiListJob that
 * the matching reply cancels; if it runs to the end, loading is cleared and a failure toast is
 * shown.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.CameraListHolder
import app.camera.DeviceHelper
import app.session.ByteCodec
import app.session.ProtocolConstants
import app.session.ProtocolConstants.ScanResult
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

class SetWifiViewModel : BaseViewModel() {
    /**
     * Gets true when a step has failed and false when a new request starts; the list handler posts
     * count > 0 instead.
     */
    val setFailedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * Posts an empty string once a list reply has been parsed, whether or not any network was
     * found.
     */
    val wifiListDoneLiveData: MutableLiveData<String> by lazy { MutableLiveData() }
    val settingSuccessLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * Holds the timeout coroutine of whichever request was sent last; each new request overwrites
     * it without cancelling the previous one.
     */
    var wifiListJob: Job? = null
    /**
     * Only isReconnectWifi assigns this; a device-state callback with state 2 cancels it.
     */
    var reconnectJob: Job? = null
        private set

    /**
     * Is compared by SSID with the 0x0345 reply; while it is null, that reply only clears loading.
     */
    var connectedWifi: ScanResult? = null

    /**
     * Set during list parsing to the entry whose connected byte is 1; with several such entries,
     * the last one wins.
     */
    var pendingWifi: ScanResult? = null

    fun decodeSsid(data: ByteArray): String = ProtocolConstants.readCString(data)

    private fun isReconnectWifi() {
        reconnectJob = viewModelScope.launch(Dispatchers.IO) {
            LogUtil.logInfoWithTag(TAG, "[isReconnectWifi]   ")
            // Waits 30 s before the first reconnect, then retries until 30 s more have passed,
            // about 60 s in all.
            delay(30_000L)
            val timeoutMs = 30000L
            val endTime = System.currentTimeMillis() + timeoutMs
            // 超时前反复断开并重新连接设备
            while (System.currentTimeMillis() < endTime) {
                val device = PlayerViewModel.currentDevice
                if (device != null) {
                    DeviceHelper.disconnectDevice(device.udid)
                    delay(1_000L)
                    // Each pass takes about 5 s (1 s after disconnect plus 4 s after connect), so
                    // roughly six passes fit in the 30-second window.
                    DeviceHelper.connectDevice(device.udid, viewModelScope)
                    LogUtil.logInfoWithTag(TAG, "[isReconnectWifi]   等待25秒后重新连线  -connectDevice")
                    delay(4_000)
                }
            }
            LogUtil.logInfoWithTag(TAG, "[isReconnectWifi]   超时1分钟")
            // Runs only if the loop ends without being cancelled by a state-2 callback.
            setFailedLiveData.postValue(true)
            loading = false
            showToastResource(R.string.toast_setting_failed)
        }
    }

    fun sendCmdGetWIFiList() {
        wifiListJob = viewModelScope.launch(Dispatchers.Default) {
            LogUtil.logInfoWithTag(TAG, "[sendCmd]   ")
            setFailedLiveData.postValue(false)
            loading = true
            // The list is cleared before sending, so observers see an empty list until the 0x0341
            // reply arrives.
            CameraListHolder.cameraList.clear()
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                0x0340,
                ProtocolConstants.ZeroPayload.newEmptyPayload()
            )
            // If no 0x0341 reply cancels this job within 10 s, the code below reports that no
            // Wi-Fi is available.
            delay(10_000)
            loading = false
            showToastResource(R.string.toast_no_wifi_available)
        }
    }

    fun sendCmdSetWifi(ssid: ByteArray, password: ByteArray, mode: Byte, encryption: Byte) {

        // Reuses wifiListJob, so a 0x0343 reply cancels this timeout just as a list reply cancels
        // the list timeout.
        wifiListJob = viewModelScope.launch(Dispatchers.Default) {
            LogUtil.logInfoWithTag(TAG, "[sendCmd] ssid:$ssid   password:${password.size}")
            setFailedLiveData.postValue(false)
            loading = true
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                0x0342,
                ProtocolConstants.WifiCredentialsEncoder.encode(ssid, password, mode, encryption)
            )
            delay(10_000)
            loading = false
            showToastResource(R.string.toast_setting_failed)
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()

        // The listener must be registered before the list request below, or the 0x0341 reply would
        // not reach it.
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        // Compares the attempts field with the connected-state constant; when they differ, no list
        // is requested here.
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            sendCmdGetWIFiList()
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    private val sdkListener = object : KY_SDKListener {

        override fun KY_DeviceStatus(
            uid: String,
            channel: Int,
            state: Int
        ) {
            // 检查是否是当前设备
            if (uid == PlayerViewModel.currentDevice?.udid) {
                LogUtil.logInfoWithTag(TAG, "KY_DeviceStatus    KYDeviceState:$state")
                // State 2 is the only state handled; any other value is logged and ignored.
                when (state) {
                    2 -> { // 重新连接成功：获取当前连接的wifi
                        reconnectJob?.cancel()
                        wifiListJob = this@SetWifiViewModel.viewModelScope.launch(Dispatchers.Default) {
                            LogUtil.logInfoWithTag(TAG, "重新连接成功，发送获取当前连接wifi命令")
                            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                                0x0344,
                                ProtocolConstants.WifiConfigDecoder.newEmptyPayload()
                            )
                            // Same 10-second timeout pattern, cancelled by the 0x0345 reply.
                            delay(10_000)
                            loading = false
                            setFailedLiveData.postValue(true)
                            showToastResource(R.string.toast_setting_failed)
                        }
                    }
                }
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            type: Int,
            data: ByteArray,
            len: Int
        ) {
            LogUtil.logInfoWithTag(TAG, "KY_DidReceiveIOCtrlWithUid      type:" + type)

            when (type) {
                0x0341 -> { //收到wifi列表
                    wifiListJob?.cancel()
                    // Reads the entry count from offset 0; each entry then takes 36 bytes starting
                    // at offset 4.
                    val count = ByteCodec.readCount(data, 0)
                    CameraListHolder.cameraList.clear()
                    // 40 bytes is the 4-byte count plus one full entry; for example count 2 needs
                    // 76 bytes.
                    if (count > 0 && data.size >= 40) {
                        for (i in 0 until count) {
                            // Entry i starts at 4 + 36·i: bytes 0–31 are the SSID, then security,
                            // signal, channel and connected at 32–35; for i = 1 this is offset 40.
                            val offset = 4 + i * 36
                            // Stops at the first entry that would run past the end of the array,
                            // keeping the entries parsed so far.
                            if (offset + 36 > data.size) break
                            val ssid = ByteArray(32)
                            System.arraycopy(data, offset, ssid, 0, 32)
                            val security = data[offset + 32]
                            val signal = data[offset + 33]
                            val channel = data[offset + 34]
                            val connected = data[offset + 35]
                            val ssidText = decodeSsid(ssid)
                            // Entries whose SSID decodes to an empty string are left out of the
                            // list.
                            if (!TextUtils.isEmpty(ssidText)) {
                                CameraListHolder.cameraList.add(
                                    ScanResult(
                                        ssid,
                                        security,
                                        signal,
                                        channel,
                                        connected
                                    ).apply {
                                        // The connected flag is true only for the byte value 1;
                                        // any other nonzero value counts as not connected.
                                        this.connected = connected.toInt() == 1
                                        if (this.connected) {
                                            pendingWifi = this
                                        }
                                    }
                                )
                            }
                        }
                    } else {
                        showToastResource(R.string.toast_no_wifi_available)
                    }


                    // Posts true when the reply reported at least one network, even if every SSID
                    // was empty and nothing was added.
                    setFailedLiveData.postValue(count > 0)
                    loading = false
                    wifiListDoneLiveData.postValue("")
                }

                0x0343 -> { //设置Wi-Fi
                    wifiListJob?.cancel()
                    LogUtil.logInfoWithTag(TAG, "KY_DidReceiveIOCtrlWithUid   设置Wi-Fi   type:$type")
                    val value = ByteArray(4)
                    // A reply shorter than 4 bytes takes the failure branch whatever decodeResult
                    // returns for the zero buffer.
                    val received = data.size >= value.size
                    if (received) System.arraycopy(data, 0, value, 0, 4)
                    val result = ByteCodec.decodeResult(value)
                    // A zero result means the device accepted the credentials; the screen then
                    // waits for the reconnect loop or a state-2 callback.
                    if (received && result == 0) {
                        isReconnectWifi()
                    } else {
                        loading = false
                        setFailedLiveData.postValue(true)
                        showToastResource(R.string.toast_setting_failed)
                    }
                }

                0x0345 -> { //获取当前连接wifi
                    wifiListJob?.cancel()
                    val scanResult = ProtocolConstants.WifiConfigDecoder.decode(data)
                    loading = false
                    val wifi = connectedWifi
                    if (wifi != null) {
                        // Success is judged only by equal decoded SSIDs between connectedWifi and
                        // the reply; security and signal are not compared.
                        if (decodeSsid(wifi.ssid) == decodeSsid(scanResult.ssid)) {
                            showToastResource(R.string.toast_setting_successed)
                            settingSuccessLiveData.postValue("")
                        } else {
                            setFailedLiveData.postValue(true)
                            showToastResource(R.string.toast_setting_failed)
                        }
                    }
                }
            }

        }
    }

    companion object
}
