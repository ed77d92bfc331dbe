/*
 * Sorts a permission list into normal and special groups and hands both to a PermissionX
 * PermissionBuilder. A requester is created through requestFor for either an activity or a
 * fragment. Whichever was given supplies the app's target SDK, which together with the device SDK
 * decides whether two permissions move to the normal group.
 */
package app.permission

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder

fun requestFor(activity: FragmentActivity) = PermissionRequester(activity)

fun requestFor(fragment: Fragment) = PermissionRequester(fragment)

class PermissionRequester {
    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null

    /**
     * 用于Activity，当传入this即可
     *
     * @param activity Activity对象
     */
    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    /**
     * 用于Fragment，当传入this即可.
     *
     * @param fragment fragment对象
     */
    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * 对请求权限进行分类
     *
     * @param permissions 请求的权限集合
     * @return PermissionBuilder
     */
    fun classifyPermissions(permissions: List<String>): PermissionBuilder {
        // Linked sets keep the caller's order and drop duplicate entries.
        val normalPermissions = LinkedHashSet<String>()
        val specialPermissions = LinkedHashSet<String>()
        val sdkVersion = Build.VERSION.SDK_INT
        val targetPlatformVersion: Int
        if (activity != null) {
            targetPlatformVersion = activity!!.getApplicationInfo().targetSdkVersion
        } else {
            // Only one of the two holders is set, so this branch runs for the fragment
            // constructor; requireContext throws if the fragment is not attached.
            targetPlatformVersion = fragment!!.requireContext().getApplicationInfo().targetSdkVersion
        }
        // 区分特殊和普通权限
        for (permission in permissions) {
            // A permission in PermissionX's special list goes to the special set; everything else,
            // including unknown strings, counts as normal.
            if (allSpecialPermissions.contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        // Android 10，或 Android 11 且 targetSdk 低于 30 时，后台定位权限按普通权限申请
        if (specialPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
            && (sdkVersion == 29 || sdkVersion == 30 && targetPlatformVersion < 30)
        ) {
            // For example, on an API 30 device with targetSdk 29, background location moves to
            // normal; with targetSdk 30 it stays special.
            specialPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            normalPermissions.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }
        // Android 13 且 targetSdk 不低于 33 时，通知权限按普通权限申请
        if (specialPermissions.contains("android.permission.POST_NOTIFICATIONS")
            && sdkVersion >= 33 && targetPlatformVersion >= 33
        ) {
            specialPermissions.remove("android.permission.POST_NOTIFICATIONS")
            normalPermissions.add("android.permission.POST_NOTIFICATIONS")
        }
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }
}
