/*
 * Connects a camera to the UID held in AddDeviceViewModel's shared fields, reads its capabilities
 * and cert key, registers it with the repository and reports the outcome through LiveData.
 * onActivityCreate picks a path by addType. startConnectJob keeps retrying the connection until
 * the SDK listener reports state 2; that cancels the loop and calls sendCommand. sendCommand
 * queries the camera and, three seconds later, calls addDevice, which reads the replies the
 * listener stored in otaSupported and certKeyByCommand. Failures end in resultLiveData, a finished
 * registration in successLiveData, and a connect-only run in messageLiveData; mCamera must be
 * assigned before any of this runs.
 */
package com.tutk.kalay2.activity.home.add.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.camera.DeviceHelper
import app.profile.ProfileHelp
import app.protocol.RegionSetting
import app.session.ProtocolConstants
import app.subscribe.PlanRepository
import app.util.LogUtil
import app.util.MmkvUtils
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.home.add.AddDeviceViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import ui.common.ListenerHub
import java.util.Calendar
import java.util.TimeZone

class AddLoadingViewModel : BaseViewModel() {
    /**
     * Must be assigned by the owner before a connect attempt or finishWithError runs; every path
     * here dereferences it, and an unassigned lateinit throws.
     */
    lateinit var mCamera: KYCamera

    /**
     * 是否支持ota升级
     */
    private var otaSupported: Int = 0

    /**
     * Only consulted when addType is 0: true skips the 15 s wait and ends right after connecting,
     * without registering the device.
     */
    private var onlyConnect = false

    /**
     * Non-null while a connect loop is running; onCleared uses this to decide whether the camera
     * still needs disconnecting.
     */
    private var connectJob: Job? = null

    val resultLiveData: MutableLiveData<Bundle> by lazy {
        MutableLiveData<Bundle>()
    }

    val messageLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /** Posted once the device is registered and the camera is let go. */
    val successLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * Taken when the ViewModel is built; requestDeviceUid measures its 180 s window from here.
     */
    private val startTime = System.currentTimeMillis()

    /**
     *  秘钥
     */
    private var certKeyByCommand: String = ""

    /**
     * The id handed to getSecretData on the addType 2 path.
     */
    var uid = ""

    override fun onActivityCreate() {
        super.onActivityCreate()
        LogUtil.info(
            tag,
            "mAddType:${AddDeviceViewModel.addType}" +
                    " mDeviceType" + AddDeviceViewModel.deviceType +
                    " mDeviceUDID:${AddDeviceViewModel.deviceUdid}" +
                    " mDeviceName:${AddDeviceViewModel.deviceName}"
        )
        // With addType 0 and no connect-only flag, the run waits 15 s and then keeps the stored
        // auth key with a 120 s deadline; addType 0 with connect-only, and any type other than 0
        // or 2, use the default key and a 1 s deadline; addType 2 first fetches the device secret.
        viewModelScope.launch(Dispatchers.Main) {
            if (AddDeviceViewModel.addType == 0) {
                setLoading(true)
                if (!isOnlyConnect()) {
                    delay(15 * 1000L)
                    startConnectJob(false, 120000L)
                } else {
                    startConnectJob()
                }
            } else if (AddDeviceViewModel.addType == 2) {
                setLoading(true)
                requestDeviceUid(0)
            } else {
                startConnectJob()
            }
        }
    }

    private fun cancelLoadingJob() {
        // Clearing the field as well as cancelling means a later onCleared will not disconnect a
        // camera that the listener or addDevice already handles.
        connectJob?.cancel()
        connectJob = null
    }

    override fun onCleared() {
        if (connectJob != null && ::mCamera.isInitialized) {
            mCamera.KY_unRegisterSDKListener(sdkListener)
            mCamera.KY_Disconnect()
        }
        super.onCleared()
    }

