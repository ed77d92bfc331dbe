/*
 * Builds the in-memory photo and video album from files on storage, grouped first by device and
 * then by calendar day. scanAlbums saves each device's display name in MMKV, walks a two-level
 * folder tree under the storage root, turns each file name into a timestamp and a media kind, and
 * passes the items to addAlbums. addAlbums rebuilds the shared groups list in place, so anything
 * holding groupList sees the new scan. startProgress stands apart and only drives a timed 0–100
 * counter.
 */
package com.tutk.pribemex2.activity.mine.album

import android.os.Build
import android.util.ArrayMap
import app.album.AlbumItem
import app.camera.DeviceHelper
import app.util.DateFormatUtil
import app.util.FileUtil
import app.util.LogUtil
import app.util.StoragePathUtils
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AlbumHelper {

    val instance get() = this

    /**
     * One list for the whole process. addAlbums empties and refills it rather than replacing it,
     * so references taken earlier stay valid.
     */
    val groups: ArrayList<AlbumGroup> by lazy {
        ArrayList<AlbumGroup>()
    }


    /**
     * A udid found in both device lists is written twice, and the shared-device name wins because
     * it is encoded last.
     */
    fun persistNames() {
        val all = DeviceHelper.devices + DeviceHelper.sharedDevices
        val mmkv = MMKV.mmkvWithID("AlbumHelper")
        for (bean in all) {
            mmkv.encode(bean.udid, bean.displayName)
        }
    }

    fun getGroupName(uid: String): String {
        // A udid that was never stored yields an empty string, so groups for unknown devices get a
        // blank name.
        return MMKV.mmkvWithID("AlbumHelper").decodeString(uid, "") ?: ""
    }

    fun getAlbumsByDate(
        uid: String
    ): ArrayMap<Long, ArrayList<AlbumItem>> {
        return findGroup(uid)?.itemsByDate ?: ArrayMap()
    }

    fun findGroup(uid: String): AlbumGroup? {
        return groups.firstOrNull { it.udid == uid }
    }

    /**
     * Hands out the same list object as groups, not a copy.
     */
    val groupList: ArrayList<AlbumGroup>
        get() = groups

    class AlbumGroup(val udid: String, val name: String) {
        val itemsByDate: ArrayMap<Long, ArrayList<AlbumItem>> by lazy {
            ArrayMap()
        }
        var selected = false
    }


    fun addAlbums(item: List<AlbumItem>) {
        groups.clear()

        // Sorted newest first, so each day's list ends up in descending time order because items
        // are appended in this order.
        val sorList = item.sortedWith { a, b -> b.timestamp.compareTo(a.timestamp) }

        LogUtil.logInfoWithTag("addAlbums", "[DateFormat]   list.size:" + item.size + "      sorList:" + sorList.size)
        for (callRec in sorList) {
            var item = findGroup(callRec.udid)
            if (item == null) {
                val name = getGroupName(callRec.udid)
                item = AlbumGroup(callRec.udid, name)
                groups.add(item)
            }
            // The key is the item's time moved back to local midnight, so all items from one
            // calendar day share one list.
            val key = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startOfDay(callRec.timestamp)
            } else {
                startOfDay(callRec.timestamp)
            }

            val data = DateFormatUtil.formatTime(callRec.timestamp, "MM/dd\nyyyy")

            LogUtil.logInfoWithTag("addAlbums", "[DateFormat] albumInfo.udid:" + callRec.udid + "   , key = " + key + "    data:" + data)

            var list = item.itemsByDate[key]
            if (list == null) {
                list = java.util.ArrayList<AlbumItem>()
                item.itemsByDate[key] = list
            }
            list.add(callRec)

        }
    }

    /**
     * Truncates to midnight in the default time zone: 14:35:20.500 on a given day becomes
     * 00:00:00.000 of that same day.
     */
    fun startOfDay(timeMillis: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeMillis
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }



    fun scanAlbums() {
        // Group names follow the devices' current names.
        persistNames()
        val list = ArrayList<AlbumItem>()
        val mainFolders = FileUtil.listDirNames(StoragePathUtils.getPribemexPlusPath())
        if (mainFolders == null)
            return
        for (subFolder in mainFolders) {
            val innerFolders = FileUtil.listDirNames(StoragePathUtils.getPribemexPlusPath() + subFolder)
            if (innerFolders.isNullOrEmpty())
                continue
            for (inner in innerFolders) {
                // Files are listed from root + outer folder + separator + inner folder. Null or
                // empty listings are skipped.
                val files = FileUtil.listFilesByPath(StoragePathUtils.getPribemexPlusPath() + subFolder + File.separator + inner, false)
                if (files.isNullOrEmpty())
                    continue
                for (file in files) {
                    if (file != null) {
                        try {
                            // A name like 12345.mp4 gives timestamp 12345 and type mp4, so
                            // position is 2. A name with no dot (indexOf returns -1) or with a
                            // non-numeric prefix throws, and the catch skips that file.
                            val numberStr = file.name.substring(0, file.name.indexOf("."))
                            val timestamp = numberStr.toLong()
                            val fileType =
                                file.name.substring(file.name.indexOf(".") + 1)
                            val album = AlbumItem(subFolder, inner, timestamp, file.path)
                            // 2 marks video files, 1 everything else
                            album.position =if (fileType == "MOV" || fileType == "mp4" || fileType == "mov") 2 else 1
                            list.add(album)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        addAlbums(list)
    }

    fun startProgress(scope: CoroutineScope, durationMs: Long, onProgress: (Int) -> Unit) {
        scope.launch(Dispatchers.Default) {
            for (i in 0..100) {
                // Runs 101 steps (0 through 100), each after durationMs/100. For 5000 ms that is
                // 50 ms per step, about 5.05 s in all. onProgress runs on Dispatchers.Default, not
                // the main thread, and the loop stops if the scope is cancelled.
                delay(durationMs / 100)
                onProgress(i)
            }
        }
    }
}
