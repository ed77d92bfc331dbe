/*
 * Deletes, or copies to the system gallery, a caller-supplied list of album items, posting
 * progress values to progressData while the files are handled. The deleting flag records which of
 * the two operations began last.
 */
package com.tutk.kalay2.activity.mine.album

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import app.album.AlbumItem
import app.dialog.DialogListener
import app.util.StoragePathUtils
import com.tutk.kalay2.base.BaseViewModel
import com.tutk.pribemex2.activity.mine.album.AlbumHelper
import com.tutk.zowee.R
import java.io.File

class AlbumDetailViewModel: BaseViewModel() {

    val progressData by lazy { MutableLiveData<Int>() }
    val modeData by lazy { MutableLiveData<Boolean>() }
    /**
     * Set true only once deletion is confirmed and false when a gallery copy starts, so it names
     * the operation that current progress values belong to.
     */
    var deleting = false

    /**
     * 删除对话框确认
     */
    fun confirmDelete(checkList: ArrayList<AlbumItem>) {
        showDialog(
            titleResId = R.string.text_sure_to_delete,
            leftResId = R.string.btn_cancel,
            rightResId = R.string.btn_ok,
            listener = object : DialogListener {
                // Files are removed only here, on the dialog's right button; showing the dialog
                // changes nothing.
                override fun onRightClick() {
                    // 删除本地
                    deleting = true

                    // 删除进度
                    AlbumHelper.instance.startProgress(
                        viewModelScope,
                        maxOf(checkList.size * 10L, 500L)
                    ) {
                        progressData.postValue(it)
                    }

                    for (item in checkList) {
                        val file = File(item.urlPath)
                        file.delete()
                    }

                }
            }
        )

    }

    /**
     * 保存到系统相册
     */
    fun downloadChecked(checkList: ArrayList<AlbumItem>) {
        deleting = false

        // A copy is weighted at 50 per item: 5 items give 250, raised to 500, while 20 items give
        // 1000.
        AlbumHelper.instance.startProgress(viewModelScope, maxOf(checkList.size * 50L, 500L)) {
            progressData.postValue(it)
        }

        // 保存到系统相册
        for (item in checkList) {
            // Position 2 selects the file copy routine; every other value goes through the image
            // copy.
            if (item.position == 2) {
                StoragePathUtils.copyFileToGallery(item.udid, item.urlPath)
            } else {
                StoragePathUtils.copyImageToGallery(item.udid, item.urlPath)
            }
        }
    }

}
