/*
 * Opens the system gallery to pick an image and resolves the returned content Uri to a file path.
 * The activity that called openGallery receives the picked Uri in its result callback under the
 * same request code, and can then pass it to getImagePath.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.loader.content.CursorLoader
import com.tutk.kalay2.base.KalayApplication

object ImagePickerUtil {

    fun openGallery(activity: Activity, request: Int) {
        // 跳转到系统的图库选择图片
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        activity.startActivityForResult(
            intent,
            request
        )
    }

    /**
     * Queries only the MediaStore DATA column. loadInBackground runs on the calling thread, and
     * the cursor is closed by use once the first row's value is read.
     */
    fun getImagePath(uri: Uri): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursorLoader = CursorLoader(
            KalayApplication.app.applicationContext,
            uri,
            proj,
            null,
            null,
            null
        )
        val cursor: Cursor? = cursorLoader.loadInBackground()
        // 获取用户选择的照片的路径
        return if (cursor != null) {
            cursor.use {
                val column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                val path = cursor.getString(column)
                path
            }
        } else {
            null
        }
    }
}
