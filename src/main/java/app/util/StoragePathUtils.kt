/*
 * Builds file paths under the app's external files directory, creating folders on demand, and
 * copies media files into the shared gallery. Recordings, snapshots and playback folders for a
 * device share the layout PribemexPlus/<udid>/<yyyy_MM_dd>/, while live view, SD event, temp and
 * log files each use their own top folder. Most getters return null, or an empty string, when
 * mkdirs fails, so callers must check the result before writing. A gallery copy inserts a
 * MediaStore row with a DCIM/PribemexPlus/<uid> relative path, opens an output stream on the
 * returned URI and streams the file into it. Below Android Q, copyFileToGallery asks the media
 * scanner to index the file in place instead.
 */
package app.util

import android.annotation.TargetApi
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.tutk.kalay2.base.KalayApplication.Companion.application
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLConnection

/**
 * 存储路径工具类
 *
 * 提供应用中各种文件存储路径的获取方法，包括：
 * - 日志文件路径
 * - 媒体文件路径
 * - 临时文件路径
 * - 系统相册路径操作
 *
 * 主要功能：
 * - 获取各类文件的存储路径
 * - 媒体文件复制到系统相册
 * - 临时文件管理
 */
object StoragePathUtils {
    /**
     * 图片保存完成的回调处理
     *
     * @param path 图片保存的本地路径
     * @param uri 图片在MediaStore中的URI
     */
    private fun onImageSaved(path: String, uri: Uri?) {
        // This is the media scanner completion callback used by copyFileToGallery; only the path
        // is logged and the uri is ignored.
        LogUtil.instance.logInfoWithTag("StoragePathUtils", "图片已成功保存到$path")
    }

    /**
     * 将图片插入到系统媒体库
     *
     * @param imageName 显示名称
     * @param relativePath 相对路径
     * @return 插入成功后的URI，失败返回null
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun insertImageToMediaStore(imageName: String, relativePath: String?): Uri? {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, imageName)
            put(MediaStore.Images.Media.DESCRIPTION, imageName)
            // RELATIVE_PATH is a MediaStore column from Android Q onward, which is why the
            // function targets Q.
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        }
        val externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // ContentResolver.insert returns null when the provider rejects the row, and callers skip
        // the copy in that case.
        return application.contentResolver.insert(externalUri, contentValues)
    }

    /**
     * 获取日志文件路径
     *
     * @return 日志文件的完整路径，如果创建目录失败则返回空字符串
     */
    fun getLogFilePath(): String {
        // The result takes the form <external files dir>/Log/; the directory is created below only
        // when it is missing.
        val pathForLog = application.getExternalFilesDir(null)?.path + "/Log/"
        val filePath = pathForLog
        val logFilePath = File(filePath)
        if (!logFilePath.exists()) {
            val isDirectoryCreated = logFilePath.mkdirs()
            // An empty string signals failure to the caller, because the return type is non-null.
            if (!isDirectoryCreated) {
                LogUtil.instance.logError("StoragePathUtils", "mkdirs getLogFilePath failed $filePath")
                return ""
            }
        }
        // The file name is log_ plus the formatted current time plus .txt. The pattern has no
        // milliseconds, so two calls in the same second get the same path.
        return filePath + "log_" + DateFormatUtil.instance.formatTime(System.currentTimeMillis(), "yyyy_MM_dd_hh-mm-ss") + ".txt"
    }

    /**
     * 获取 PribemexPlus 的主存储路径
     *
     * @return PribemexPlus 存储目录的完整路径
     */
    fun getPribemexPlusPath(): String {
        val path = application.getExternalFilesDir(null)?.path + "/PribemexPlus/"
        val desDir = File(path)
        if (!desDir.exists()) {
            // Unlike the other getters, the mkdirs result is not checked here, so the path is
            // returned whether or not the folder exists.
            desDir.mkdirs()
        }
        return path
    }

