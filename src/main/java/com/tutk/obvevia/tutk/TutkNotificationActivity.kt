/*
 * Runs when a notification is tapped and shows no screen. It turns the intent extras into a
 * PushConfig.Notification, parks it as the receiver's pending config, then broadcasts
 * BROADCAST_MSG_CLICK and finishes, so the app's receiver subclass handles the tap.
 */
package com.tutk.obvevia.tutk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tutk.obvevia.PushConfig
import com.tutk.obvevia.ObveVia
import obvevia.core.PushLog

class TutkNotificationActivity: Activity() {

    companion object {
        private const val TAG = "TutkNotificationActivity"
    }

    /**
     * Returns null when the intent or its extras are absent. Otherwise it returns whatever
     * ObveVia.parseIntent builds from the extras.
     */
    private fun parseIntent(intent: Intent?): PushConfig.Notification? {
        var notification: PushConfig.Notification? = null
        intent?.extras?.let {
            // Logs every extra key and value before parsing.
            it.keySet()?.forEach { key ->
                PushLog.logError(TAG, "parseIntent key = $key value = ${it[key]}")
            }
            notification = ObveVia.parseIntent(it)
        }
        return notification
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushLog.logInfo(TAG, "--------------onCreate--------------")
        parseIntent(intent)?.let {
            PushLog.logWarn(TAG, "make PushConfig.Notification with parseIntent")
            // Stored before the click broadcast is sent, so onReceive can pick it up; when parsing
            // yields null the pending config stays as it was.
            TutkNotificationReceiver.setPendingConfig(it)
        }
        val bundle = Bundle()
        bundle.putInt(TutkNotificationReceiver.BUNDLE_BROADCAST, TutkNotificationReceiver.BROADCAST_MSG_CLICK)
        TutkNotificationReceiver.sendMessage(this, bundle)
        finish()
    }

}
