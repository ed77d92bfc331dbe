/*
 * Drives a device firmware (OTA) update screen: it asks the current device for its info, looks up
 * the server's OTA package, and sends the upgrade command. It then waits for the device to reboot
 * before checking the result. Replies from the device arrive through one SDK listener, which feeds
 * whichever callbackFlow channel is open: device info, upgrade progress or reboot step. Each flow
 * stores its own producer channel in a field so the listener can send to it and close it. The
 * order is info request, then upgrade command, then reboot countdown, then a second info request.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.camera.DeviceHelper
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.api.bean.OTAInfomationBean
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.zowee.R
import app.dialog.DialogListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.session.ByteCodec
import app.session.ProtocolConstants
import app.util.LogUtil
import kotlin.time.Duration.Companion.seconds

class SetOtaInfoViewModel() : BaseViewModel() {

    /**
     * Last package info from the server. It is needed before the upgrade command can be sent, and
     * a non-null value marks any later info reply as a post-upgrade check.
     */
    private var productModel: OTAInfomationBean.Productmodel? = null

    val updateAvailableLive by lazy {
        MutableLiveData<Boolean>()
    }

    val deviceInfoLive by lazy {
        MutableLiveData<Bundle>()
    }
    private var deviceInfoChannel: SendChannel<Bundle>? = null

    val progressLive by lazy {
        MutableLiveData<Int>()
    }
    private var upgradeCmdChannel: SendChannel<Int>? = null

    val countdownLive by lazy {
        MutableLiveData<Int>()
    }
    private var stepStatusChannel: SendChannel<String?>? = null
    private var job : Job? = null

    val loadingLive by lazy {
        MutableLiveData<Boolean>()
    }

    private val sdkListener = object : KY_SDKListener {

        // Only events for the device currently shown are handled; other uids are ignored.
        override fun KY_DeviceStatus(uid: String, type: Int, deviceState: Int) {
            val device = PlayerViewModel.currentDevice
            if (uid != device?.udid)
                return
            LogUtil.instance.logInfoWithTag(tag,"KY_DeviceStatus    KYDeviceState:" + deviceState)
            // Device state 2 ends the countdown early. It pushes the one null the step collector
            // reacts to, then closes the step channel, which stops the countdown loop.
            if(deviceState == 2){
                viewModelScope.launch(Dispatchers.IO) {
                    LogUtil.instance.logInfoWithTag(tag,"[startOtaStep]    trySend--close")
                    stepStatusChannel?.trySend(null)
                    stepStatusChannel?.close()
                }
            }
        }

        // Runs on the SDK's thread and only pushes values into whichever flow channel is currently
        // open; a null channel means no flow is waiting and the reply is dropped.
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, len: Int) {
            if (type == 32790) { // 获取信息
                // Payloads under 112 bytes are ignored, since the fixed fields read below span
                // offsets 0 to 99.
                if(data.size < 112)
                    return
                val mModel = ProtocolConstants.readCString(data,0,32)
                val deviceName = ProtocolConstants.readCString(data,32,32)
                val vendor = ProtocolConstants.readCString(data,64,32)
                // The version field at offset 96 depends on payload size: under 172 bytes it is a
                // 4-byte int, so a 112-byte reply gives e.g. "105"; from 172 bytes on it is a
                // 64-byte string.
                val version = if(data.size < 172){
                        val intVer = ByteCodec.readInt(data,96)
                    intVer.toString()
                }else{
                    ProtocolConstants.readCString(data,96,64)
                }
                LogUtil.instance.logInfoWithTag(tag,"[获取信息]   model:$mModel    ,deviceName:$deviceName   ,vendor:$vendor    ,version:$version")
                deviceInfoChannel?.trySend(Bundle().also {
                    it.putString("model",mModel)
                    it.putString("vendor",vendor)
                    it.putString("version",version)
                    it.putString("deviceName",deviceName)
                })
                // Closing right after the send lets the info flow complete after its single item.
                deviceInfoChannel?.close()
                val device = PlayerViewModel.currentDevice
                if (device != null) {
                    LogUtil.instance.logInfoWithTag(tag,"[获取信息]    isSupportOTA:" + device.otaVersion)
                    if (device.otaVersion != 0) {
                        repository.apiGetOTAInformation(vendor, deviceName, mModel) {
                            if(it == null)
                                return@apiGetOTAInformation
                            val mProductModel = it.productmodel ?: return@apiGetOTAInformation
                            // 比较版本
                            val upgradeAvailable = isUpgradeAvailable(version, mProductModel.version)
                            updateAvailableLive.postValue(upgradeAvailable)
                            LogUtil.instance.logInfoWithTag(tag,"apiGetOTAInformation    ,mProductModel != null:${productModel != null}   ,sameVersion:$upgradeAvailable")
                            // With an earlier package stored, this reply is the post-upgrade
                            // check: a version that is no longer upgradeable counts as success,
                            // and one that still is counts as failure.
                            if(productModel != null && !upgradeAvailable){
                                showUpgradeSucceeded()
                            }
                            if (productModel != null && upgradeAvailable) {
                                showUpgradeFailed()
                            }
                            productModel = mProductModel
                        }
                    }
                }
            }else if(type == ProtocolConstants.cmdClearLog){
                val mModel = ProtocolConstants.readCString(data, 0, 16)
                val vendor = ProtocolConstants.readCString(data, 16, 16)
                val version = ByteCodec.readInt(data, 32)
                LogUtil.instance.logInfoWithTag(tag,"[旧的获取设备信息命令返回]   model:$mModel    ,version:$version   ,vendor:$vendor")
                deviceInfoChannel?.trySend(Bundle().also {
                    it.putString("model",mModel)
                    it.putString("vendor",vendor)
                    it.putString("version",version.toString())
                })
                deviceInfoChannel?.close()
            }else if (type == 32770) {
                // An end flag of 1 forces progress to 100 and closes the channel, so the collector
                // starts the reboot step and the upgrade flow then completes.
                var progress = ByteCodec.readInt(data, 0)
                val endFlag = ByteCodec.readInt(data, 4)
                LogUtil.instance.logInfoWithTag(tag,"OTA升级, progress = $progress, endFlag = $endFlag")
                if(endFlag == 1)
                    progress = 100
                upgradeCmdChannel?.trySend(progress)
                if(endFlag == 1)
                    upgradeCmdChannel?.close()
            }else if(type == 32779){
                // Only the value 0 matters later: it makes isUpgradeAvailable always return false.
                // The initial -1 and any other value leave the version check in charge.
                supportOtaByCommand = data[0].toInt()
                LogUtil.instance.logInfoWithTag(tag,"[是否支持OTA升级返回] " +
                        " supportOtaByCommand = $supportOtaByCommand")
            }
        }
    }

    //是否支持通过命令升级
    private var supportOtaByCommand = -1

    fun showOtaConfirmDialog() {
        showConfirmDialog(R.string.text_sure_to_ota_upgrade, R.string.btn_cancel, R.string.btn_ok, object : DialogListener {

            override fun onRightClick() {
                sendUpgradeCmd()
            }
        })
    }

    /**
     * Three requests go out together, and whichever reply arrives first fills the bundle. timeout
     * sits before catch, so a 10-second silence is only logged and the live data stays unchanged.
     * take(1) keeps just the first bundle.
     */
    fun sendGetDeviceInfoCmd(){
        viewModelScope.launch {
            callbackFlow<Bundle> {
                deviceInfoChannel = this
                PlayerViewModel.currentDevice?.let {
                    it.camera.KY_SendIOCtrlToChannel(32789, ProtocolConstants.ZeroPayload.newEmptyPayload())
                    it.camera.KY_SendIOCtrlToChannel(ProtocolConstants.cmdGetLog, ProtocolConstants.ZeroPayload.newEmptyPayload())
                    it.camera.KY_SendIOCtrlToChannel(32778, ProtocolConstants.SharedBuffer.buffer)
                }

                // Holds the flow open until the listener closes the channel or the timeout cancels
                // it.
                awaitClose()
            }
                .onStart {
                    loadingLive.postValue(true)
                }
                .onCompletion {
                    loadingLive.postValue(false)
                }
                .timeout(10.seconds)
                .catch {
                    LogUtil.instance.logError(tag, "获取设备信息失败")
                }
                .take(1)
                .collect {
                    // 获取成功
                    deviceInfoLive.postValue(it)
                }
        }
    }

    /**
     * Refuses to start without package info, with a url over 256 characters, or with a missing or
     * non-positive file size.
     */
    private fun sendUpgradeCmd(){
        var stallTimeoutJob : Job? = null
        if(productModel == null
            || (productModel?.url?.length ?: 0) > 256 || (productModel?.file_size ?: 0) <= 0){
            showToastResource(R.string.toast_ota_upgrade_failed)
            return
        }
        //延时停止job的lambda
        fun delayToStopJob(){
            //重新调度
            stallTimeoutJob?.cancel()
            stallTimeoutJob = viewModelScope.launch(Dispatchers.IO) {
                delay(20000)
                upgradeCmdChannel?.close()
                showUpgradeFailed()
            }
        }

        viewModelScope.launch {
            callbackFlow<Int> {
                LogUtil.instance.logInfoWithTag(tag,"sendUpgradeCmd   callbackFlow----")
                upgradeCmdChannel = this
                PlayerViewModel.currentDevice?.let {
                    // When package fields are null they are encoded as an empty checksum, an empty
                    // url and size -1.
                    it.camera?.KY_SendIOCtrlToChannel(32769,
                        ProtocolConstants.UpdateRequestEncoder.encode(productModel?.file_checksum ?: "", productModel?.url ?: "", productModel?.file_size ?: -1))
                }
                awaitClose()
            }
                .onStart {
                    LogUtil.instance.logInfoWithTag(tag,"sendUpgradeCmd   onStart----")
                    // Arms the watchdog before any progress, so a device that never answers still
                    // fails after 20 seconds.
                    delayToStopJob()
                    loadingLive.postValue(true)
                }
                .onCompletion {
                    LogUtil.instance.logInfoWithTag(tag,"sendUpgradeCmd   onCompletion----")
                    // Completion, by end flag or by watchdog, disarms the timer so it cannot fire
                    // afterwards.
                    stallTimeoutJob?.cancel()
                    loadingLive.postValue(false) }
                .collect {
                    LogUtil.instance.logInfoWithTag(tag,"sendUpgradeCmd   collect----")
                    delayToStopJob()
                    progressLive.postValue(it)
                    // Progress 100 comes only with the end flag, because it is forced there.
                    if (it == 100) {
                        startOtaStep()
                    }
                }
        }

    }

    /**
     * Waits for the device to come back after flashing. The loop posts a countdown from 180 to 1
     * and forces a reconnect on every fifth pass. Only the listener's null, on device state 2,
     * reaches the collector. If nothing is emitted within 180 seconds, timeout throws, and catch
     * reports failure and clears loading.
     */
    private fun startOtaStep(){

        loadingLive.postValue(true)
        job = viewModelScope.launch{
            callbackFlow<String?>{
                stepStatusChannel = this
                //第一步：进度条全部走完
                for (i in 0 until 180) {
                    // Stops when the job is cancelled or the device is back (channel closed)
                    if (!isActive || isClosedForSend) break
                    countdownLive.postValue(180 - i) // 计数器自减

                    val count = i + 1
                    // For example, passes with i = 4, 9, 14 give count 5, 10, 15 and trigger a
                    // disconnect, a one-second wait, then a connect, so those passes take about
                    // two seconds.
                    if (count % 5 == 0) {
                        LogUtil.instance.logInfoWithTag(tag,"[每隔5s重连一次设备]    count:$count")
                        // 每5秒限定重连设备
                        PlayerViewModel.currentDevice?.let { device ->
                            DeviceHelper.disconnectDevice(device.udid)
                            delay(1000)
                            DeviceHelper.connectDevice(device.udid, viewModelScope)
                        }
                    }

                    delay(1000) // 延迟1秒
                }
                LogUtil.instance.logInfoWithTag(tag,"[startOtaStep]    awaitClose")
                // Returns at once when the listener has already closed the channel; otherwise it
                // waits until the timeout cancels the flow.
                awaitClose()
            }.timeout(180.seconds)
                .catch {
                    LogUtil.instance.logInfoWithTag(tag,"[startOtaStep]    升级失败")
                    loadingLive.postValue(false)
                    showUpgradeFailed()
                }
                .collect{
                    LogUtil.instance.logInfoWithTag(tag,"[startOtaStep]    collect")
                    // A reconnect may yield a new session key; only a changed key is stored on the
                    // device and saved through the repository.
                    PlayerViewModel.currentDevice?.let { mDevice ->
                        val sessionKey = DeviceHelper.getAuthKey(mDevice.udid)
                        if (mDevice.authKey != sessionKey) {
                            mDevice.authKey = sessionKey
                            repository.updateDeviceInfo(
                                mDevice.udid,
                                mDevice.fwVer,
                                mDevice.displayName,
                                mDevice.devicePassword,
                                sessionKey
                            )
                        }
                    }
                    // Fetching info again sends the reply through the version check, which shows
                    // the success or failure toast because productModel is now set.
                    sendGetDeviceInfoCmd()
                }
        }
    }

    private fun showUpgradeFailed(){
        showToastResource(R.string.toast_ota_upgrade_failed)
    }

    private fun showUpgradeSucceeded(){
        showToastResource(R.string.toast_ota_upgrade_successed)
    }

    /**
     * Both versions must parse as integers. For example, "105" against "110" gives true, "110"
     * against "110" gives false, and "1.2" throws and gives false. A device version at or above
     * the server's also gives false.
     */
    fun isUpgradeAvailable(currentVersion: String, newVersion: String): Boolean {
        if (supportOtaByCommand == 0) {
            return false
        }
        val versionCompare = currentVersion != newVersion
        LogUtil.instance.logInfoWithTag(tag,"versionCompare:${versionCompare}   ,currentVersion:$currentVersion   ,newVersion:$newVersion")
        val iDeviceVersion: Int
        val iProductVersion: Int
        try {
            iDeviceVersion = currentVersion.toInt()
            iProductVersion = newVersion.toInt()
        } catch (e : Exception) {
            e.printStackTrace()
            return false
        }
        if (iDeviceVersion >= iProductVersion) {
            return false
        }
        return versionCompare
    }

    /**
     * The listener is registered before the first info request so the reply is not missed.
     */
    override fun onActivityCreate() {
        super.onActivityCreate()
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        sendGetDeviceInfoCmd()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }

    companion object

}
