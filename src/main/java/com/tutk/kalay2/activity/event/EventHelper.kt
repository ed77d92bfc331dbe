/*
 * Fetches a camera's event lists from two sources and drives playback progress for SD-card
 * recordings. SD-card day lists and the progress request go to the camera as IOCtrl commands, and
 * one shared listener parses the binary replies. Cloud event lists come through CloudApiLiveData.
 * Each request stores a one-shot callback that the matching reply runs and then clears, so a
 * second request sent before the reply replaces the first callback. Results build up in two lists,
 * eventParts for the SD card and calendarEventParts for the cloud. Those lists are cleared by new
 * loads, by release() and by a resume while the device is offline.
 */
package com.tutk.kalay2.activity.event

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarHelper
import com.tutk.IOTC.KY_SDKListener
import com.tutk.pribemex2.api.bean.EventDailyInfo
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.pribemex2.widget.TimeRuleView.TimePart
import com.tutk.zowee.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.common.ListenerHub
import api.livedata.CloudApiLiveData
import app.session.ByteCodec
import app.session.ProtocolConstants
import app.session.ProtocolConstants.RangeEncoder
import app.session.ProtocolConstants.TimeStamp
import app.session.ProtocolConstants.TimedPairEncoder
import app.session.ProtocolConstants.TimedPayloadEncoder
import app.session.ProtocolConstants.TimestampEncoder
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import app.util.ImageLoader
import app.util.LogUtil
import app.util.StoragePathUtils
import java.util.Calendar
import java.util.Locale
import com.tutk.IOTC.KYCamera

/**
 * As an object, its lists, anchors and pending callbacks are shared by every caller, and its init
 * block registers playerListener the first time the object is used.
 */
object EventHelper {
    val instance get() = this

    /**
     * Set by getSdList and run once, then cleared, when the calendar reply (36865) arrives.
     */
    private var searchListener: ((ArrayList<EventDailyInfo>) -> Unit)? = null
    /**
     * Set by getSdEventProgress and run once, then cleared, when reply 827 arrives; if no callback
     * is pending, that reply is ignored.
     */
    private var progressListener: ((Int) -> Unit)? = null
    /**
     * Holds the timeout coroutine from setSdEventProgress. It is cancelled by a new seek or
     * progress request, by cancelProgressJob, or when isInSdEventProgressRange sees playback reach
     * the target.
     */
    private var progressJob: Job? = null

