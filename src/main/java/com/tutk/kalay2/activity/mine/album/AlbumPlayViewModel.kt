/*
 * Drives playback and actions for the single AlbumItem in selectedItem: confirmed deletion,
 * copying to the gallery, fetching a playback URL, starting the camera player of
 * PlayerViewModel.currentDevice, seeking, snapshots and a repeating progress tick. Results reach
 * the screen only through the LiveData fields, and posting null to playErrorData marks a playback
 * failure. playerListener is added to ListenerHub in onActivityCreate and removed in
 * onActivityDestroy, so these two calls must come in pairs.
 */
package com.tutk.kalay2.activity.mine.album

import app.album.AlbumItem
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.activity.event.EventHelper
import com.tutk.kalay2.activity.event.PlayerViewModel
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.pribemex2.activity.mine.album.AlbumHelper
import com.tutk.zowee.R
import app.dialog.DialogListener
import ui.common.ListenerHub
import app.util.FileUtil
import app.util.LogUtil
import app.util.MmkvUtils
import app.util.StoragePathUtils
import java.util.Formatter
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView

class AlbumPlayViewModel : BaseViewModel() {
    var selectedItem: AlbumItem? = null
    var progressTimer: Timer? = null
    var controlsShown = true
    val progressTick by lazy { MutableLiveData<String>() }
    val durationData by lazy { MutableLiveData<Int>() }
    val playErrorData by lazy { MutableLiveData<String>() }
    val deletedData by lazy { MutableLiveData<String>() }
    val progressData by lazy { MutableLiveData<Int>() }
    val deviceStateData by lazy { MutableLiveData<String>() }
    /**
     * Each resume posts null to deviceStateData.
     */
    private val playerListener = object : ListenerHub.Listener {
        override fun onResumed() { deviceStateData.postValue(null) }
    }

    fun confirmDelete() {
        showDialog(R.string.text_sure_to_delete, R.string.btn_cancel, R.string.btn_ok, object : DialogListener {
            override fun onRightClick() {
                // deletedData is posted even when selectedItem is null and nothing is deleted.
                selectedItem?.let { FileUtil.deleteFilePath(it.urlPath) }
                deletedData.postValue("")
            }
        })
    }

    fun saveSelectedToGallery() {
        selectedItem?.let { item ->
            AlbumHelper.startProgress(viewModelScope, 500L) { progressData.postValue(it) }
            if (item.position == 2) StoragePathUtils.copyFileToGallery(item.udid, item.urlPath) else StoragePathUtils.copyImageToGallery(item.udid, item.urlPath)
        }
    }

    fun seekSdEvent(progress: Int) {
        selectedItem?.let { item ->
            EventHelper.setSdEventProgress(progress, item.timestamp, viewModelScope) {
                LogUtil.logError(tag, "setSdEventProgress----")
                playErrorData.postValue(null)
            }
        }
    }

    /**
     * The Formatter writes into this shared builder, so formatTime clears it before each use.
     */
    private val formatBuilder: StringBuilder = StringBuilder()
    private val mFormatter: Formatter = Formatter(formatBuilder)
    /**
     * Integer division drops leftover milliseconds: 3725000 gives 3725 seconds, so "1:02:05",
     * while 65000 gives "01:05" because the hours field is left out when it is zero.
     */
    fun formatTime(position: Int): String {
        run {
            val totalSeconds = position / 1000
            val seconds = totalSeconds % 60
            val minutes = (totalSeconds / 60) % 60
            val hours = totalSeconds / 3600
            formatBuilder.clear()
            return if (hours > 0) mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            else mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun playRecord(ijkVideoView: IjkVideoView) {
        // A null or empty urlPath fails at once without asking the repository.
        if (selectedItem?.urlPath.isNullOrEmpty()) {
            LogUtil.logError(tag, "no found bindingServer")
            playErrorData.postValue(null)
            return
        }
        repository.fetchPlaybackUrl(selectedItem?.urlPath ?: "", selectedItem?.udid ?: "", selectedItem?.timestamp ?: 0L) { bean ->
            val url = bean.data.ask_media.url
            // The literal text "null" is rejected as well as an empty URL.
            if (TextUtils.isEmpty(url) || url == "null") {
                LogUtil.logError(tag, "apiGetPlaybackUrl url = $url")
                playErrorData.postValue(null)
                return@fetchPlaybackUrl
            }

            val header: MutableMap<String, String> = ArrayMap(1)
            // The bearer token is read from MMKV and defaults to empty.
            header["Authorization"] = "Bearer ${MmkvUtils.getValue("sp_vsaas_access_token", "")}"
            // Nothing starts if there is no current device or it has no camera.
            PlayerViewModel.currentDevice?.camera?.KY_startPlayer(
                ijkVideoView, 0, false, 0, url, header, false
            )
        }
    }

    fun playFromStart(ijkVideoView: IjkVideoView) {
        PlayerViewModel.currentDevice?.let { config ->
            config.camera?.KY_startPlayer(ijkVideoView, 0, false, (selectedItem?.timestamp ?: 0L) / 1000, null, null, false)
        }
    }

    fun updateTimer(start: Boolean) {
        if (start) {
            // A cancelled Timer cannot be restarted, so the old one is cancelled and a new one is
            // made. The new one has no initial delay and fires every 500 ms.
            progressTimer?.cancel()
            progressTimer = fixedRateTimer("", false, 0L, 500L) { progressTick.postValue("") }
        } else progressTimer?.cancel()
    }

    fun takeSnapshot(callTag: String?): Boolean {
        LogUtil.logInfoWithTag(tag, "startSnapshot $callTag")
        // Returns false for a null or empty tag, or when no device or camera is available.
        if (!callTag.isNullOrEmpty()) {
            return PlayerViewModel.currentDevice?.camera?.KY_Snapshot(0, callTag) ?: false
        }
        return false
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        ListenerHub.addListener(playerListener)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ListenerHub.removeListener(playerListener)
    }
}
