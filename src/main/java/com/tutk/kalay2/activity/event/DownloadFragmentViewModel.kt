/*
 * Downloads the recording behind a timeline segment, either through a cloud playback URL that is
 * converted to mp4 or from the camera's SD card over IOTC io-control messages. For the SD path,
 * downloadSdEvent registers sdkListener, sends command 36905 and waits five seconds. A 36906 reply
 * cancels that wait, starts the transfer and arms a ten-second timeout. Transfer callbacks report
 * progress and rename the finished file. The flags isStopSdDown and isDownloading, plus
 * downloadFilePath and selectedTimePart, are shared between these coroutines, the listener and
 * stopDownload. Results go out through the LiveData fields, and a null message marks a failure or
 * timeout.
 */
package com.tutk.kalay2.activity.event

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.IOTC.KY_SDKListener
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.pribemex2.widget.TimeRuleView
import com.tutk.zowee.R
import app.dialog.DialogListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.protocol.IdList
import app.session.ProtocolConstants
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import app.util.LogUtil
import app.util.StoragePathUtils
import java.io.File

class DownloadFragmentViewModel : BaseViewModel() {

    val progressLiveData by lazy { MutableLiveData<Int>() }

    val fileLiveData by lazy { MutableLiveData<String>() }

    val messageLiveData by lazy { MutableLiveData<String>() }

    private var selectedTimePart: TimeRuleView.TimePart? = null

    private var fileName = ""

    var timeoutJob: Job? = null

    private var isDownloading = false

    private var downloadFilePath = ""

    /**
     * Nothing is deleted until the user presses the dialog's right button. Loading is then shown,
     * the caller's start callback runs, and the delete is requested with the segment's pk, or an
     * empty string when pk is null.
     */
    fun confirmDelete(timePart: TimeRuleView.TimePart, start: () -> Unit) {
        showSimpleDialog(R.string.text_sure_to_delete, listener = object : DialogListener {
            override fun onRightClick() {
                setLoading(true)
                start()
                repository.deleteRecord(timePart.pk.orEmpty())
            }
        })
    }

    fun downloadPlaybackFile(
        timePart: TimeRuleView.TimePart,
        ijkVideoView: IjkVideoView,
        downloadJob: (Job) -> Unit
    ) {
        repository.getPlaybackUrl(timePart.bindingServer.orEmpty(), timePart.udid, timePart.timestampMillis) {
            val url = it.data.ask_media.url
            // Both an empty URL and the literal text "null" count as no URL.
            if (!TextUtils.isEmpty(url) && url != "null") {
                // The job is handed back so the caller can cancel it. Progress arrives as a
                // fraction and is scaled and truncated, so 0.457 becomes 45. The finished .krf
                // path has its extension swapped to .mp4 to name the converted file.
                downloadJob(
                    repository.downloadPlaybackUrl(
                        url,
                        timePart.udid,
                        timePart.timestampMillis,
                        progress = { progress ->
                            progressLiveData.postValue((progress * 100).toInt())
                        },
                        finished = { downloadPath ->
                            val convertMp4File = downloadPath.replace(".krf", ".mp4")
                            ijkVideoView.toMp4(downloadPath, convertMp4File) {
                                // The downloaded .krf is removed only inside the conversion
                                // callback, after the mp4 has been written.
                                File(downloadPath).delete()
                                fileLiveData.postValue(convertMp4File)
                            }
                        }
                    )
                )
            } else {
                LogUtil.logError(tag, "apiGetPlaybackUrl url = $url")
                // A null message tells observers that the download could not start.
                messageLiveData.value = null
            }
        }
    }

    fun downloadSdEvent(timePart: TimeRuleView.TimePart) {
        // Kept so the listener and renameFile can build paths later; renameFile asserts it is
        // non-null.
        selectedTimePart = timePart
        downloadSdJob = viewModelScope.launch(Dispatchers.Default) {
            LogUtil.logInfoWithTag(tag, "[downloadSdEvent]    ")
            // Cleared so that a 36906 reply arriving within the wait is acted on rather than
            // ignored.
            isStopSdDown = false
            setLoading(true)
            // Registered before sending, so the reply cannot arrive unobserved.
            PlayerViewModel.currentDevice?.camera?.KY_registerSDKListener(sdkListener)
            val list = ArrayList<ProtocolConstants.TimeStamp>()
            list.add(ProtocolConstants.TimeStamp.fromMillisOrBytes(timePart.timestampMillis))
            val idList = IdList.encode(list)
            // asks the device for the event file; the answer arrives as io type 36906
            val command = 36905
            PlayerViewModel.currentDevice?.camera?.KY_SendIOCtrlToChannel(command, idList)
            // The listener cancels this job when 36906 arrives. The lines below therefore run only
            // when no reply came in five seconds: they mark the request stopped, report failure
            // and detach the listener.
            delay(5000)
            isStopSdDown = true
            setLoading(false)
            messageLiveData.postValue(null)
            PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
        }
    }

    /**
     * Returns the mp4 path for this segment only when that file already exists, otherwise null.
     */
    fun findExistingFile(timePart: TimeRuleView.TimePart): String? {
        val path = StoragePathUtils.getPrivateRecordPath(
            timePart.udid,
            timePart.timestampMillis,
            ".mp4"
        )
        return if (File(path.orEmpty()).exists()) path else null
    }