    /**
     * getSdList and loadSdCalendar register this on the current device's camera, and release()
     * unregisters it; it sorts replies by their IOCtrl type.
     */
    private val sdkListener = object : KY_SDKListener {
        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String, type: Int, data: ByteArray, timeout: Int
        ) {
            when (type) {
                // response to the SD event list request (792)
                793 -> {
                    val list = ArrayList<TimePart>()

                    // The count is read from byte 10 only when the 12-byte header is present,
                    // otherwise it is 0. A Kotlin Byte is signed, so a count above 127 reads as
                    // negative and no entries are parsed.
                    val num = if (data.size >= 12) data[10].toInt() else 0

                    if (data.size >= 12 && num >= 0) {

                        val day_anchor = data[0]

                        // The loop is capped at the number of complete 12-byte records after the
                        // header, so a short packet is never read past its end: size 40 with num 5
                        // gives min(5, 28/12) = 2 records.
                        for (i in 0 until minOf(num, (data.size - 12) / 12)) {

                            val byteArray = ByteArray(8)

                            val offsets = 12 + i * 12

                            // Each record holds 8 timestamp bytes at its offset, the type at +8,
                            // the source at +9 and a short at +10.
                            System.arraycopy(data, offsets, byteArray, 0, byteArray.size)

                            val timeStamp =
                                TimeStamp.fromMillisOrBytes(bytts = byteArray)

                            val type = data[offsets + 8].toInt()

                            val event_source = data[offsets + 9]

                            // A zero or negative duration short falls back to 30.
                            val record_duration =
                                ByteCodec.readShort(data, offsets + 10).toInt().takeIf { it > 0 } ?: 30

                            val timePart = TimePart(
                                timeStamp.toMillis(true), record_duration, uid, type
                            )

                            timePart.thumbnailPath =
                                StoragePathUtils.getPrivateSdEventPath(timePart.udid, timePart.timestampMillis)

                            list.add(timePart)
                        }
                    }

                    // Records build up across packets. Only loadSdCalendar, release and an offline
                    // resume clear the list.
                    eventParts.addAll(list)
                    // byte 9 marks the last packet of the list
                    if (data.size < 10 || data[9] != 1.toByte()) {
                        return
                    }
                    // The callback is cleared right after it runs, so it fires once per load, on
                    // the packet whose byte 9 is 1.
                    onCalendarCallback?.invoke()
                    onCalendarCallback = null
                }

                // response to the progress request (826)
                827 -> {
                    val millis = TimestampEncoder.decodeMillis(data)

                    progressListener?.invoke(millis)
                    progressListener = null
                }

                // response to the SD calendar request (36864)
                36865 -> {
                    val dailyInfos = ArrayList<EventDailyInfo>()
                    // The count is the int at offset 0, capped at the number of full 8-byte
                    // entries after the 8-byte header: size 24 with a stated count of 5 gives
                    // min(5, 2) = 2.
                    val count = if (data.size >= 8) {
                        minOf(ByteCodec.readInt(data,0), (data.size - 8) / 8)
                    } else {
                        0
                    }
                    // One buffer is reused for every entry, and each copy is turned into a String
                    // with the platform default charset.
                    val dateBytes = ByteArray(8)
                    for (i in 0 until  count){
                        System.arraycopy(data, 8 + i * 8, dateBytes, 0, dateBytes.size)
                        val startTime = String(dateBytes)
                        dailyInfos.add(EventDailyInfo(uid, 0, startTime))
                    }
                    searchListener?.invoke(dailyInfos)
                    searchListener = null
                }
            }
        }
    }
    /**
     * getEventList and dayEvents both hand out this same mutable list, not a copy.
     */
    private val eventParts = ArrayList<TimePart>()

    fun getEventList() = eventParts

    /** The SD-card events of the chosen day. */
    val dayEvents get() = eventParts

    /**
     * Date ids from CalendarHelper. loadSdCalendar loads the day in dayAnchor, and loadBindServer
     * loads the day in timeAnchor.
     */
    var dayAnchor = -1

    var timeAnchor = -1

    /**
     * Only initAnchor can change this, and it sets it to today together with the other two
     * anchors.
     */
    var defaultAnchor = -1
        private set

    fun cancelProgressJob(){
        progressJob?.cancel()
    }

    /**
     * Resets the view's max and init tags to 0, so the next getVideoProgress call takes a new base
     * frame timestamp. It then asks the camera (826) for the recording length from startTime, and
     * the reply is stored in the max tag before the caller's listener runs.
     */
    fun getSdEventProgress(ijkVideoView: IjkVideoView, startTime: Long, listener: (Int) -> Unit) {
        ijkVideoView.setTag(R.id.view_tag_max, 0L)
        ijkVideoView.setTag(R.id.view_tag_init, 0L)

        progressJob?.cancel()

        val device = PlayerViewModel.currentDevice
        // Only devices with attempts == KYCamera.KY_STATE_CONNECTED are queried. All others get a progress of 0 at once.
        if (device == null || device.attempts != KYCamera.KY_STATE_CONNECTED) {
            listener.invoke(0)
            return
        }
        progressListener = {
            ijkVideoView.setTag(R.id.view_tag_max, it.toLong())
            listener.invoke(it)
        }

        PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
            826,
            TimestampEncoder.encode(0, startTime)
        )
    }

    /**
     * Returns playback time measured from the first frame timestamp seen after the reset. A
     * missing init tag gives 0. The first call stores the current frame timestamp as base and
     * returns 0. The next call fixes the unit once per view: with base 100 and frame 103, the
     * difference 3 is in 0..10, so the unit is 1000 and the result is 3000. With base 100000 and
     * frame 100500, the unit is 1 and the result is 500. getSdEventProgress does not clear the
     * unit tag.
     */
    fun getVideoProgress(ijkVideoView: IjkVideoView): Int {

        val timestamp = ijkVideoView.getTag(R.id.view_tag_init) as Long?

        if (timestamp == null) {
            return 0
        }

        var baseTime = timestamp

        var timestampUnit = ijkVideoView.getTag(R.id.view_tag_timestamp_unit) as Int? ?: 0

        LogUtil.logInfoWithTag(
            "EventHelper",
            "getSdEventProgress    videoFrameTimestamp = ${ijkVideoView.getVideoFrameTimestamp()}" + "   timestampUnit:$timestampUnit"
        )

        if (baseTime == 0L) {
            baseTime = ijkVideoView.getVideoFrameTimestamp()
            ijkVideoView.setTag(R.id.view_tag_init, ijkVideoView.getVideoFrameTimestamp())
        }
        else {
            if (timestampUnit == 0) {
                val timeUnit = ijkVideoView.getVideoFrameTimestamp() - baseTime
                timestampUnit = if (timeUnit in 0..10) 1000 else 1
                ijkVideoView.setTag(R.id.view_tag_timestamp_unit, timestampUnit)
            }
        }

        return (ijkVideoView.getVideoFrameTimestamp() - baseTime).toInt() * timestampUnit
    }

    /**
     * The window is open on both ends: with a target of 60000, results from 55001 to 64999 count
     * as arrived, and the pending timeout is cancelled.
     */
    fun isInSdEventProgressRange(ijkVideoView: IjkVideoView, progressMs: Int): Boolean{
        val videoProgress = getVideoProgress(ijkVideoView)
        if (videoProgress > progressMs - 5000 && videoProgress < progressMs + 5000) {
            progressJob?.cancel()
            return true
        }
        return false
    }

    /**
     * Sends the seek command (828) with the target in whole seconds, so 61500 ms becomes 61. After
     * 10 s it runs timeout on Dispatchers.Default unless the job was cancelled first.
     */
    fun setSdEventProgress(progressMs: Int, startTime: Long, viewModelScope: CoroutineScope, timeout: () -> Unit) {

        LogUtil.logInfoWithTag("EventHelper", "setSdEventProgress progressMs = $progressMs")

        progressJob?.cancel()

        progressJob = viewModelScope.launch(Dispatchers.Default) {

            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                828,
                TimedPayloadEncoder.encode(0, startTime, progressMs / 1000)
            )

            delay(10000L)

            timeout.invoke()
            LogUtil.logError("EventHelper"," setSdEventProgress timeout ")
        }
    }

    /**
     * Sets all three anchors to today's date id, so both loaders start on the current day.
     */
    fun initAnchor() {
        dayAnchor = CalendarHelper.getTodayDateId()
        timeAnchor = dayAnchor
        defaultAnchor = dayAnchor
    }

    /**
     * Only the current device's camera is unregistered, so the listener should be released before
     * the current device changes.
     */
    fun release() {
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
        calendarEventParts.clear()
        eventParts.clear()
    }

    /**
     * Added to ListenerHub once, in init; this object never removes it.
     */
    private val playerListener = object : ListenerHub.Listener {

        override fun onViewModelChanged(viewModel: BaseViewModel, timestamp: Long) {

            // Loads images for the first SD event whose start time matches, using its cached URL
            // without fetching one (isLoading false).
            eventParts.find { it.timestampMillis == timestamp }?.apply {
                playEvent(viewModel, this, false)
            }
        }

        override fun onResumed() {
            val device = PlayerViewModel.currentDevice
            if (device?.attempts == KYCamera.KY_STATE_CONNECTING || device?.attempts == KYCamera.KY_STATE_CONNECTED || device?.attempts == KYCamera.KY_STATE_SLEEP) {

            }else{
                // Events are kept only while the device is connecting, connected or asleep.
                eventParts.clear()
            }
        }
    }

    init {
        ListenerHub.addListener(playerListener)
    }

    /**
     * With isLoading and no cached mediaUrl, the URL is fetched first. If the server gives no
     * usable URL, no images load and neither callback runs. In every other case images load at
     * once from the current mediaUrl and thumbnailPath.
     */
    fun playEvent(
        viewModel: BaseViewModel,
        timePart: TimePart,
        isLoading: Boolean,
        onVideoPreUrl: (() -> Unit)? = null,
        onBitmap: (() -> Unit)? = null,

        ) {
        val loadImages = {
            getImageTask(
                viewModel,
                timePart.mediaUrl,
                timePart.thumbnailPath,
                {
                    // The first load (flag true) fills previewBitmap and runs onBitmap. The second
                    // load (flag false) fills bitmap and runs onVideoPreUrl.
                    timePart.previewBitmap = it
                    onBitmap?.invoke()
                },
                {
                    timePart.bitmap = it
                    onVideoPreUrl?.invoke()
                }
            )
        }
        if (isLoading) {
            if (timePart.mediaUrl.isNullOrEmpty()) {
                getEventVideoUrl(
                    viewModel,timePart.bindingServer ?: "",
                    timePart.udid,
                    timePart.timestampMillis
                ) {
                    // The URL is cached in mediaUrl so that later calls skip the request.
                    timePart.mediaUrl = it
                    loadImages()
                }
            } else {
                loadImages()
            }
        } else {
            loadImages()
        }
    }

    private fun getImageTask(
        viewModel: BaseViewModel,
        url: String?,
        path: String?,
        onPicUrl: ((Bitmap?) -> Unit)?,
        onBitmap: ((Bitmap?) -> Unit)?
    ) {
        // Both loads run one after the other on Dispatchers.Default, and each result goes back on
        // Main. A null callback skips its load.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            if (onPicUrl != null) {
                val bitmap = ImageLoader.loadBitmap(url, path, true)
                withContext(Dispatchers.Main) {
                    onPicUrl.invoke(bitmap)
                }
            }

            if (onBitmap != null) {
                val bitmap = ImageLoader.loadBitmap(url, path, false)
                withContext(Dispatchers.Main) {
                    onBitmap.invoke(bitmap)
                }
            }
        }
    }

    /**
     * 获取事件缩略图URL
     */
    fun getEventVideoUrl(
        viewModel: BaseViewModel,
        serverHost: String,
        deviceUdid: String,
        eventId: Long,
        onSuccess: (String) -> Unit,
    ) {
        // An empty URL or the literal text "null" ends the call without running onSuccess.
        viewModel.repository.askEvent(serverHost, deviceUdid, eventId) { bean ->
            val url = bean.data.ask_media.url
            if (TextUtils.isEmpty(url) || url == "null") {
                return@askEvent
            }

            LogUtil.logError("EventHelper", "获取缩略图----url:$url")

            // 把url中的http设置为https (not for a server on this machine: its traffic leaves no host)
            val correctUrl = if (url.startsWith("http://") && Uri.parse(url).host !in setOf("127.0.0.1", "localhost")) {
                url.replace("http://", "https://")
            } else {
                url
            }

            onSuccess.invoke(correctUrl)
        }
    }

    // ==================== 日历相关数据 ====================

    val calendarEventParts = ArrayList<TimePart>()

    /** The cloud events of the chosen day. */
    val calendarEvents get() = calendarEventParts

    /**
     * 查询日历事件（List的方式）
     */
    fun getList(
        startTime: Long,
        endTime: Long,
        apiLiveData: CloudApiLiveData,
        listener: (ArrayList<EventDailyInfo>) -> Unit
    ) {
        // Only forwards the request; the listener gets whatever CloudApiLiveData returns.
        apiLiveData.getList(startTime,endTime, listener)
    }

    /**
     * 加载Server配置
     */
    fun loadBindServer(apiLiveData: CloudApiLiveData, onSuccess: () -> Unit) {
        // With no current device it returns without calling onSuccess. Without playback permission
        // it calls onSuccess at once and leaves calendarEventParts unchanged.
        val device = PlayerViewModel.currentDevice ?: return
        if (PlayerViewModel.currentDevice?.playbackPermission == false) {
            onSuccess.invoke()
            return
        }

        apiLiveData.fetchBindServerInfo(device.udid) { bindServerBean ->
            val label = bindServerBean?.data?.get_binding_server?.let {
                if (!it.startsWith("http")) "https://$it/" else it
            }

            // The query covers the 86,400,000 ms that start at timeAnchor.
            val dayStart = CalendarHelper.dateIdToMillis(timeAnchor)

            apiLiveData.getEventList(dayStart,dayStart + 24 * 60 * 60 * 1000, device.udid, device.persistent, device.playbackPermission) { list ->

                calendarEventParts.clear()
                val calendar = Calendar.getInstance(Locale.getDefault())
                for (element in list) {
                    calendar.timeInMillis = element.start_time_ts.toLong()
                    val localTimestamp = calendar.timeInMillis

                    // The list is cleared and refilled for each reply, and every part carries the
                    // binding server label that playEvent later passes to getEventVideoUrl.
                    calendarEventParts.add(TimePart(
                        localTimestamp,
                        element.device,
                        element.event_id
                    ).apply {
                        pk = element.pk
                        bindingServer = label
                    })
                }
                onSuccess.invoke()
            }
        }
    }

    /**
     * 查询SD事件（通过IOCtrl）
     */
    fun getSdList(startTime: Long, endTime: Long, listener: (ArrayList<EventDailyInfo>) -> Unit) {
        // When the device is not connected, the listener gets an empty list at once and no request
        // is sent.
        val device = PlayerViewModel.currentDevice
        if (device == null || device.attempts != KYCamera.KY_STATE_CONNECTED) {
            listener.invoke(ArrayList())
            return
        }

        LogUtil.logInfoWithTag(
            "EventHelper",
            "[searchSdCalendar] startTime  = $startTime   ，endTime = $endTime"
        )

        searchListener = listener

        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
        if (PlayerViewModel.currentDevice?.attempts == KYCamera.KY_STATE_CONNECTED){
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
                36864, RangeEncoder.encode(0, 0, startTime, endTime))
        }
    }

    private var onCalendarCallback: (() -> Unit)? = null

    /**
     * 加载SD日历事件
     */
    fun loadSdCalendar(onSuccess: () -> Unit) {
        // The list is cleared first, so it holds only the newly chosen day, even when the early
        // returns below skip the request.
        eventParts.clear()
        val device = PlayerViewModel.currentDevice

        if (device != null && !device.livePermission){
            onSuccess.invoke()
            return
        }

        // A null device passes the permission check but stops here, because null is not the
        // connected state, so onSuccess runs with no events.
        if (PlayerViewModel.currentDevice?.attempts != KYCamera.KY_STATE_CONNECTED){
            onSuccess.invoke()
            return
        }

        // The 793 handler runs this once the camera marks its last packet.
        onCalendarCallback = onSuccess

        val dayStart = CalendarHelper.dateIdToMillis(dayAnchor)
        // Example: a dayAnchor whose start is T asks for records from T to T + 86,400,000 ms.
        val dayEnd = dayStart + 24 * 60 * 60 * 1000

        PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)

        val payload = TimedPairEncoder.encode(
            0, dayStart, dayEnd, ProtocolConstants.none.toByte(), 0.toByte()
        )

        PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(
            792,
            payload
        )
    }
}
