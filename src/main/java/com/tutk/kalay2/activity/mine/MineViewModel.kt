/*
 * Backs the "mine" screen. It keeps a formatted total cache size in LiveData, recomputed on every
 * resume and after each clear. ListenerHub events are forwarded into the progress and message
 * LiveData. The listener is added on activity create and removed on destroy, and account info is
 * refreshed on create. Clearing and measuring cover the same set of locations: the app cache, the
 * external cache when mounted, the live-view and SD-event paths when not null, the temp path and
 * the log file's parent directory.
 */
package com.tutk.kalay2.activity.mine

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import api.livedata.CloudApiLiveData
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.base.KalayApplication
import ui.common.ListenerHub
import app.util.StoragePathUtils
import java.io.File
import java.math.BigDecimal

class MineViewModel : BaseViewModel() {

    val cacheSize: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    val progress: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val message: MutableLiveData<String> by lazy {
        MutableLiveData()
    }


    /**
     * A single instance is kept so that removeListener receives the same object that addListener
     * registered.
     */
    val cacheListener=CacheListener()

    inner class CacheListener : ListenerHub.Listener {
        override fun onIndexChanged(index: Int) {
            // setValue is used, so hub callbacks must arrive on the main thread.
            progress.value=index
        }

        override fun onRefreshed() {
            // Sets null rather than text, so observers receive an empty message.
            message.value=null
        }
    }



    override fun onActivityCreate() {
        super.onActivityCreate()
        ListenerHub.addListener(cacheListener)
        CloudApiLiveData.refreshAccountInfo(repository)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        ListenerHub.removeListener(cacheListener)
    }

    /**
     * 清除应用缓存目录及私有存储目录
     */
    fun clearCache() {
        // 清除应用缓存目录
        val cacheDir = KalayApplication.application.cacheDir
        // deleteFile also deletes the directory itself once it is empty, not just its contents.
        deleteFile(cacheDir)

        // 清除外部存储缓存目录
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val externalCacheDir = KalayApplication.application.externalCacheDir
            externalCacheDir?.let { deleteFile(it) }
        }

        // 清除实时预览图片目录
        val privateAlbumPath = StoragePathUtils.getPrivateLiveViewPath()
        privateAlbumPath?.let { deleteFile(File(it)) }

        // 清除SD卡事件预览图片目录
        val privateDownloadPath = StoragePathUtils.getPrivateSdEventPath()
        privateDownloadPath?.let { deleteFile(File(it)) }

        // 清除临时文件目录
        deleteFile(File(StoragePathUtils.getTempPath()))

        // 清除日志目录
        deleteFile(File(StoragePathUtils.getLogFilePath()).parentFile ?: File(""))

        // 重新计算缓存大小
        val totalSize = computeTotalCacheSize()
        cacheSize.value = totalSize
    }

    /**
     * 递归删除文件或目录
     * @param file 要删除的文件或目录
     * @return 是否删除成功
     */
    fun deleteFile(file: File): Boolean {
        // Keeps going when a child fails to delete, so later siblings are still removed; the
        // parent then stays only if something inside it could not be deleted.
        if (file.isDirectory) {
            // list() returns null for a non-directory or on an I/O error, and the children are
            // then skipped.
            file.list()?.forEach { child ->
                deleteFile(File(file, child))
            }
        }
        return file.delete()
    }

    /**
     * 递归计算目录大小
     * @param dir 目录
     * @return 目录总大小(字节)
     */
    fun calculateDirSize(dir: File): Long {
        // A missing or unreadable directory adds 0. Subdirectories are summed recursively, and
        // only plain files contribute their length. On an exception, the partial sum reached so
        // far is returned.
        var size = 0L
        try {
            dir.listFiles()?.forEach { file ->
                size += if (file.isDirectory) {
                    calculateDirSize(file)
                } else {
                    file.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 格式化文件大小
     * @param size 文件大小(字节)
     * @return 格式化后的字符串
     */
    fun formatSize(size: Long): String {
        // Each step keeps the fraction, so for example 1,572,864 bytes is shown as "1.50MB".
        // Anything under 1024 bytes shows "0KB".
        val kb = size / 1024.0
        if (kb < 1) {
            return "0KB"
        }

        val mb = kb / 1024
        if (mb < 1) {
            // Rounding uses the double's decimal string with half-up. For example, 2,560,000 bytes
            // gives 2500 KB, then 2.44140625 MB, shown as "2.44MB".
            return BigDecimal(kb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB"
        }

        val gb = mb / 1024
        if (gb < 1) {
            return BigDecimal(mb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB"
        }

        val tb = gb / 1024
        if (tb < 1) {
            return BigDecimal(gb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        }

        // Unlike the other branches, this builds the BigDecimal straight from the double, so
        // rounding applies to its exact binary value.
        return BigDecimal(tb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }

    /**
     * 计算所有缓存目录的总大小
     * @return 格式化后的总缓存大小
     */
    fun computeTotalCacheSize(): String {
        var totalSize = 0L

        // 计算应用缓存目录
        val cacheDir = KalayApplication.application.cacheDir
        totalSize += calculateDirSize(cacheDir)

        // 计算外部存储缓存目录
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val externalCacheDir = KalayApplication.application.externalCacheDir
            externalCacheDir?.let { totalSize += calculateDirSize(it) }
        }

        // 计算实时预览图片目录
        val privateAlbumPath = StoragePathUtils.getPrivateLiveViewPath()
        privateAlbumPath?.let { totalSize += calculateDirSize(File(it)) }

        // 计算SD卡事件预览图片目录
        val privateDownloadPath = StoragePathUtils.getPrivateSdEventPath()
        privateDownloadPath?.let { totalSize += calculateDirSize(File(it)) }

        // 计算临时文件目录
        totalSize += calculateDirSize(File(StoragePathUtils.getTempPath()))

        // 计算日志目录
        totalSize += calculateDirSize(File(StoragePathUtils.getLogFilePath()).parentFile ?: File(""))

        // Bytes from every location are summed first, then formatted once.
        return formatSize(totalSize)
    }

    override fun onResumed() {
        super.onResumed()
        // Walks every cache directory synchronously before returning, so the time taken grows with
        // the number of files.
        cacheSize.value = computeTotalCacheSize()
    }
}
