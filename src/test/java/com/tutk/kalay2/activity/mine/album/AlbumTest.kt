/*
 * Tests the album, which is built from files under PribemexPlus in the app's external files
 * directory, arranged as one folder per camera udid and one per day. Files come either from live
 * view (a snapshot and a recording of about three seconds) or from write(), which creates small
 * files named by milliseconds. Tests go from the album list to a group's detail and then to the
 * play screen, delete through the dialog's right button, and compare the screens' counts with the
 * files left on disk. tearDown deletes the album so no test sees another's files.
 */
package com.tutk.kalay2.activity.mine.album

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import com.tutk.kalay2.activity.MainActivity
import com.tutk.kalay2.activity.event.PlayerActivity
import com.tutk.zowee.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import tabs.MainTabs
import testing.AppDriver
import tv.danmaku.ijk.media.player.widget.media.IjkVideoView
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    private val app = AppDriver()

    private val album = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "PribemexPlus")

    @After
    fun tearDown() {
        app.stop()
        album.deleteRecursively()
    }

    /**
     * Returns only file names, from every day folder of the camera, sorted so the order does not
     * depend on the file walk.
     */
    private fun files(udid: String = AppDriver.cameraUdid) =
        File(album, udid).walk().filter { it.isFile }.map { it.name }.sorted().toList()

    /** On the camera's live view: a snapshot, then a recording of three seconds. */
    private fun snapshotAndRecording() {
        app.initSdkBehindLicence()
        val home = (MainTabs.getFragment(0) as HomeFragment).myDeviceFragment
        // The recycler view is looked up again on each call, so a fragment without a view yet just
        // reads as not ready.
        val rv = { home.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        app.waitUntil("the camera in the home list") { rv()?.adapter?.itemCount == 1 }
        app.tap(app.row(rv()!!, 0))
        val player = app.follow(PlayerActivity::class.java)
        // An enabled snapshot button is taken as the sign that live video is running.
        app.waitUntil("live video") { app.find<View>(player, "btn_snapshot").isEnabled }
        app.click(player, "btn_snapshot")
        app.waitUntil("the snapshot saved") { files().any { it.endsWith(".png") } }
        app.click(player, "btn_record")
        val started = System.currentTimeMillis()
        // 3200 ms is a little over the three seconds the recording must last.
        app.waitUntil("three seconds of recording") { System.currentTimeMillis() - started > 3200 }
        app.click(player, "btn_record")
        app.waitUntil("the recording saved") { files().any { it.endsWith(".mp4") } }
        player.finish()
    }

    private fun albumList(main: MainActivity): AlbumListActivity {
        app.tab(main, 2)
        app.waitUntil("the mine page") { main.findViewById<View>(R.id.tv_my_photo) != null }
        app.click(main, "tv_my_photo")
        return app.follow(AlbumListActivity::class.java)
    }

    /** Files in the album as live view names them: <udid>/<yyyy_MM_dd>/<millis>.<ext>, today. */
    private fun write(vararg files: Pair<String, String>) {
        // Locale.ROOT keeps the folder name's digits and format the same under any default locale.
        val day = java.text.SimpleDateFormat("yyyy_MM_dd", java.util.Locale.ROOT).format(java.util.Date())
        for ((udid, name) in files) {
            // Creates the udid and day folders first, then writes 64 zero bytes as the file's
            // content.
            File(album, "$udid/$day/$name").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(64))
        }
    }

    /** The album items of the detail screen, newest first. */
    private fun items(detail: AlbumDetailActivity): RecyclerView {
        val days = app.find<RecyclerView>(detail, "recyclerView")
        // Row 0 of the day list is the newest day, and its inner recycler view holds that day's
        // items.
        return app.row(days, 0).findViewById(R.id.recycler_view)
    }

    @Test
    fun aSnapshotAndARecordingFromLiveViewArePlayedFromTheAlbumAndOneIsDeleted() {
        val main = app.signIn()
        snapshotAndRecording()
        val list = albumList(main)
        val group = app.row(app.find(list, "recyclerView"), 0)
        assertEquals("StandIn Camera", group.findViewById<TextView>(R.id.text_name).text.toString())
        // Two items: the snapshot and the recording.
        assertEquals("2 items", group.findViewById<TextView>(R.id.text_group_num).text.toString())
        app.tap(group)
        val detail = app.follow(AlbumDetailActivity::class.java)
        assertEquals("2 files", app.find<TextView>(detail, "text_number").text.toString())

        // The snapshot (the older one) shows as a picture
        app.tap(app.row(items(detail), 1))
        val picture = app.follow(AlbumPlayActivity::class.java)
        assertEquals(View.VISIBLE, app.find<View>(picture, "image_bg").visibility)
        assertTrue(app.find<ImageView>(picture, "image_bg").drawable != null)
        assertEquals(View.GONE, app.find<View>(picture, "videoView").visibility)
        picture.finish()

        // The recording plays through the player to its end, then is deleted
        app.tap(app.row(items(detail), 0))
        val video = app.follow(AlbumPlayActivity::class.java)
        val player = app.find<IjkVideoView>(video, "videoView")
        app.waitUntil("the recording played") { player.mCurrentState == 5 }
        assertEquals(View.GONE, app.find<View>(video, "tv_play_error").visibility)
        app.click(video, "btn_delete")
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
        app.waitUntil("the player closed") { video.isFinishing }
        // Delivers result code 103 from the play screen back to detail before its count is read.
        app.finishInto(detail, 103)
        assertEquals("1 files", app.find<TextView>(detail, "text_number").text.toString())
        assertEquals(1, files().size)
        assertTrue(files().single().endsWith(".png"))
    }

    @Test
    fun deletingASelectedGroupKeepsTheOthersAndAnEmptyAlbumSaysSo() {
        val main = app.signIn()
        val now = System.currentTimeMillis()
        // Millisecond names now, now+1 and now+2 fix the order. Two files belong to the camera and
        // one to another udid, which makes two groups.
        write(AppDriver.cameraUdid to "$now.png", AppDriver.cameraUdid to "${now + 1}.mp4", "OTHERCAMERA" to "${now + 2}.png")
        val list = albumList(main)
        val groups = app.find<RecyclerView>(list, "recyclerView")
        assertEquals(2, groups.adapter!!.itemCount)
        app.click(list, "btn_right")
        // Picks the camera's group by its "2 items" count; single() fails if neither or both
        // groups match.
        val mine = (0 until 2).map { app.row(groups, it) }.single { it.findViewById<TextView>(R.id.text_group_num).text == "2 items" }
        app.drag(mine.findViewById<CheckBox>(R.id.cb_edit))
        app.click(list, "btn_delete")
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
        // The list shows the deletion's progress, then (a second after it ends) clears the selection
        app.waitUntil("the deletion shown") { app.find<View>(list, "progress_download").visibility == View.VISIBLE }
        app.waitUntil("the deletion done") { app.find<View>(list, "progress_download").visibility == View.GONE }
        assertEquals(1, groups.adapter!!.itemCount)
        // The camera's folder is empty, while the other camera's file remains.
        assertEquals(emptyList<String>(), files())
        assertEquals(1, files("OTHERCAMERA").size)

        // The last group deleted: the album says it is empty and offers no editing
        app.drag(app.row(groups, 0).findViewById<CheckBox>(R.id.cb_edit))
        val since = System.currentTimeMillis()
        app.waitUntil("a tap apart from the last") { System.currentTimeMillis() - since > 600 }
        app.click(list, "btn_delete")
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
        app.waitUntil("the album empty") { app.find<View>(list, "image_no_data").visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, app.find<View>(list, "text_no_data").visibility)
        // With nothing left to edit, the edit button is disabled.
        assertFalse(app.find<View>(list, "btn_right").isEnabled)
    }

    @Test
    fun inTheDetailOnlyTheSelectedItemsAreDeleted() {
        val main = app.signIn()
        val now = System.currentTimeMillis()
        // Newest first, this gives index 0 = the mp4 (now+2), 1 = now+1, 2 = now.
        write(AppDriver.cameraUdid to "$now.png", AppDriver.cameraUdid to "${now + 1}.png", AppDriver.cameraUdid to "${now + 2}.mp4")
        val list = albumList(main)
        app.tap(app.row(app.find(list, "recyclerView"), 0))
        val detail = app.follow(AlbumDetailActivity::class.java)
        assertEquals("3 files", app.find<TextView>(detail, "text_number").text.toString())
        app.click(detail, "btn_right")
        // The newest (the recording) and the oldest picture are chosen
        app.tap(app.row(items(detail), 0))
        app.tap(app.row(items(detail), 2))
        // The title shows the selection count, 2.
        assertEquals(detail.getString(R.string.title_selected_items_count, 2), app.find<TextView>(detail, "tv_title").text.toString())
        app.click(detail, "btn_delete")
        app.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right))
        app.waitUntil("the deletion done") { app.find<TextView>(detail, "text_number").text.toString() == "1 files" }
        // Only the middle picture survives the deletion.
        assertEquals(listOf("${now + 1}.png"), files())
    }
}