    /**
     * 下载超时10秒
     */
    private fun launchTimeoutJob() {
        // Every transfer callback cancels this job, and it is only re-armed on a new 36906 reply.
        // In effect it limits the wait between starting the transfer and its first callback.
        timeoutJob = viewModelScope.launch(Dispatchers.Default) {
            delay(10 * 1000)
            setLoading(false)
            isDownloading = false
            // The same call stopDownload uses to halt the transfer.
            PlayerViewModel.currentDevice?.camera?.startAvapiDownload(0, false, null, null)
            // Removes the partial file recorded by the progress callback.
            if (downloadFilePath.isNotEmpty()) {
                val file = File(downloadFilePath)
                if (file.exists()) {
                    file.delete()
                }
            }
            PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
        }
    }

    private val sdkListener = object : KY_SDKListener {
        override fun KY_DidReceiveIOCtrlWithUid(
            uid: String,
            ioType: Int,
            data: ByteArray,
            dataSize: Int
        ) {
            // 36906 is the reply to command 36905.
            if (ioType == 36906) {
                isDownloading = true
                LogUtil.logInfoWithTag(tag, "IOTYPE_USER_IPCAM_EVENT_DOWNLOAD_FILE_RESP  isStopSdDown:$isStopSdDown    ,isDowning:$isDownloading")
                // Stops the five-second wait so it does not post a failure.
                downloadSdJob?.cancel()
                val list = IdList.decode(data)
                LogUtil.logInfoWithTag(tag, "   tkTransferType:${list.requestId}")
                list.ids.forEach {
                    val channelNo = it.toInt()
                    LogUtil.logInfoWithTag(tag, " 下载通道  :$channelNo")
                }
                downloadFilePath = ""
                val temp = selectedTimePart?.let {
                    StoragePathUtils.getPrivatePlaybackAllPath(it.udid, it.timestampMillis)
                }
                // This path is passed as the download target, and renameFile appends the timestamp
                // and ".mov" to the same path.
                fileName = temp.orEmpty()
                // A reply that arrives after stopDownload or after the wait expired is ignored.
                // isDownloading has already been set true by this point.
                if (isStopSdDown) {
                    return
                }
                // Only the first id in the reply is downloaded.
                if (list.ids.isNotEmpty()) {
                    PlayerViewModel.currentDevice?.camera?.startAvapiDownload(0, true, list.ids[0], fileName)
                }
                launchTimeoutJob()
            }
        }

        override fun KY_DownloadUploadOutput(
            uid: String,
            channel: Int,
            filePath: String,
            progress: Int,
            status: Int,
            p2pCode: Int
        ) {
            // Any callback counts as activity and disarms the timeout.
            timeoutJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            // Callbacks with any other status are ignored apart from disarming the timeout.
            if (status == 0) {
                LogUtil.logError(
                    tag,
                    "KY_DownloadUploadOutput   progress:$progress     ，p2pCode:${p2pCode}"
                )
                // A negative p2pCode is treated as failure: the flag is reset, a null message is
                // posted and the partial file is deleted.
                if (p2pCode < 0) {
                    isDownloading = false
                    messageLiveData.postValue(null)
                    File(filePath).also {
                        if (it.exists()) {
                            it.delete()
                        }
                    }
                    return
                }
                // Remembered so the timeout or stopDownload can delete an unfinished file.
                if (downloadFilePath != filePath) {
                    downloadFilePath = filePath
                }
                progressLiveData.postValue(progress)
                // Progress 100 marks completion; the path is cleared so later cleanup will not
                // delete the finished file.
                if (progress == 100) {
                    downloadFilePath = ""
                    setLoading(false)
                    isDownloading = false
                    renameFile(filePath)
                }
            }
        }
    }

    private fun renameFile(path: String) {
        val file = File(path)
        LogUtil.logInfoWithTag(tag, "changFileName   path:${file.path}     ，name:${file.name}")
        // Throws if downloadSdEvent was never called.
        val q = selectedTimePart!!
        val recordFile = StoragePathUtils.getPrivatePlaybackAllPath(q.udid, q.timestampMillis)
        // For example, recordFile "/a/b/" with timestamp 123456 gives "/a/b/123456.mov".
        val filePath = "${recordFile.orEmpty()}${q.timestampMillis}.mov"
        val rename = file.renameTo(File(filePath))
        // If the rename fails, observers receive the original download path instead.
        fileLiveData.postValue(if (rename) filePath else path)
        if (rename) {
            LogUtil.logInfoWithTag(tag, "changFileName rename file success")
        } else {
            LogUtil.logInfoWithTag(tag, "changFileName rename file failed")
        }
    }

    /**
     * Cancelled by the 36906 handler and by stopDownload.
     */
    var downloadSdJob: Job? = null

    private var isStopSdDown = false

    override fun onActivityCreate() {
        super.onActivityCreate()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
    }

    /**
     * The stop flag is set first so that a late 36906 reply cannot restart the transfer. The
     * partial file is deleted only while a transfer is marked active.
     */
    fun stopDownload() {
        isStopSdDown = true
        downloadSdJob?.cancel()
        timeoutJob?.cancel()
        PlayerViewModel.currentDevice?.camera?.startAvapiDownload(0, false, null, null)
        if (isDownloading) {
            if (downloadFilePath.isNotEmpty()) {
                val file = File(downloadFilePath)
                if (file.exists()) {
                    file.delete()
                }
            }
            isDownloading = false
        }
        PlayerViewModel.currentDevice?.camera?.KY_unRegisterSDKListener(sdkListener)
    }
}
