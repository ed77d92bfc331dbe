/*
 * Tells whether an Activity is a TutkNotificationActivity, subclasses included, and returns false
 * for any other Activity.
 */
package api.livedata

import android.app.Activity

import com.tutk.obvevia.tutk.TutkNotificationActivity

/**
 * 判断指定 Activity 是否属于通知体系
 */
object NotificationActivityChecker {

    fun isNotificationActivity(activity: Activity): Boolean {
        return when (activity) {
            is TutkNotificationActivity -> true
            else -> false
        }
    }
}
