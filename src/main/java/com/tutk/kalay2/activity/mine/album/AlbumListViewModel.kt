/*
 * Gathers every AlbumItem from the groups in AlbumHelper.groupList marked selected, then either
 * deletes their files after a confirmation dialog or copies them to the gallery at once. Both
 * actions start AlbumHelper.startProgress and forward its values to progressData. The deleting
 * flag records which of the two actions began last.
 */
package com.tutk.kalay2.activity.mine.album

import app.album.AlbumItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.pribemex2.activity.mine.album.AlbumHelper
import com.tutk.zowee.R
import app.dialog.DialogListener
import app.util.StoragePathUtils
import java.io.File

class AlbumListViewModel : BaseViewModel() {
    var deleting = false
    val progressData: MutableLiveData<Int> by lazy { MutableLiveData() }
    val editModeData by lazy { MutableLiveData<Boolean>() }

    fun confirmDelete() {
        showDialog(R.string.text_sure_to_delete, R.string.btn_cancel, R.string.btn_ok, object : DialogListener {
            override fun onRightClick() {
                // Runs only when the dialog's right button is pressed; a selected group
                // contributes its items for every date.
                deleting = true
                val selectList = mutableListOf<AlbumItem>()
                AlbumHelper.groupList.forEach { group ->
                    if (group.selected) {
                        group.itemsByDate.values.forEach { list -> selectList.addAll(list) }
                    }
                }
                // monitoring progress when delete files
                AlbumHelper.startProgress(this@AlbumListViewModel.viewModelScope, maxOf(selectList.size * 10L, 500L)) { progressData.postValue(it) }
                // For example, 20 items pass max(200, 500) = 500 to startProgress and 100 items
                // pass 1000; the files are then deleted one by one.
                selectList.forEach { File(it.urlPath).delete() }
                AlbumHelper.scanAlbums()
            }
        })
    }

    fun downloadChecked() {
        deleting = false
        val selectedList = mutableListOf<AlbumItem>()
        AlbumHelper.groupList.forEach { group ->
            if (group.selected) {
                group.itemsByDate.forEach { selectedList.addAll(it.value) }
            }
        }
        // monitoring progress when copy image/video to the album
        AlbumHelper.startProgress(this@AlbumListViewModel.viewModelScope, maxOf(selectedList.size * 50L, 500L)) { progressData.postValue(it) }
        // Copying weighs 50 per item against 10 for deleting, so 5 items give 500 and 20 give
        // 1000. Items whose position is 2 go through copyFileToGallery and all others through
        // copyImageToGallery.
        selectedList.forEach { item ->
            if (item.position == 2) StoragePathUtils.copyFileToGallery(item.udid, item.urlPath) else StoragePathUtils.copyImageToGallery(item.udid, item.urlPath)
        }
    }
}
