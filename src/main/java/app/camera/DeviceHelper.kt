package app.camera

import api.livedata.CloudApiLiveData
import api.livedata.ContractListAppender
import api.livedata.DeviceListUpdater
import api.livedata.VsaasPlanListParser
import app.push2.PushHelper
import app.session.ProtocolConstants
import com.google.gson.Gson
import com.tutk.IOTC.KYCamera
import com.tutk.IOTC.KY_SDKListener
import com.tutk.pribemex2.api.bean.DeviceListBean
import com.tutk.pribemex2.api.bean.OwnerGetSharedDeviceBean
import com.tutk.pribemex2.api.bean.VsaasDeviceListBean
import com.tutk.pribemex2.api.bean.VsaasPlanInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import share.SharedDeviceItem
import ui.common.ListenerHub
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registry of the account's cameras, fed from the cloud lists: own devices (the device list) and
 * devices shared to this account and accepted. It owns their P2P links: connect and disconnect by
 * udid with the device password, the stored auth key and DTLS mode. Each CameraConfig it makes
 * gets a listener first, before any screen's, that keeps CameraConfig.attempts equal to the latest
 * KY state and passes the profile the camera reports on connect to ListenerHub.
 */
object DeviceHelper {

    /** Own devices, in the cloud list's order. */
    val devices = CopyOnWriteArrayList<CameraConfig>()

    /** Devices shared to this account that it accepted (persistent). */
    val sharedDevices = CopyOnWriteArrayList<CameraConfig>()

    /** Every share received (new, accepted, ...), in the cloud list's order. */
    val sharedDeviceInfos = CopyOnWriteArrayList<SharedDeviceItem>()

    /** The shares of own devices this account gave out. */
    private val ownerSharedDevices = CopyOnWriteArrayList<SharedDeviceItem>()

    /** The VSaaS device list (DeviceListUpdater fills it). */
    @get:JvmName("vsaasDeviceList")
    val vsaasDevices = ArrayList<VsaasDeviceListBean.GetDevice>()

    val instance: DeviceHelper
        get() = this

    fun getDeviceList(): List<CameraConfig> = devices

    fun getDevicesSharedToMe(): List<CameraConfig> = sharedDevices

    fun getVsaasDevices(): ArrayList<VsaasDeviceListBean.GetDevice> = vsaasDevices

    /** An own device first, else a shared one. */
    fun getDevice(udid: String): CameraConfig? =
        devices.find { it.udid == udid } ?: sharedDevices.find { it.udid == udid }

    fun findDevice(predicate: (CameraConfig) -> Boolean): CameraConfig? = devices.find(predicate)

    fun findSharedDevice(predicate: (CameraConfig) -> Boolean): CameraConfig? = sharedDevices.find(predicate)

    /** Whether an own or shared device has this camera; uid may be the 20-character UID or the udid. */
    fun containsDevice(uid: String): Boolean {
        val uid20 = KYCamera.TK_getUid20(uid)
        return (devices + sharedDevices).any { KYCamera.TK_getUid20(it.udid).equals(uid20, ignoreCase = true) }
    }

    /** Connects the device's camera on channel 0 with its password (credential "av"). */
    fun connectDevice(udid: String, scope: CoroutineScope) {
        val device = getDevice(udid) ?: return
        device.attempts = KYCamera.KY_STATE_CONNECTING
        scope.launch(Dispatchers.IO) {
            device.camera.KY_Connect(udid, device.devicePassword, KYCamera.DEFAULT_AV_CHANNEL)
        }
    }

    fun disconnectDevice(udid: String) {
        val device = getDevice(udid) ?: return
        device.camera.KY_Disconnect(KYCamera.DEFAULT_AV_CHANNEL)
        device.attempts = KYCamera.KY_STATE_DISCONNECTED
    }

    /**
     * Whether a connect-failed status (8) counts as the link being down. The SDK reports 8 only
     * for a failed connect or session check, so it always does.
     */
    fun isUpcastState(): Boolean = true

    fun getAuthKey(uid: String): String = KYCamera.KY_getAuthKey(uid) ?: ""

    fun setAuthKey(uid: String, authKey: String, specifySetting: Boolean) =
        KYCamera.KY_setAuthKey(uid, authKey, specifySetting)

    fun setDtls(uid: String, config: Int) = KYCamera.KY_setDtls(uid, config)

