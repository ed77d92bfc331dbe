package com.tutk.obvevia.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import obvevia.core.PushLog
import app.push.NotificationHelper
import app.push.FcmPushProvider
import app.util.MmkvUtils
import com.tutk.kalay2.activity.msg.fragment.MsgListViewModel
import com.tutk.obvevia.ObveVia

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
        // Kept for the messages tab
        MsgListViewModel.addMessage(data)

        NotificationHelper.showNotification(this, alert, uid, eventType, eventTime, channel)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushLog.logInfo(javaClass.simpleName, "onNewToken")
        // A new or rotated token is handed on as a start with that token, once Firebase is set up
        // and while push is on: the receiver finds it differs from the synced one and registers it
        // again.
        if (FcmPushProvider.initialized && MmkvUtils.getValue("sp_open_push", true)) {
            ObveVia.mPushListener.onStartSuccess(ObveVia.PUSH_TYPE_FCM, token)
        }
    }
}
