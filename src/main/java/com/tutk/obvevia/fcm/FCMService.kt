package com.tutk.obvevia.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import obvevia.core.PushLog
import app.push.NotificationHelper

class FCMService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        // Each missing data key becomes an empty string, so showNotification always receives
        // non-null values, even for a partial payload.
        val uid = data["uid"] ?: ""
        val alert = data["alert"] ?: ""
        val eventType = data["event_type"] ?: ""
        val eventTime = data["event_time"] ?: ""
        val channel = data["channel"] ?: ""
        PushLog.logInfo(javaClass.simpleName, "notifyMassage $uid")

        NotificationHelper.showNotification(this, alert, uid, eventType, eventTime, channel)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushLog.logInfo(javaClass.simpleName, "onNewToken")
    }
}