    /**
     * 获取实时预览图片的存储路径
     *
     * @param udid 设备UDID，如果为null则返回预览图片根目录
     * @return 预览图片的完整路径
     */
    fun getPrivateLiveViewPath(udid: String? = null): String? {
        val path = application.getExternalFilesDir(null)?.path + "/LiveView/"
        // A null udid returns the root folder without creating it.
        if (null == udid) {
            return path
        }
        val filePath = path + udid + File.separator
        val desDir = File(filePath)
        if (!desDir.exists()) {
            val isDirectoryCreated = desDir.mkdirs()
            if (!isDirectoryCreated) {
                LogUtil.instance.logError("StoragePathUtils", "getPrivateLiveViewPath failed $filePath")
                return null
            }
        }
        // The file name is fixed, so there is one live view image path per device, and repeated
        // calls return the same path.
        return filePath + "liveview.png"
    }

    /**
     * 获取回放文件夹的存储路径
     *
     * @param udid 设备UDID
     * @param time 时间戳
     * @return 回放文件夹的完整路径
     */
    fun getPrivatePlaybackAllPath(udid: String, time: Long): String? {
        // Only the day is kept, so all playback for one device on one day maps to the same folder.
        val name = DateFormatUtil.instance.formatTime(time, "yyyy_MM_dd")
        // Same PribemexPlus/<udid>/<day>/ layout as records and snapshots, so the files of one day
        // share this folder.
        val path = "${application.getExternalFilesDir(null)?.path}/PribemexPlus/${udid}${File.separator}${name}${File.separator}"
        val desDir = File(path)
        if (!desDir.exists()) {
            val isDirectoryCreated = desDir.mkdirs()
            if (!isDirectoryCreated) {
                LogUtil.instance.logError("StoragePathUtils", "getPrivatePlaybackAllPath failed $path")
                return null
            }
        }
        return path
    }

    /**
     * 获取录像文件的存储路径
     *
     * @param udid 设备UDID
     * @param time 时间戳，默认为当前时间
     * @param fileFormat 文件格式，默认为 .mp4
     * @return 录像文件的完整路径
     */
    fun getPrivateRecordPath(udid: String, time: Long = System.currentTimeMillis(), fileFormat: String = ".mp4"): String? {
        val name = DateFormatUtil.instance.formatTime(time, "yyyy_MM_dd")
        val dir = "${application.getExternalFilesDir(null)?.path}/PribemexPlus/${udid}${File.separator}${name}${File.separator}"
        val desDir = File(dir)
        if (!desDir.exists()) {
            val isDirectoryCreated = desDir.mkdirs()
            if (!isDirectoryCreated) {
                LogUtil.instance.logError("StoragePathUtils", "getPrivateRecordPath failed $dir")
                return null
            }
        }
        // The file name is the raw millisecond timestamp plus fileFormat. For example, time 12345
        // with ".mp4" gives .../PribemexPlus/<udid>/<day>/12345.mp4.
        return dir + time + fileFormat
    }

    /**
     * 获取 SD 卡事件预览图片的存储路径
     *
     * @param did 设备ID，如果为null则返回根目录
     * @param time 时间戳，默认为0
     * @return 预览图片的完整路径
     */
    fun getPrivateSdEventPath(did: String? = null, time: Long = 0L): String? {
        val path = application.getExternalFilesDir(null)?.path + "/SdEvent/"
        // A null did returns the root folder and ignores time.
        if (null == did) {
            return path
        }
        val filePath = path + did + File.separator
        val desDir = File(filePath)
        if (!desDir.exists()) {
            val isDirectoryCreated = desDir.mkdirs()
            if (!isDirectoryCreated) {
                LogUtil.instance.logError("StoragePathUtils", "getPrivateSdEventPath failed $filePath")
                return null
            }
        }
        // With the default time of 0, the path ends in <did>/0.png, so callers that omit time
        // share one file per device.
        return filePath + time + ".png"
    }

    /**
     * 获取快照文件的存储路径
     *
     * @param udid 设备UDID
     * @return 快照文件的完整路径
     */
    fun getPrivateSnapshotPath(udid: String): String? {
        // The time is read once and used for both the day folder and the file name, so the two
        // always agree even across midnight.
        val time = System.currentTimeMillis()
        val name = DateFormatUtil.instance.formatTime(time, "yyyy_MM_dd")
        val dir = "${application.getExternalFilesDir(null)?.path}/PribemexPlus/${udid}${File.separator}${name}${File.separator}"
        
        val desDir = File(dir)
        if (!desDir.exists()) {
            val isDirectoryCreated = desDir.mkdirs()
            if (!isDirectoryCreated) {
                LogUtil.instance.logError("StoragePathUtils", "getPrivateSnapshotPath failed $dir")
                return null
            }
        }
        return dir + time + ".png"
    }

