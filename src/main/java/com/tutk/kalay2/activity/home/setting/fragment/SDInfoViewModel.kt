/*
 * Fetches SD card details from the currently selected camera and formats its card, turning
 * asynchronous IO-control replies into coroutine flows. One SDK listener is registered in
 * onActivityCreate and removed in onActivityDestroy. It routes each reply by ioType to one of
 * three stored ProducerScope senders, which sends a single value and then closes that channel.
 * getSdcardInfo merges the info and mount-state flows under a three-second timeout and publishes
 * whatever arrived as one Bundle; sendFormatSDCardCmd waits up to sixty seconds for the format
 * result. The senders are shared fields set when a flow starts collecting, so a reply arriving
 * while its sender is null is dropped.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.bus.SdFormatEvent
import app.session.ByteCodec
import app.session.ProtocolConstants
import app.util.EventBusUtil
import app.util.LogUtil
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.timeout
import kotlin.time.Duration.Companion.seconds
import com.tutk.IOTC.KYCamera

class SDInfoViewModel : BaseViewModel() {

    /**
     * Receives one Bundle per getSdcardInfo run, with string keys freeSize and totalSize (such as
     * "512 MB") and int key state; any key whose reply never arrived is absent.
     */
    val infoLiveData: MutableLiveData<Bundle> by lazy {
        MutableLiveData()
    }

    /**
    格式化结果
    0 初始       1 失败         2 成功       3格式化中
     */
    val formatLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * Each sender is assigned inside its channelFlow block and used by sdkListener to push a
     * reply; closing it lets the matching flow's awaitClose return and the flow complete.
     */
    private var sdInfoSender: ProducerScope<Bundle>? = null
    private var stateSender: ProducerScope<Bundle>? = null
    private var formatSender: ProducerScope<Boolean>? = null
    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, status: Int, state: Int) {

        }

        // Runs on the SDK's callback; trySend is used because it does not suspend, and ioTypes not
        // matched below are ignored.
        override fun KY_DidReceiveIOCtrlWithUid(uid: String, ioType: Int, data: ByteArray, dataSize: Int) {
            if (ioType == 36917) {// sd卡挂载状态

                // Only the first byte of the payload carries the mount state.
                val state = data[0]
                LogUtil.logInfoWithTag(tag, "[获取设备sd卡挂载状态]   state:$state   ")
                stateSender?.trySend(Bundle().apply {
                    putInt("state", state.toInt())
                })
                stateSender?.close()
            } else if (ioType == 32790) {// 获取sd卡内存信息响应
                // Offsets depend on payload length. A payload of 172 or more bytes reads free and
                // total at 160 and 164, one of 112 to 171 bytes reads them at 100 and 104, and
                // anything shorter reports 0 for both. A 120-byte payload, for example, takes free
                // size from offset 100.
                val freeSize = (if (data.size >= 172) {
                    ByteCodec.readInt(data, 160)
                } else if (data.size >= 112) {
                    ByteCodec.readInt(data, 100)
                } else 0)
                val totalSize = (if (data.size >= 172) {
                    ByteCodec.readInt(data, 164)
                } else if (data.size >= 112) {
                    ByteCodec.readInt(data, 104)
                } else 0)
                LogUtil.logInfoWithTag(tag, "[获取信息]   free:$freeSize   ,totalSize:$totalSize    ")
                sdInfoSender?.trySend(Bundle().apply {
                    putString("freeSize", "$freeSize MB")
                    putString("totalSize", "$totalSize MB")
                })
                // Closing after the first info reply completes the info flow, so each request
                // yields at most one info Bundle.
                sdInfoSender?.close()
            } else if (ioType == ProtocolConstants.cmdClearLog) {// 旧的获取设备信息命令返回
                val totalSize = ByteCodec.readInt(data, 40)
                val free = ByteCodec.readInt(data, 44)
                LogUtil.logInfoWithTag(tag, "[旧的获取设备信息命令返回]   totalSize:$totalSize    ,free:$free   ")
                var total = totalSize
                // Negative totals are clamped to 0, while free is passed through as read.
                if (total < 0) total = 0
                sdInfoSender?.trySend(Bundle().apply {
                    putString("freeSize", "$free MB")
                    putString("totalSize", "$total MB")
                })
                sdInfoSender?.close()
            } else if (ioType == ProtocolConstants.cmdStopTest) {
                val result = ProtocolConstants.IntCodec.decodeOff(data)
                LogUtil.logInfoWithTag(tag, "[格式化]   result:$result   ")
                formatSender?.trySend(result)
                formatSender?.close()
            }
        }

        override fun KY_DownloadUploadOutput(uid: String, result: Int, fileName: String, percent: Int, x: Int, y: Int) {
            super.KY_DownloadUploadOutput(uid, result, fileName, percent, x, y)
        }

        override fun KY_StartListenSuccess(uid: String, success: Boolean) {
            super.KY_StartListenSuccess(uid, success)
        }

        override fun KY_StartTalkSuccess(uid: String, success: Boolean, resultCode: Int) {
            super.KY_StartTalkSuccess(uid, success, resultCode)
        }
    }

    /**
     * Sends query 32789, plus cmdGetLog when otaVersion is not 1, then suspends until a listener
     * branch closes the channel. Without a current device nothing is sent and only the timeout
     * ends the flow.
     */
    private fun getSdInfoFlow(): Flow<Bundle> = channelFlow {
        sdInfoSender = this
        val device = PlayerViewModel.currentDevice
        if (device != null) {
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(32789, ProtocolConstants.ZeroPayload.newEmptyPayload())
            if (device.otaVersion != 1) {
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(ProtocolConstants.cmdGetLog, ProtocolConstants.ZeroPayload.newEmptyPayload())
            }
        }
        awaitClose {  }
    }

    /**
     * Sends query 36916 and waits for the mount-state reply to close the channel.
     */
    private fun getStateFlow(): Flow<Bundle> = channelFlow {
        stateSender = this
        if (PlayerViewModel.currentDevice != null) {
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(36916, ProtocolConstants.ZeroedBuffer.newEmptyPayload())
        }
        awaitClose { }
    }

    fun getSdcardInfo() {
        viewModelScope.launch {
            var freeSize: String? = null
            var totalSize: String? = null
            var state: Int? = null
            // merge completes only after both flows close, so a missing reply is ended by the
            // three-second timeout. The empty catch swallows that timeout, and onCompletion still
            // posts the partial data and clears loading.
            merge(getSdInfoFlow(), getStateFlow()).onStart {
                setLoading(true)
            }.onCompletion {
                setLoading(false)
                infoLiveData.value = Bundle().apply {
                    freeSize?.also {
                        putString("freeSize", it)
                    }
                    totalSize?.also {
                        putString("totalSize", it)
                    }
                    state?.also {
                        putInt("state", it)
                    }
                }
            }.timeout(3.seconds).catch {

            }.collect {
                // Values are accumulated in locals so that each merged Bundle adds its keys
                // without erasing the other flow's.
                if (it.containsKey("freeSize")) {
                    freeSize = it.getString("freeSize")
                }
                if (it.containsKey("totalSize")) {
                    totalSize = it.getString("totalSize")
                }
                if (it.containsKey("state")) {
                    state = it.getInt("state")
                }
            }
        }
    }

    /**
     * formatLiveData moves to 3 on start and to 2 or 1 on the reply, then returns to 0 three
     * seconds after completion; a timeout or error shows 1 before the reset.
     */
    fun sendFormatSDCardCmd() {
        viewModelScope.launch {
            var formatSuccess = false
            channelFlow<Boolean> {
                formatSender = this
                PlayerViewModel.currentDevice?.camera?.also {
                    // The start command carries the integer 0 encoded by IntCodec.
                    it.KY_SendIOCtrlToChannel(ProtocolConstants.cmdStartTest, ProtocolConstants.IntCodec.encode(0))
                }
                awaitClose { }
            }.onStart {
                formatLiveData.value = 3
            }.onCompletion {
                // 3 秒后复位，格式化成功则重新获取 sd 卡信息
                delay(3000)
                formatLiveData.value = 0
                // formatSuccess stays false on a failed reply or a timeout, so the SD info is
                // refreshed only after a reported success.
                if (formatSuccess){
                    getSdcardInfo()
                }
            }.timeout(60.seconds).catch {
                formatLiveData.value = 1
                delay(3000)
                formatLiveData.value = 0
            }.collect {
                formatSuccess = it
                formatLiveData.value = if (it) 2 else 1
                // A sticky post lets subscribers that register later still receive the latest
                // format result.
                EventBusUtil.postSticky(
                    SdFormatEvent(formatSuccess)
                )
            }
        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        // The listener is registered before any request is sent, so replies to the initial fetch
        // can be routed.
        PlayerViewModel.currentDevice?.camera?.also {
            it.KY_registerSDKListener(sdkListener)
        }
        // Info is fetched automatically only when attempts equals KY_STATE_CONNECTED.
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED) {
            getSdcardInfo()
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Unregistering mirrors onActivityCreate so the camera stops calling into this model after
        // the activity ends.
        PlayerViewModel.currentDevice?.camera?.also {
            it.KY_unRegisterSDKListener(sdkListener)
        }
    }
}
