/*
 * Keeps two registries and routes calls into them: Client objects, which the app opens to remote
 * devices and looks up by uid, and DeviceManager sessions, which it looks up by sid when acting as
 * the device. init must succeed before connectDevice or connectClient is used. It sets the
 * license, then starts the IOTC module and then the AV module; unInit shuts them down in the
 * reverse order. Most methods find the first matching entry and forward the call to it, or log an
 * error when there is no match. sendFrame and sendVideoFrame can also broadcast to every client.
 * checkPermission reuses a license result cached in app preferences when that result is still
 * valid.
 */
package app.aldedex

import android.content.pm.PackageInfo
import android.os.Build
import app.obvotia.callback.AvEventListener
import app.obvotia.callback.AvFrameListener
import app.obvotia.callback.ResultListener
import app.obvotia.model.StreamState
import app.obvotia.model.VideoConfig
import app.session.Logger
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs
import com.tutk.IOTC.LogLevel
import com.tutk.IOTC.St_IOTCCheckDeviceOutput
import com.tutk.IOTC.TUTKGlobalAPIs
import com.tutk.p2p.permission.PermissionCheck
import com.tutk.p2p.utils.AppContextProvider
import com.tutk.p2p.utils.AppPreferences
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Collections
import java.util.Vector
import java.util.concurrent.CopyOnWriteArrayList

object TutkClientManager {

    private const val LOG_TAG = "TUTKP2P"

    /**
     * Listeners are handed out by reference through avEventListeners and avFrameListeners. The
     * copy-on-write list lets callers iterate while other threads register listeners.
     */
    private val clientListeners = CopyOnWriteArrayList<AvEventListener>()
    private val deviceListeners = CopyOnWriteArrayList<AvFrameListener>()
    private val clientObservers = CopyOnWriteArrayList<Any>()
    private val deviceObservers = CopyOnWriteArrayList<Any>()
    /**
     * Every list call takes the list's own lock. The lookups below iterate with find and for,
     * which run outside any lock; only sendFrame and sendVideoFrame copy the list under its
     * monitor first.
     */
    private val clientList:MutableList<Client> = Collections.synchronizedList(Vector())
    private val deviceList:MutableList<DeviceManager> = Collections.synchronizedList(Vector())

    /**
     * Read by connectClient when a device session is created or reused. While it is null, a
     * DeviceManager is still added to the list but initSession is never called on it.
     */
    var sessionKey: String? = null
    /**
     * Replaced with a new PermissionCheck on every checkPermission call, including calls answered
     * from the cache.
     */
    private var permissionCheck: PermissionCheck? = null
    private val supervisorJob: CompletableJob = SupervisorJob()
    /**
     * The SupervisorJob means a failing child coroutine does not cancel its siblings or the scope.
     */
    private val managerScope = CoroutineScope(Dispatchers.Default + supervisorJob)

