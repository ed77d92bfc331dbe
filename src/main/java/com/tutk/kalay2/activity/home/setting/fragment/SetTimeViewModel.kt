/*
 * Loads a time-zone list from a bundled JSON asset, asks the connected camera for its current
 * zone, and sends a chosen zone back to it. onActivityCreate registers sdkListener and sends the
 * get request. The get response feeds loadTimeZones, which rebuilds descriptions with a
 * follow-system entry at index 0 and sets selectedIndex to the device's region. setDeviceTime
 * reads selectedIndex to build the set request. Each request starts a coroutine in job that shows
 * a failure toast after 10 s unless a response handler cancels it first.
 */
package com.tutk.kalay2.activity.home.setting.fragment

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.protocol.DeviceInfo
import app.protocol.RegionSetting
import app.util.LogUtil
import com.google.gson.Gson
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.pribemex2.api.bean.DaylightTimeObj
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import com.tutk.zowee.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.tutk.IOTC.KYCamera

class SetTimeViewModel : BaseViewModel() {

    /**
     * Reads the whole asset into memory in 8 KB chunks and decodes it with the platform default
     * charset. If opening or reading throws, the bytes gathered so far, possibly none, are
     * returned instead of an error.
     */
    private fun readAssetText(path: String): String {
        val out = ByteArrayOutputStream()
        var inputStream: InputStream? = null

        try {
            inputStream = KalayApplication.application.assets.open(path)
            val buffer = ByteArray(8192)
            var len: Int
            while (inputStream.read(buffer).also { len = it } != -1) {
                // Collect raw bytes so multi-byte characters split across reads decode correctly
                out.write(buffer, 0, len)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Closing sits outside the read block, so the stream is closed whether or not reading
        // failed.
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return String(out.toByteArray())
    }

    /**
     * Turns an offset string such as "UTC 08:00" into minutes east of UTC. The prefix is removed
     * and the rest is split on the colon, giving 8*60+0 = 480. A string without "UTC " or without
     * a colon yields 0.
     */
    private fun String.parseUtcOffsetMinutes(): Int {
        val index = indexOf("UTC ")
        if (index < 0) return 0
        val line = this.replace("UTC ", "")
        val parts = line.split(":")
        return if (parts.size > 1) {
            val hour = parts[0].toInt()
            // The minutes take the hour's sign: "UTC -03:30" is -210.
            val mins = if (parts[0].startsWith("-")) -parts[1].toInt() else parts[1].toInt()
            hour * 60 + mins
        } else 0
    }

    /**
     * Position in descriptions that setDeviceTime sends; 0 means the follow-system entry.
     */
    var selectedIndex = 0
    /**
     * Pending timeout coroutine of the latest request; the response handlers cancel it so its
     * failure toast does not appear.
     */
    var job: Job? = null
        private set
    val descriptions = ArrayList<DaylightTimeObj.Description>()
    val loadedState by lazy { MutableLiveData<Boolean>() }
    val resultState by lazy { MutableLiveData<Boolean>() }
    /**
     * Region last reported by the device in the get-time-zone response.
     */
    var region=""
    /**
     * Rebuilds descriptions from scratch and then posts loadedState. The follow-system entry comes
     * from the phone's current zone plus DST, in minutes: a phone at UTC+8 without DST gives
     * 28800000/1000 = 28800 s, and 28800/60 = 480.
     */
    @SuppressLint("SimpleDateFormat")
    fun loadTimeZones(
        isFollowingSystem: Boolean,
        timeZone: Int,
        region: String
    ) {
        val defaultTimeZone = Calendar.getInstance()
        val offset = defaultTimeZone.get(Calendar.ZONE_OFFSET) / 1000 + defaultTimeZone.get(
            Calendar.DST_OFFSET
        ) / 1000
        val sysText = KalayApplication.application.getString(R.string.text_follow_system)
        val sysItem =
            DaylightTimeObj.Description(
               "",
                sysText,
                "",
                "",
                offset.toInt() / 60
            )
        descriptions.clear()
        descriptions.add(sysItem)

        val locale = Locale.getDefault()
        val language = locale.language
        // Any language code containing "zh" picks the cn list of the asset; every other language
        // picks the us list.
        val isCN = language.indexOf("zh") >= 0

        LogUtil.instance.logInfoWithTag(tag, " initData ---isCN:$isCN        language:${locale.language}")

        val jsonContent = readAssetText("time_zone_list.json")
        val obj = Gson().fromJson(jsonContent, DaylightTimeObj::class.java)
        val items = if (isCN) {
            obj.cn.timeZone
        } else {
            obj.us.timeZone
        }

        for (item in items) {
            // Entries whose offset lacks "UTC " are dropped, so positions in descriptions need not
            // match positions in the asset.
            if(item.utcOffset.indexOf("UTC ")>=0) {
                val description =
                    DaylightTimeObj.Description(
                        item.abbr,
                        item.name,
                        item.type,
                        item.utcOffset,
                        item.utcOffset.parseUtcOffsetMinutes()
                    )

                descriptions.add(description)
                // If several entries share the region's abbreviation, the last one wins. If none
                // matches, selectedIndex keeps its earlier value.
                if (region == item.abbr)
                    selectedIndex = descriptions.size - 1

            }
        }
        // Following the system overrides any region match.
        if(isFollowingSystem) {
            selectedIndex = 0
        }
        // Uses postValue rather than setValue, so callers on any thread can publish the result.
        loadedState.postValue(true)
    }

    fun setDeviceTime(){
        // The UTC calendar does not change the epoch milliseconds; the timestamp is sent in
        // seconds.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val timestamp = cal.timeInMillis
        // Index 0 is the "follow system" entry
        if(selectedIndex==0) {
            val tz = TimeZone.getDefault()
            val sysOffset = tz.rawOffset / 1000
            // The DST part is the current offset minus the raw one, so offset covers both. Raw
            // UTC+1 with one hour of DST gives (3600+3600)/60 = 120 minutes.
            val dstOffset = (tz.getOffset(System.currentTimeMillis()) - tz.rawOffset) / 1000
            val offset = (sysOffset + dstOffset) / 60
            // In this branch the zone ID is sent as the name, not an abbreviation from the list.
            val abbr = tz.id
            job = viewModelScope.launch(Dispatchers.Main) {
                LogUtil.instance.logInfoWithTag(
                    tag,
                    "[sendCmd]   ----getDeviceTime   " +
                            "selectPosition:$selectedIndex   sysOffset:$offset   dstOffset:$dstOffset " +
                            ", offset:$sysOffset  ,  sys:${System.currentTimeMillis()}"
                )
                setLoading(true)
                // 直接发送，无重试
                // IOTYPE_USER_IPCAM_SET_TIME_ZONE_REQ
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    36940,
                    RegionSetting.CODEC.encode(
                        0,
                        timestamp / 1000,
                        true,
                        offset,
                        abbr,
                        1
                    )
                )
                // Timeout: if no set response cancels the job within 10 s, loading ends and a
                // failure toast is shown.
                delay(10000L)
                setLoading(false)
                showToastResource(R.string.toast_setting_failed)
            }
        }else{
            job = viewModelScope.launch(Dispatchers.Main) {
                setLoading(true)

                val description = descriptions[selectedIndex]
                // The offset is recomputed from the entry's text instead of read from its stored
                // minutes; both come from the same string.
                val sysOffset = description.utcOffset.parseUtcOffsetMinutes()

                LogUtil.instance.logInfoWithTag(
                    tag,
                    "[sendCmd]   ----getDeviceTime2   " +
                            "selectPosition:$selectedIndex    sysOffset:$sysOffset    utcTime:$timestamp   sys:${System.currentTimeMillis()}"
                )
                // 直接发送，无重试
                // IOTYPE_USER_IPCAM_SET_TIME_ZONE_REQ
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    36940,
                    RegionSetting.CODEC.encode(
                        0,
                        timestamp / 1000,
                        false,
                        sysOffset,
                        description.abbr,
                        -1
                    )
                )
                // Same 10 s timeout as the follow-system branch.
                delay(10000L)
                setLoading(false)
                showToastResource(R.string.toast_setting_failed)
            }
        }
    }
    private val sdkListener = object : KY_SDKListener {
        override fun KY_DeviceStatus(uid: String, channel: Int, status: Int) {
            // Status from other devices is ignored; for the current device it is only logged.
            if (uid != PlayerViewModel.currentDevice?.udid) return
            LogUtil.instance.logInfoWithTag(tag, "KY_DeviceStatus ${ "   KYDeviceState:$status"}")
        }

        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            ioType: Int,
            data: ByteArray,
            cnt: Int
        ) {
            when (ioType) {
                // IOTYPE_USER_IPCAM_GET_TIME_ZONE_RESP
                36939 -> {
                    // Cancelling the job stops the pending 10 s timeout, so neither its failure
                    // toast nor its fallback list appears.
                    setLoading(false)
                    job?.cancel()
                    try {
                        // The data is decoded once per field. A decode failure is caught below,
                        // and loadTimeZones is then not called.
                        val isFollowingSystem = DeviceInfo.decode(data).online
                        val timeZone = DeviceInfo.decode(data).type
                        val regionBytes = ByteArray(128)
                        System.arraycopy(data, 20, regionBytes, 0, 128)
                        region = DeviceInfo.decode(data).region

                        LogUtil.instance.logInfoWithTag(tag,"[sendCmd] ---IOTYPE_USER_IPCAM_GET_TIME_ZONE_RESP--   isFollowingSystem:$isFollowingSystem" +
                                "  ,timeZone:$timeZone   ,region:$region")
                        loadTimeZones(isFollowingSystem, timeZone, region)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // IOTYPE_USER_IPCAM_SET_TIME_ZONE_RESP
                36941 -> {
                    setLoading(false)
                    job?.cancel()
                    // The timeout job was cancelled above, so a response within 10 s shows only
                    // this toast and not the timeout's failure toast as well.
                    val result = RegionSetting.CODEC.decode(data).value
                    LogUtil.instance.logInfoWithTag(tag,"[sendCmd] ---IOTYPE_USER_IPCAM_SET_TIME_ZONE_RESP--   result:$result ")
                    resultState.postValue(false)
                    if(result) {
                        showToastResource(R.string.toast_setting_successed)
                    }else{
                        showToastResource(R.string.toast_setting_failed)
                    }

                }
            }
        }
    }
    override fun onActivityCreate() {
        super.onActivityCreate()
        // The listener is registered before the request goes out, so the get response is not
        // missed; onActivityDestroy removes the same object.
        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        // Only a connected device is queried. Otherwise nothing is requested and no list is loaded
        // here.
        if(PlayerViewModel.currentDevice?.attempts==KYCamera.KY_STATE_CONNECTED) {
            job = viewModelScope.launch(Dispatchers.Main) {
                LogUtil.instance.logInfoWithTag(tag, "[sendCmd]   ----getDeviceTime ")
                setLoading(true)
                // IOTYPE_USER_IPCAM_GET_TIME_ZONE_REQ
                PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                    36938,
                    DeviceInfo.encodeId(0)
                )
                delay(10000L)
                setLoading(false)
                showToastResource(R.string.toast_setting_failed)
                // After a timeout the list is still built, with follow-system selected and no
                // region.
                loadTimeZones(true, -1, "")
            }
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