    /**
     * 获取临时文件的存储路径
     *
     * @param fileName 文件名，如果为null则返回临时目录路径
     * @return 临时文件的完整路径
     */
    fun getTempPath(fileName: String? = null): String {
        val filePath = application.getExternalFilesDir(null)?.path + "/Temp/"
        // A null fileName returns the Temp folder path without creating it.
        if (null == fileName) {
            return filePath
        }
        val desDir = File(filePath)
        if (!desDir.exists()) {
            val isDirectoryCreated = desDir.mkdirs()
            if (!isDirectoryCreated) {
                LogUtil.instance.logError("StoragePathUtils", "mkdirs getLogFilePath failed $filePath")
                return ""
            }
        }
        return filePath + fileName
    }

    /**
     * 将视频插入到系统媒体库
     *
     * @param videoName 显示名称
     * @param relativePath 相对路径
     * @return 插入成功后的URI，失败返回null
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun insertVideoToMediaStore(videoName: String, relativePath: String?): Uri? {
        val contentValues = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, videoName)
            put(MediaStore.Video.Media.DESCRIPTION, videoName)
            put(MediaStore.Video.Media.RELATIVE_PATH, relativePath)
        }
        val externalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // The row goes into the video collection, which copyFileToGallery uses for every file it
        // handles on Q and later.
        return application.contentResolver.insert(externalUri, contentValues)
    }

    /**
     * 将图片复制到系统相册
     *
     * @param uid 设备ID
     * @param path 原始文件路径
     * @return 复制时发生IO异常返回false，否则返回true
     */
    fun copyImageToGallery(uid: String, path: String): Boolean {
        val originFile = File(path)
        // Relative path DCIM/PribemexPlus/<uid>, so gallery copies are grouped per device.
        val dstPath = Environment.DIRECTORY_DCIM + "/" + "PribemexPlus" + "/" + uid
        val displayName = originFile.name
        // The gallery entry keeps the source file's name. For example, .../12345.png appears as
        // 12345.png under DCIM/PribemexPlus/<uid>.
        val uri = insertImageToMediaStore(displayName, dstPath)
        if (uri != null) {
            try {
                val os = application.contentResolver.openOutputStream(uri)
                // Both streams are closed by use, even when copyTo throws.
                os?.use {
                    FileInputStream(originFile).use { inputStream ->
                        inputStream.copyTo(it)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Only IOException is caught here; any other exception propagates to the caller.
                return false
            }
        }
        return true
    }

    /**
     * 将文件复制到系统相册，Android Q 以下通知媒体库扫描
     *
     * @param uid 设备ID
     * @param path 原始文件路径
     * @return 复制时发生IO异常返回false，否则返回true
     */
    fun copyFileToGallery(uid: String, path: String): Boolean {
        val originFile = File(path)
        val desPath = Environment.DIRECTORY_DCIM + "/" + "PribemexPlus" + "/" + uid
        // On Q and later, the file is copied into MediaStore. Below Q, it stays where it is and is
        // only registered through the scanner.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val displayName = originFile.name
            val uri = insertVideoToMediaStore(displayName, desPath)
            if (uri != null) {
                try {
                    val os = application.contentResolver.openOutputStream(uri)
                    os?.use {
                        // android.os.FileUtils.copy exists from API 29, which the SDK check above
                        // guarantees.
                        FileInputStream(File(path)).use { inputStream ->
                            android.os.FileUtils.copy(inputStream, it)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }
            }
        } else {
            // The MIME type is guessed from the file name's extension and is null for unknown
            // extensions. The scan runs asynchronously, so this method returns true before
            // onImageSaved is called.
            MediaScannerConnection.scanFile(
                application, arrayOf(path), arrayOf(
                    URLConnection.getFileNameMap().getContentTypeFor(originFile.name)
                )
            ) { scannedPath, uri -> onImageSaved(scannedPath, uri) }
        }
        return true
    }
}