    /**
     * Device-role call: it matches the first DeviceManager whose sid equals the argument. An
     * unknown sid is only logged and nothing is thrown. The six sid-based start and stop methods
     * below follow the same pattern.
     */
    fun startReceiveVideo(sid: Int, channel: Int, isListener: Boolean) {
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG, " TK_device_startReceiveVideo error ! not found this sid $sid")
        } else {
            device.startReceiveVideo(channel, isListener)
        }
    }

    fun startSendVideo(sid: Int, channel: Int) {
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG, " TK_device_startSendVideo error ! not found this sid $sid")
        } else {
            device.startSendVideo(channel)
        }
    }

    fun startSpeaking(sid: Int, channel: Int) {
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG, " TK_device_startSpeaking error ! not found this sid $sid")
        } else {
            device.startSpeaking(channel)
        }
    }

    fun stopListener(sid: Int, channel: Int) {
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG, " TK_device_stopListener error ! not found this sid $sid")
        } else {
            device.stopListener(channel)
        }
    }

    fun stopReceiveVideo(sid: Int, channel: Int) {
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG, " TK_device_stopReceiveVideo error ! not found this sid $sid")
        } else {
            device.stopReceiveVideo(channel)
        }
    }

    fun stopSendVideo(sid: Int, channel: Int) {
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG, " TK_device_stopSendVideo error ! not found this sid $sid")
        } else {
            device.stopSendVideo(channel)
        }
    }

    fun stopSpeaking(sid: Int, channel: Int) {
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG, " TK_device_stopSpeaking error ! not found this sid $sid")
        } else {
            device.stopSpeaking(channel)
        }
    }

    val avApiVersion: String
        get() {
            val byteArray = ByteArray(4)
            var version2 = AVAPIs.avGetAVApiVer()
            // ushr is an unsigned shift, so high bits never leak into the lower fields, and toByte
            // keeps only the low eight bits of each shift.
            byteArray[3] = version2.toByte()
            byteArray[2] = (version2 ushr 8).toByte()
            byteArray[1] = (version2 ushr 16).toByte()
            byteArray[0] = (version2 ushr 24).toByte()
            // Byte is signed in Kotlin, so masking with 255 turns a field such as 0xC8 into 200
            // rather than -56.
            return (byteArray[0].toInt() and 255).toString() + '.' + (byteArray[1].toInt() and 255) + '.' + (byteArray[2].toInt() and 255) + '.' + (byteArray[3].toInt() and 255)
        }

    val avEventListeners: CopyOnWriteArrayList<AvEventListener>
        get() = clientListeners

    val avFrameListeners: CopyOnWriteArrayList<AvFrameListener>
        get() = deviceListeners

    /**
     * Uses the same byte decoding as avApiVersion, but the SDK fills the version into a
     * one-element out array.
     */
    val iotcVersion: String
        get() {
            val byteArray = ByteArray(4)
            val version = IntArray(1)
            IOTCAPIs.IOTC_Get_Version(version)
            val version2 = version[0]
            byteArray[3] = version2.toByte()
            byteArray[2] = (version2 ushr 8).toByte()
            byteArray[1] = (version2 ushr 16).toByte()
            byteArray[0] = (version2 ushr 24).toByte()
            return (byteArray[0].toInt() and 255).toString() + '.' + (byteArray[1].toInt() and 255) + '.' + (byteArray[2].toInt() and 255) + '.' + (byteArray[3].toInt() and 255)
        }

    /**
     * 去掉uid前20个字符的前缀
     */
    fun stripUidPrefix(uid: String): String {
        // A uid of 20 characters or fewer comes back unchanged. A 40-character uid keeps only its
        // last 20 characters. This undoes buildUid when certKey is exactly 20 characters long.
        if (uid.length <= 20) {
            return uid
        }
        return uid.substring(20)
    }

    /**
     * 设置License并初始化IOTC与AV模块
     */
    fun init(sdkKey: String): Int {
        // The license is set first. On a negative result, its code is returned and neither IOTC
        // nor AV is touched.
        val licenseResult = TUTKGlobalAPIs.TUTK_SDK_Set_License_Key(sdkKey)
        if (licenseResult < 0) {
            Logger.error(LOG_TAG, "TUTK_SDK_Set_License_Key : $licenseResult")
            return licenseResult
        }
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(10)
        IOTCAPIs.IOTC_Set_Max_Session_Number(16)
        val portBase = 10000L
        // Picks a port between 10000 and 19999 based on the clock, so repeated starts tend to use
        // different ports. For example, if currentTimeMillis ends in 3456, the port is 10000 +
        // 3456 = 13456.
        val iotcResult = IOTCAPIs.IOTC_Initialize2((portBase + System.currentTimeMillis() % portBase).toInt())
        Logger.info(LOG_TAG, "init IOTCAPIs returns $iotcResult version $iotcVersion")
        // Returning here means AV is only initialized after IOTC has initialized successfully.
        if (iotcResult < 0) {
            return iotcResult
        }
        // On IOTC success, the caller gets the AV result, so a non-negative return means both
        // modules started.
        val avResult = AVAPIs.avInitialize(256)
        Logger.info(LOG_TAG, "init AVAPIs returns $avResult version $avApiVersion")
        // Runs whatever avResult was, including when AV initialization failed.
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1)
        return avResult
    }

    /**
     * Returns the live synchronized list rather than a copy, so callers see later adds and
     * removes.
     */
    val clients: List<Client>
        get() = clientList

    val devices: List<DeviceManager>
        get() = deviceList

    /**
     * Despite the name, the result is the sid of the first client whose uid matches without regard
     * to case, or -1 when no client matches.
     */
    fun getConnectionState(uid: String): Int {
        val list = clientList
        var client: Client? = null
        val iterator = list.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            val nextClient = iterator.next()
            if (uid.equals(nextClient.uid, ignoreCase = true)) {
                client = nextClient
                break
            }
        }
        return if (client == null) -1 else client.sid
    }


    fun sendFrame(
        id: String?,
        channel: Int,
        frameData: ByteArray?,
        frameInfo: Int,
        duration: Long,
    ) {

        // The snapshot is copied while holding the list's monitor. The loop can then call into
        // clients without holding the lock, and concurrent adds or removes cannot disturb it. A
        // null id sends to every client; a non-null id stops after the first match.
        for (client in synchronized(clientList) { clientList.toList() }) {
            if (id != null && !id.equals(client.uid, ignoreCase = true)) {
                continue
            }
            // The frame goes to each selected client's receiveAudio with the channel, frame info
            // and duration unchanged.
            client.receiveAudio(channel, frameData, frameInfo, duration)
            if (id != null) {
                break
            }
        }

    }

    /**
     * 发送视频数据
     */
    fun sendVideoFrame(
        id: String?,
        channel: Int,
        frameData: ByteArray,
        isKeyFrame: Boolean,
        timestamp: Long,
    ) {
        
        // Uses the same snapshot and selection rule as sendFrame: a null id broadcasts the video
        // frame, and any other id reaches at most one client.
        for (client in synchronized(clientList) { clientList.toList() }) {
            if (id != null && !id.equals(client.uid, ignoreCase = true)) {
                continue
            }

            client.sendVideoFrame(channel, frameData, isKeyFrame, timestamp)
            if (id != null) {
                break
            }   
        }
        
    }

   
    fun sendIoCtrl(id: String?, ioType: Int, data: ByteArray) {
        // Kotlin's nullable equals is true when both sides are null, so a null id matches only a
        // client whose uid is null.
        val client = clientList.find { id.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_sendIOCtrl error ! not found this uid $id")
        } else {
            client.sendCommand(ioType, data)
        }
    }

    /**
     * 通过通道0发送JSON请求并返回响应
     */
    fun sendJsonRequest(uid: String?, jsonRequest: String, timeout: Long): String? {
        val client = clientList.find { uid.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_sendIOCtrl error ! not found this uid $uid")
            return null
        }
        // Uses the AV index of the client's channel 0. The index is -1 when clientInfoList is null
        // or has no channel 0, and it is still passed to the SDK.
        val avIndex = client.clientInfoList?.find { it.channel == 0 }?.avIndex ?: -1
        // A one-element array serves as the SDK's out parameter. Its first element is returned
        // whatever status avSendJSONCtrlRequest reports, and the timeout is narrowed to Int.
        val response = arrayOf("")
        AVAPIs.avSendJSONCtrlRequest(avIndex, jsonRequest, response, timeout.toInt())
        return response[0]
    }

    /**
     * 设置日志目录与级别
     */
    fun setLogConfig(dirPath: String, level: LogLevel) {
        Logger.setLogConfig(dirPath, level)
    }

    /**
     * 反初始化AV与IOTC模块
     */
    fun unInit(): Int {
        // Reverses init, taking AV down before IOTC. The AV result is only logged; only the IOTC
        // result is returned.
        val avResult = AVAPIs.avDeInitialize()
        Logger.info(LOG_TAG, "unInit AVAPIs returns $avResult")
        val iotcResult = IOTCAPIs.IOTC_DeInitialize()
        Logger.info(LOG_TAG, "unInit IOTCAPIs returns $iotcResult")
        return iotcResult
    }

    /**
     * 校验授权，已缓存的结果对当前版本有效时直接回调
     */
    fun checkPermission(privateKey: String, listener: ResultListener?) {
        val contextProvider = AppContextProvider.mAppContext
        val packageInfo: PackageInfo = contextProvider.packageManager.getPackageInfo(contextProvider.packageName, 0)
        // longVersionCode exists from API 28, so older devices widen the int versionCode instead.
        // The result is compared with the version stored next to the cached license result.
        val versionCode = if (Build.VERSION.SDK_INT < 28) packageInfo.versionCode.toLong() else packageInfo.longVersionCode
        val checkResult = AppPreferences.getInt(AppPreferences.licenseKeyName)
        val expireTime = AppPreferences.getLong(AppPreferences.licenseEndTimeName)
        val checkedVersion = AppPreferences.getLong(AppPreferences.versionCodeName)
        val check = PermissionCheck()
        permissionCheck = check
        // A cached result is trusted only when it is positive and was stored for this exact app
        // version code. Otherwise a fresh check runs.
        if (checkResult > 0 && checkedVersion == versionCode) {
            // For result 10002, the stored end time is in seconds and is scaled by 1000 to compare
            // with the clock in milliseconds. If that time has passed, the check runs again
            // instead of reporting the cached value.
            if (checkResult == 10002 && System.currentTimeMillis() > expireTime * 1000) {
                permissionCheck?.checkJob(privateKey, listener)
                return
            }
            // When the cache is reused, the result is pushed into the new PermissionCheck. The
            // listener then gets the cached code with 0L and an empty message.
            permissionCheck?.setCheck(checkResult)
            listener?.result(checkResult, 0L, "")
            return
        }
        check.checkJob(privateKey, listener)
    }

    /**
     * 注册客户端数据监听对象
     */
    fun registerClientListener(listener: AvEventListener) {
        // Duplicates are found with equals on the copy-on-write list. A second registration is
        // logged and not added.
        if (!clientListeners.contains(listener)) {
            clientListeners.add(listener)
        } else {
            Logger.error(LOG_TAG, " TK_registerClientListener error ! this listener already register")
        }
    }

    /**
     * Hands the StreamState to the matching client's setVideoCallback for that channel. An unknown
     * uid is only logged.
     */
    fun setVideoConfig(id: String?, channel: Int, callback: StreamState) {
        val client = clientList.find { id.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_setVideoConfig error ! not found this uid $id")
        } else {
            client.setVideoCallback(channel, callback)
        }
    }

    /**
     * 设置音频数据
     */
    fun setAudioConfig(id: String?, channel: Int, callback: VideoConfig) {
        // Hands the VideoConfig to the matching client's setAudioCallback for that channel.
        val client = clientList.find { id.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_setAudioConfig error ! not found this uid $id")
        } else {
            client.setAudioCallback(channel, callback)
        }
    }

    /**
     * 连接设备的指定通道
     */
    fun connectDevice(uid: String, password: String, channels: Int) {
        val client = clientList.find { uid.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            // 客户端未连接，创建新客户端并调用 connect 方法
            val newClient = Client()
            // connect runs before the client is added, so uid lookups cannot find it while it
            // connects. If connect throws, the client is never registered.
            newClient.connect(uid, password, channels)
            clientList.add(newClient)
        } else {
            // 客户端已连接，检查特定频道是否已连接
            val clientInfo = client.clientInfoList?.find { it.channel == channels }
            if (clientInfo != null) {
                Logger.error(LOG_TAG, "TK_client_connect error ! this uid $uid channel is $channels has already connect please call TK_client_disConnectDevice")
            } else {
                // 客户端已连接但频道未连接，为新频道调用 connect 方法
                client.connect(uid, password, channels)
            }
        }
    }

    /**
     * 断开设备的音视频连接
     */
    fun disconnectClient(id: String?, channel: Int) {
        Logger.debug(LOG_TAG, " TK_client_disConnect uid $id channel = $channel")
        
        val client = clientList.find { id.equals(it.uid, ignoreCase = true) }
        
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_disConnect error ! not found this uid $id channel = $channel")
        } else {
            // Only channel 0 also drops the client from the registry. After that, later uid-based
            // calls for it log "not found". Other channels leave the client registered.
            client.stopChannel(channel)
            if (channel == 0) {
                clientList.remove(client)
            }
        }
        
        // This line is reached on both paths, so it is also logged after a "not found" error.
        Logger.debug(LOG_TAG, " TK_client_disConnect uid $id channel = $channel success")
    }

    /**
     * 设备端断开设备对应音视频通道连接
     */
    fun disconnectDevice(sid: Int, channel: Int) {
        Logger.debug(LOG_TAG, " TK_device_disConnect sid " + sid + " channel = " + channel)
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG,
                " TK_device_disConnect error ! not found this sid $sid channel = $channel"
            )
        } else {
            // As with clients, channel 0 also removes the DeviceManager, so later sid lookups for
            // it fail.
            device.disconnectClient(channel)
            if (channel == 0) {
                deviceList.remove(device)
            }
        }
    }

    /**
     * 录制指定uid设备
     */
    fun startRecording(id: String?, channel: Int, dirPath: String) {
        // Only the first client whose uid matches without regard to case records. An unknown id
        // returns quietly without logging.
        for (client in clientList) {
            if (id.equals(client.uid, ignoreCase = true)) {
                client.startRecording(channel, dirPath)
                return
            }
        }
    }

    /**
     * 开始发送视频数据
     */
    fun startSendVideoForUid(uid: String?, channel: Int) {
        val client = clientList.find { uid.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_startSendVideo error ! not found this uid $uid")
        } else {
            client.startSendVideo(channel)
        }
    }

    /**
     * 启动对讲功能
     */
    fun startSpeakingForUid(uid: String?, channel: Int) {
        val client = clientList.find { uid.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_startSpeaking error ! not found this uid $uid")
        } else {
            client.startSpeaking(channel)
        }
    }

    /**
     * 启动对指定通道讲话开关
     */
    fun startSpeakingWithFlag(uid: String?, channel: Int, isSpeaking: Boolean) {
        val client = clientList.find { uid.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_startSpeaking error ! not found this uid $uid")
        } else {
            // Forwards the flag to startSpeakingForChannel, so this single call can turn speaking
            // on or off for the channel.
            client.startSpeakingForChannel(channel, isSpeaking)
        }
    }

    /**
     * 上传文件
     */
    fun uploadFiles(id: String?, channel: Int, uploadFileList: List<String>) {
        // Only the first matching client gets the file list. No match is silent.
        for (client in clientList) {
            if (id.equals(client.uid, ignoreCase = true)) {
                client.uploadFiles(channel, uploadFileList)
                return
            }
        }
    }

    /**
     * 设置录制状态
     */
    fun setRecordState(uid: String?, errorCode: Int?) {
        // The error code may be null and is passed unchanged to the first matching client's
        // stopRecordTask.
        for (client in clientList) {
            if (uid.equals(client.uid, ignoreCase = true)) {
                client.stopRecordTask(errorCode)
                return
            }
        }
    }

    /**
     * 停止发送视频数据
     */
    fun stopSendVideoForUid(uid: String?, channel: Int) {
        val client = clientList.find { uid.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_stopSendVideo error ! not found this uid $uid")
        } else {
            client.stopSendVideo(channel)
        }
    }

    /**
     * 停止讲话功能
     */
    fun stopSpeakingForUid(uid: String?, channel: Int) {
        val client = clientList.find { uid.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_stopSpeaking error ! not found this uid $uid")
        } else {
            client.stopSpeaking(channel)
        }
    }

    /**
     * 关闭对指定通道讲话
     */
    fun stopSpeakingAll(uid: String?, channel: Int) {
        val client = clientList.find { uid.equals(it.uid, ignoreCase = true) }
        if (client == null) {
            Logger.error(LOG_TAG, " TK_client_stopSpeaking error ! not found this uid $uid")
        } else {
            // Calls stopSpeakingForChannel rather than stopSpeaking, which is the difference from
            // stopSpeakingForUid.
            client.stopSpeakingForChannel(channel)
        }
    }

    /**
     * 停止录制
     */
    fun stopRecording(id: String?) {
        // Stops the first matching client through its stopUpload call. No match is silent.
        for (client in clientList) {
            if (id.equals(client.uid, ignoreCase = true)) {
                client.stopUpload()
                return
            }
        }
    }


    fun buildUid(uid: String, certKey: String): String {
        // A 40-character uid is treated as already prefixed and returned as it is. Any other
        // length gets certKey prepended, so a 20-character uid and a 20-character key make 40
        // characters.
        return if (uid.length == 40) uid else certKey + uid
    }

    /**
     * 检查设备是否在线
     */
    suspend fun checkDeviceOnline(uid: String, timeout: Long): Int {
        val deviceOutput = St_IOTCCheckDeviceOutput()
        val outputSize = IntArray(1)
        // The uid is shortened with stripUidPrefix before the check. The SDK status code is
        // returned, while deviceOutput and outputSize are filled but then dropped.
        val uid2 = stripUidPrefix(uid)
        return IOTCAPIs.IOTC_Check_Device_OnlineEx(uid2, null, deviceOutput, timeout.toInt(), outputSize)
    }

    /**
     * 设备端连接客户端
     */
    fun connectClient(sid: Int, channel: Int) {
        Logger.info(LOG_TAG, "===DeviTK_device_connectClient  1  mDeviceList:" + deviceList.size)
        // An existing sid is re-initialized for the requested channel, if a sessionKey is set, and
        // nothing is added to the list.
        val existing = deviceList.find { it.sid == sid }
        if (existing != null) {
            val currentSessionKey = sessionKey
            if (currentSessionKey != null) {
                existing.initSession(sid, channel, currentSessionKey)
            }
            Logger.info("ThreadListen", " TK_device_connectClient  ---return   mSID:$sid")
            return
        }
        Logger.info(LOG_TAG, "===DeviTK_device_connectClient  2")
        val device = DeviceManager()
        val currentSessionKey = sessionKey
        if (currentSessionKey != null) {
            // A new session is always initialized on channel 0, whatever channel was passed. It is
            // added to the list even when no sessionKey is set.
            device.initSession(sid, 0, currentSessionKey)
        }
        deviceList.add(device)
        Logger.info(LOG_TAG, "===DeviTK_device_connectClient")
    }

    /**
     * 设备端开始监听
     */
    fun startListener(sid: Int, channel: Int) {
        // Opens a listener on the given channel of the first DeviceManager with this sid. An
        // unknown sid is only logged.
        val device = deviceList.find { it.sid == sid }
        if (device == null) {
            Logger.error(LOG_TAG, " TK_device_startListener error ! not found this sid $sid")
        } else {
            device.startListener(channel)
        }
    }

    // Device role: what a connected client asks for over IO control (ThreadReceiveIOCtrl passes
    // the session id and the channel from the payload).
    fun onStartSendVideo(sid: Int, channel: Int) = startSendVideo(sid, channel)

    fun onStopSendVideo(sid: Int, channel: Int) = stopSendVideo(sid, channel)

    fun onStartReceiveVideo(sid: Int, channel: Int, isListener: Boolean) = startReceiveVideo(sid, channel, isListener)

    fun onStopReceiveVideo(sid: Int, channel: Int) = stopReceiveVideo(sid, channel)

    fun onConnectClient(sid: Int, channel: Int) = connectClient(sid, channel)

    fun onDisconnectDevice(sid: Int, channel: Int) = disconnectDevice(sid, channel)

    fun onStartListener(sid: Int, channel: Int) = startListener(sid, channel)

    fun onStopListener(sid: Int, channel: Int) = stopListener(sid, channel)

    /**
     * The audio start and stop callbacks map to the sid-based speaking methods, not to the
     * listener methods.
     */
    fun onAudioStart(sid: Int, channel: Int) = startSpeaking(sid, channel)

    fun onAudioStop(sid: Int, channel: Int) = stopSpeaking(sid, channel)
}
