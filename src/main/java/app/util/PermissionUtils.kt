/*
 * Groups Android permission names into lazily built per-feature lists and runs one request for a
 * chosen list against either an activity or a fragment. requestPermissions picks the host and its
 * context, builds a request with requestFor, and passes the list through classifyPermissions.
 * While the request runs, it shows a PermissionDialog with refuse and agree buttons whenever the
 * explain callback reports allAuth as true. When the request ends, control goes to onGranted or to
 * onDenied. Both callbacks are optional, and a missing one means that outcome does nothing.
 */
package app.util

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog.PermissionDialog
import app.permission.requestFor
import com.permissionx.guolindev.request.ExplainScope
import com.tutk.zowee.R

object PermissionUtils {
    // 网络权限列表
    val networkPermissions: List<String> by lazy {
        listOf(
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    // 摄像头权限列表
    val cameraPermissions: List<String> by lazy {
        listOf(Manifest.permission.CAMERA)
    }

    // 存储权限列表（根据Android版本适配）
    val storagePermissions: List<String> by lazy {
        // Because the list is lazy, this SDK check runs only once, on first access. Android 13
        // (TIRAMISU) and later use the media-specific read permissions; earlier versions use the
        // external storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    // 通知权限列表
    val notificationPermissions: List<String> by lazy {
        // Unlike storagePermissions, this list is not chosen by SDK level.
        listOf(Manifest.permission.POST_NOTIFICATIONS)
    }

    // 音频权限列表
    val audioPermissions: List<String> by lazy {
        listOf(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * 显示权限被拒绝的弹窗
     *
     * @param content 调用权限的Context
     * @param scope 权限请求范围
     * @param deniedList 被拒绝的权限列表
     * @param allAuth 为 true 时才显示弹窗
     */
    private fun showPermissionDeniedDialog(content: Context, scope: ExplainScope, deniedList: List<String>, allAuth: Boolean) {
        // When allAuth is false, no reason dialog is handed to scope for this round.
        if (allAuth) {
            val btnLeftTitle = content.getString(R.string.btn_refuse)
            val btnRightTitle = content.getString(R.string.btn_agree)
            // The button labels are read from the given context's string resources, and the dialog
            // receives the denied list.
            scope.showRequestReasonDialog(PermissionDialog(content, deniedList, btnLeftTitle, btnRightTitle))
        }
    }

    /**
     * 处理权限请求结果
     *
     * @param onGranted 权限全部授予时的回调
     * @param onDenied 权限被拒绝时的回调
     * @param allGranted 是否全部授予
     * @param grantedList 授予的权限列表
     * @param deniedList 被拒绝的权限列表
     */
    private fun onPermissionResult(
        onGranted: (() -> Unit)?,
        onDenied: (() -> Unit)?,
        allGranted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // Only allGranted picks the branch. A partial grant counts as denied, and the grantedList
        // and deniedList values are passed in but do not change the outcome.
        if (allGranted) {
            onGranted?.invoke()
        } else {
            onDenied?.invoke()
        }
    }

    /**
     * 请求权限列表
     * @param permissions 需要请求的权限列表
     * @param activity Activity实例（与fragment二选一）
     * @param fragment Fragment实例（与activity二选一）
     * @param onGranted 权限全部授予时的回调
     * @param onDenied 权限被拒绝时的回调
     */
    fun requestPermissions(
        permissions: List<String>,
        activity: FragmentActivity? = null,
        fragment: Fragment? = null,
        onGranted: (() -> Unit)? = null,
        onDenied: (() -> Unit)? = null
    ) {
        // Activity takes priority, then the fragment's context. If neither gives a context, the
        // method returns at once and neither callback runs.
        val content = activity ?: fragment?.context ?: return
        
        // When both an activity and a fragment are passed, the request and the dialog context both
        // come from the activity.
        val request = if (activity != null) {
            requestFor(activity)
        } else {
            // The fragment is non-null here, because the context lookup above would already have
            // returned otherwise; the elvis only satisfies the type system.
            requestFor(fragment ?: return)
        }

        // The explain handler is registered before request starts the flow, so it can fire during
        // that flow. The final result lambda runs once and forwards the result to
        // onPermissionResult.
        request.classifyPermissions(permissions)
            .onExplainRequestReason { scope, deniedList, allAuth ->
                showPermissionDeniedDialog(content, scope, deniedList, allAuth)
            }
            .request { allGranted, grantedList, deniedList ->
                onPermissionResult(onGranted, onDenied, allGranted, grantedList, deniedList)
            }
    }
}