    private val sdkListener: KY_SDKListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channelIndex: Int, KYDeviceState: Int) {
            LogUtil.info(tag, "[KY_DeviceStatus] uid = $uid   channel = $channelIndex  KYDeviceState = $KYDeviceState")
            // For addType 0, states other than 1, 2 and 5 are ignored so the connect loop keeps
            // retrying; for other types they end the run at once.
            when (KYDeviceState) {
                1 -> {
                }
                2 -> {
                    // Cancelling stops the retry loop at its next delay, so it will not disconnect
                    // the camera that has just connected.
                    cancelLoadingJob()
                    if (AddDeviceViewModel.addType == 0 && isOnlyConnect()) {
                        setLoading(false)
                        mCamera.KY_unRegisterSDKListener(this)
                        // The empty message tells the observer that the connect-only run finished;
                        // the camera stays connected and only the listener is removed.
                        messageLiveData.postValue("")
                    } else {
                        sendCommand()
                    }
                }
                5 -> {
                    setLoading(false)
                    cancelLoadingJob()
                    finishWithError(
                        KalayApplication.application.getString(R.string.text_add_device_passowrd_error)
                    )
                }
                else -> {
                    if (AddDeviceViewModel.addType != 0) {
                        cancelLoadingJob()
                        finishWithError("")
                    }
                }
            }
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            ioType: Int,
            data: ByteArray,
            channelIndex: Int
        ) {
            when (ioType) {
                32779 -> {
                    // Only data[0] is read, so a reply is assumed to carry at least one byte.
                    otaSupported = data[0].toInt()
                    LogUtil.info(tag, "[是否支持OTA升级返回]  supportOtaByCommand = $otaSupported")
                }
                36885 -> {
                    // 设备返回certkey
                    val cre = ProtocolConstants.ConfigResultDecoder.decode(data)
                    certKeyByCommand = cre.certKey
                    LogUtil.info(tag, "[Profile]  uid = $uid certKeyByCommand = $certKeyByCommand")
                }
            }
        }
    }

    fun finishWithError(error: String) {
        mCamera.KY_unRegisterSDKListener(sdkListener)
        mCamera.KY_Disconnect()
        // The observer reads key "sendMessage": an empty string marks a generic failure, otherwise
        // it holds a localised reason such as the password or already-exists text.
        var bundle = Bundle()
        bundle.putString("sendMessage", error)
        resultLiveData.postValue(bundle)
    }

    private fun addDevice() {
        val sendMessage: () -> Unit = {
            val cloudSupported: Boolean
            cloudSupported =
                if (AddDeviceViewModel.devicePassword != "A151EFO37ASRFZUVFF73") {
                    ProfileHelp.isSupportedByProfile(
                        "set_cloud_setting",
                        ProfileHelp.getProfile(AddDeviceViewModel.devicePassword)
                    )
                } else {
                    // A128OIU37KUKHVNYTZ50
                    true
                }

            val fwVersion = "deviceType=${AddDeviceViewModel.deviceType},ota=$otaSupported,cloud=${if (cloudSupported) 1 else 0}"
            val credential = JSONObject().apply {
                put("av", AddDeviceViewModel.deviceAuthCode)
                put("ak", DeviceHelper.getAuthKey(AddDeviceViewModel.deviceUdid))
                put("identity", "vsaas")
                put("authType", "authPass")
            }

            LogUtil.info(tag, "[addDevice] fwVer = $fwVersion")
            repository.addDevice(
                AddDeviceViewModel.deviceUdid,
                fwVersion,
                AddDeviceViewModel.deviceName,
                Base64.encodeToString(credential.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            ) { bean ->
                repository.saveDevice {
                    // The device list now holds the camera: the home lists reload
                    ListenerHub.notifyRefreshed()
                    repository.checkActivatedPlan {
                        // A missing response or token becomes "", which skips the cloud endpoint
                        // step.
                        val token = bean?.data?.dmToken ?: ""
                        val activatedPlan = PlanRepository.findPlanByUdid(AddDeviceViewModel.deviceUdid)
                        LogUtil.info(
                            tag,
                            "[addDevice] 是否有云方案    activatedPlan = $activatedPlan   ,deviceUid:${AddDeviceViewModel.deviceUdid}"
                        )
                        // The endpoint is pushed only when there is a stream token and the UDID
                        // has an activated plan; the disconnect below must come after it, since it
                        // uses the live connection.
                        if (token.length > 0 && activatedPlan != null) {
                            setCloudEndpoint(token)
                        }
                        mCamera.KY_unRegisterSDKListener(sdkListener)
                        mCamera.KY_Disconnect()
                        successLiveData.postValue("")
                    }
                }
            }
        }

        // The model picked in the catalogue must be the camera's (its 36885 reply); the type picker
        // picks no model (default cert key), so there is nothing to check.
        if (AddDeviceViewModel.devicePassword != "A151EFO37ASRFZUVFF73" && AddDeviceViewModel.devicePassword != KYCamera.DEFAULT_CERT_KEY
            && AddDeviceViewModel.devicePassword != certKeyByCommand) {
            LogUtil.error(tag, "[addDevice] certKeyByCommand = $certKeyByCommand certKey = ${AddDeviceViewModel.devicePassword}")
            finishWithError("")
        } else {
            sendMessage()
        }
    }

    fun isOnlyConnect(): Boolean {
        return onlyConnect
    }

    /**
     * 记录 is_only_connect 参数
     */
    fun setOnlyConnect(onlyConnect: Boolean) {
        this.onlyConnect = onlyConnect
    }

    private fun startConnectJob(
        useDefaultAuthKey: Boolean = true,
        timeoutMillis: Long = 1000L
    ) {
        if (useDefaultAuthKey) {
            // 使用默认密码和DTLS属性连接设备
            DeviceHelper.setAuthKey(AddDeviceViewModel.deviceUdid, "00000000", true)
            DeviceHelper.setDtls(AddDeviceViewModel.deviceUdid, 2)
        }
        connectJob = viewModelScope.launch(Dispatchers.Default) {
            setLoading(true)
            // Example with 120000 ms: after a 1 s pause, attempts start at about 1, 32, 63 and 94
            // s; the check at 124 s is past the deadline, so four attempts are made before the
            // error. With the 1000 ms default, one 30 s attempt is made.
            val connectTimeoutMillis = System.currentTimeMillis() + timeoutMillis
            if (System.currentTimeMillis() >= connectTimeoutMillis) {
                finishWithError("")
            } else {
                // Starts from a disconnected camera with no listener, so a session left from an
                // earlier attempt does not deliver callbacks twice.
                mCamera.KY_unRegisterSDKListener(sdkListener)
                mCamera.KY_Disconnect()
                delay(1000L)
                while (true) {
                    mCamera.KY_registerSDKListener(sdkListener)
                    mCamera.KY_Connect(AddDeviceViewModel.deviceUdid, AddDeviceViewModel.deviceAuthCode, 0)
                    // The loop leaves only through the deadline or through cancellation during one
                    // of its delays, which the listener triggers on states 2, 5 and the failure
                    // states.
                    delay(30000L)
                    if (System.currentTimeMillis() >= connectTimeoutMillis) {
                        finishWithError("")
                        return@launch
                    } else {
                        mCamera.KY_unRegisterSDKListener(sdkListener)
                        mCamera.KY_Disconnect()
                        delay(1000L)
                    }
                }
            }
        }
    }

    /**
     * 发送指令(ota升级，certkey，时区设置)
     */
    private fun sendCommand() {
        viewModelScope.launch(Dispatchers.Main) {
            mCamera.KY_SendIOCtrlToChannel(32780, ProtocolConstants.SharedBuffer.buffer)     // 是否支持ota升级
            mCamera.KY_SendIOCtrlToChannel(32778, ProtocolConstants.SharedBuffer.buffer)
            mCamera.KY_SendIOCtrlToChannel(36884, ProtocolConstants.BlankPayload.newEmptyPayload()) // 请求设备返回certkey
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")) // 获取当前的UTC时间
            val currentTimeMillisUTC = calendar.timeInMillis // 获取UTC时间的毫秒表示
            val tz = TimeZone.getDefault()
            // getOffset includes daylight saving at that instant; for example, UTC+8 gives
            // 28800000 / 1000 / 60 = 480 minutes.
            val timeZoneOffsetMinutes = tz.getOffset(currentTimeMillisUTC) / 1000 / 60
            val timeZoneId = tz.id
            mCamera.KY_SendIOCtrlToChannel(
                36940,
                RegionSetting.CODEC.encode(
                    0,
                    currentTimeMillisUTC / 1000,
                    true,
                    timeZoneOffsetMinutes,  // 时区
                    timeZoneId,             // 区域
                    1
                )
            )
            // Gives the camera 3 s to answer the OTA and cert key queries; addDevice reads
            // whatever the listener has stored by then.
            delay(3000L)
            addDevice()
        }
    }

    private fun setCloudEndpoint(streamToken: String) {
        val serverUrl =
            "https://us-vsaasapi.cloud.example/vsaas/api/v1/stream/stream_url/${AddDeviceViewModel.deviceUdid}"
        val jsonArgs = JSONObject().apply {
            put("url", "$serverUrl?stoken=$streamToken")
            put(
                "header", JSONObject()
                    .put("Authentication", "Bearer ${MmkvUtils.getValue("sp_vsaas_access_token", "")}")
                    .put("User-Agent", "Acme Device")
            )
        }
        val result = JSONObject().apply {
            put("args", jsonArgs)
            put("func", "setCloudRecordingEndpoint")
        }
        // Android's org.json writes "/" as "\/", and removing the backslashes sends the URL with
        // plain slashes.
        val jsonRequest = result.toString().replace("\\", "")
        val sendResult = mCamera.TK_sendJsonIOCtrlToChannel(jsonRequest, 1L)
        LogUtil.info(tag, "[addDevice] setCloudRecordingEndpoint result = $sendResult")
    }

    fun requestDeviceUid(delayMillis: Long): Boolean {
        // After 180 s from construction, nothing is scheduled and false is returned; true only
        // means that a fetch was scheduled, not that it succeeded.
        if (System.currentTimeMillis() - startTime > 180 * 1000L) {
            LogUtil.info(tag, " getDeviceUid ---则添加失败 ")
            return false
        } else {
            viewModelScope.launch(Dispatchers.Default) {
                delay(delayMillis)
                repository.getSecretData(uid) {
                    val secretString = String(
                        Base64.decode(
                            it.result.secretData.credential,
                            Base64.NO_WRAP
                        ), Charsets.UTF_8
                    )
                    try {
                        if (!TextUtils.isEmpty(secretString)) {
                            val jsonObject = JSONObject(secretString)
                            // A credential that is empty or not valid JSON leaves the earlier auth
                            // code in place, because the parse error is swallowed.
                            AddDeviceViewModel.deviceAuthCode = jsonObject.optString("av")
                        }
                    } catch (e: Exception) {
                    }
                    // The UDID is built from the fetched value before the duplicate check, so the
                    // check and the later connect both use the new UDID.
                    AddDeviceViewModel.generateUid40(it.result.secretData.udid)
                    if (DeviceHelper.containsDevice(AddDeviceViewModel.deviceUdid)) {
                        finishWithError(
                            KalayApplication.application.getString(R.string.toast_device_already_exist)
                        )
                    } else {
                        AddDeviceViewModel.deviceName = AddDeviceViewModel.generateDefaultName()
                        // Connects with the default auth key and the 1 s deadline, which allows a
                        // single 30 s attempt.
                        startConnectJob()
                    }
                }
            }
            return true
        }
    }

    companion object
}