    /**
     * The cloud's own device list; null (the request failed) keeps the devices known so far. A
     * device keeps its CameraConfig (and its link) while its credential, fwVer and token stay.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onDeviceList(api: CloudApiLiveData, bean: DeviceListBean?) {
        val list = bean?.data ?: return
        val configs = list.map { item ->
            devices.find {
                it.udid == item.udid && it.credential == item.credential && it.fwVer == item.fwVer && it.stoken == item.dmToken
            }?.apply { displayName = item.displayName }
                ?: register(CameraConfig(item.udid, item.credential, item.displayName, item.fwVer, item.dmToken, false))
        }
        replace(devices, configs)
    }

    /** The shares of own devices; null (the request failed) leaves none. */
    @Suppress("UNUSED_PARAMETER")
    fun onOwnerSharedDevices(api: CloudApiLiveData, bean: OwnerGetSharedDeviceBean?) {
        val items = bean?.data.orEmpty().filter { !it.content?.udid.isNullOrEmpty() }.map {
            // permission: bit 1 live view, bit 2 playback
            SharedDeviceItem(
                it.content.name, it.content.udid,
                it.other_side_name, it.other_side, it.pk,
                it.other_side_name, it.other_side, it.pk,
                (it.content.permission and 1) != 0, (it.content.permission and 2) != 0,
                it.status
            ).apply { credential = it.content.credential }
        }
        replace(ownerSharedDevices, items)
    }

    /** Own shares grouped by device. */
    fun getSharedDeviceLists(): Iterable<List<SharedDeviceItem>> = ownerSharedDevices.groupBy { it.udid }.values

    fun setReceivedShareList(list: List<SharedDeviceItem>) = replace(sharedDeviceInfos, list)

    /** The accepted shares become the shared devices; live view and playback follow their permissions. */
    @Suppress("UNUSED_PARAMETER")
    fun onAcceptedSharedDevices(api: CloudApiLiveData, list: ArrayList<SharedDeviceItem>) {
        val configs = list.map { item ->
            (sharedDevices.find { it.udid == item.udid && it.credential == item.credential }
                ?.apply { displayName = item.deviceName.orEmpty() }
                ?: register(CameraConfig(item.udid, item.credential, item.deviceName.orEmpty(), "", "", true))).apply {
                livePermission = item.livePermission
                playbackPermission = item.playbackPermission
            }
        }
        replace(sharedDevices, configs)
        // Both lists are in now (a refresh loads own devices first): push mappings follow them
        PushHelper.onDevicesChanged()
    }

    /** Own devices, each of which may hold a cloud-recording contract. */
    fun getContractDevices(): List<CameraConfig> = devices

    /** The contract-list query field of each contract device. */
    fun forEachContractQuery(block: (String) -> Unit) {
        for (device in getContractDevices()) {
            val builder = StringBuilder()
            ContractListAppender(builder).invoke(device)
            block(builder.toString())
        }
    }

    fun updatePlanInfo(json: String?, list: ArrayList<VsaasPlanInfo>) = VsaasPlanListParser(list).invoke(json)

    /** The VSaaS device list as JSON; null (the request failed) or unreadable leaves it empty. */
    fun onVsaasDeviceList(json: String?) {
        val bean = json?.let { runCatching { Gson().fromJson(it, VsaasDeviceListBean::class.java) }.getOrNull() }
        DeviceListUpdater(bean)
    }

    private fun <T> replace(target: CopyOnWriteArrayList<T>, items: List<T>) {
        synchronized(target) {
            target.clear()
            target.addAll(items)
        }
    }

    /** Gives a new CameraConfig its link listener before any screen can register one. */
    private fun register(config: CameraConfig): CameraConfig {
        config.camera.KY_registerSDKListener(object : KY_SDKListener {
            override fun KY_DeviceStatus(uid: String, type: Int, status: Int) {
                config.attempts = status
                // Lists and players that show the state refresh on this
                ListenerHub.notifyResumed()
                // Ask the camera for its cert key and profile version (reply 36885)
                if (status == KYCamera.KY_STATE_CONNECTED) {
                    config.camera.KY_SendIOCtrlToChannel(36884, ProtocolConstants.BlankPayload.newEmptyPayload())
                }
            }

            override fun KY_DidReceiveIOCtrlWithUid(uid: String, type: Int, data: ByteArray, buffer_size: Int) {
                if (type == 36885 && data.size >= 60) {
                    val info = ProtocolConstants.ConfigResultDecoder.decode(data)
                    ListenerHub.notifyDisconnected(config.udid, info.certKey, info.profileVer)
                }
            }
        })
        return config
    }
}
