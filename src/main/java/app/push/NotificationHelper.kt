/*
 * Builds and posts a notification for a push event, using the icon, color and
 * multiple-notification settings that FcmPushProvider.configure stored in PrefStore. Tapping the
 * notification opens TutkNotificationActivity with the event fields as extras. The notification id
 * decides replacement: a fixed id makes each new event replace the previous one, while
 * randomNotifyId gives each event its own id when multiple notifications are enabled.
 */
package app.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.tutk.obvevia.tutk.TutkNotificationActivity
import prefs.PrefStore

object NotificationHelper {

    // Random id of at least eight digits, so that separate notifications do not replace each other
    fun randomNotifyId(): Int {
        var maxNumber = 1
        maxNumber = ((maxNumber * Math.random()) + maxNumber).toInt() +
                ((10 * Math.random()) + maxNumber).toInt() +
                ((100 * Math.random()) + maxNumber).toInt() +
                ((1000 * Math.random()) + maxNumber).toInt() +
                ((10000 * Math.random()) + maxNumber).toInt() +
                ((100000 * Math.random()) + maxNumber).toInt() +
                ((1000000 * Math.random()) + maxNumber).toInt() +
                ((10000000 * Math.random()) + maxNumber).toInt()
        // Each of the eight terms lies between 1 and its multiplier, so the sum runs from 8 to
        // 11,111,111. A sum below 10,000,000, such as 5,432,101, gets 10,000,000 added
        // (15,432,101), so results stay within 10,000,000 to 19,999,999.
        if (maxNumber < 10000000) {
            maxNumber += 10000000
        }
        return maxNumber
    }

    @SuppressLint("ObsoleteSdkInt", "WrongConstant")
    fun showNotification(
        context: Context,
        message: String,
        uid: String,
        eventType: String,
        eventTime: String,
        channel: String
    ) {
        val mIcon = PrefStore.get("icon", -1)
        val mIcon_color = PrefStore.get("color", -1)
        val isMultipleNotification = PrefStore.get("multiple_notify", false);

        // The title is stored per device uid under "title_<uid>"; with no entry the notification
        // shows an empty title.
        var title = PrefStore.get(String.format("title_%s", uid), "")

        // With multiple notifications off, every event uses id 1 and replaces the one before it.
        val notifyId = if (isMultipleNotification) randomNotifyId() else 1;
        val notificationIntent =
            Intent(context, TutkNotificationActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putString("uid", uid)
                    putString("event_type", eventType)
                    putString("msg", message)
                    putString("event_time", eventTime)
                    putString("channel", channel)
                }
                putExtras(bundle)
            }

        // notifyId doubles as the request code. With FLAG_UPDATE_CURRENT, a repeated id overwrites
        // the extras of the existing PendingIntent, so a tap opens the latest event.
        // FLAG_IMMUTABLE stops the receiver from changing the intent.
        val pi = PendingIntent.getActivity(
            context, notifyId, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val mNM = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val mBuilder: NotificationCompat.Builder
        val channelId = "tutk_channel_id"
        val channelName = "tutk_push"
        // Notification channels exist only from API 26, so older devices get sound, vibration,
        // lights and priority set on the builder itself.
        if (Build.VERSION.SDK_INT >= 26) {
            val mChannel = NotificationChannel(channelId, channelName, 4)
            mChannel.description = channelName
            mChannel.enableLights(true)
            mChannel.enableVibration(true)
            mChannel.vibrationPattern = longArrayOf(0, 200, 200, 200)
            mChannel.setSound(mChannel.sound, mChannel.audioAttributes)
            mNM?.createNotificationChannel(mChannel)
            mBuilder = NotificationCompat.Builder(context, channelId)
        } else {
            mBuilder = NotificationCompat.Builder(context)
            mBuilder.setVibrate(longArrayOf(0, 200, 200, 200))
            mBuilder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            mBuilder.setPriority(Notification.PRIORITY_HIGH)
        }
        mBuilder.setContentText(message)
        mBuilder.setContentTitle(title)
        // -1 is the default used in the reads above and means nothing was stored, so the builder
        // setting is skipped.
        if (mIcon != -1) {
            mBuilder.setSmallIcon(mIcon)
        }
        if (mIcon_color != -1) {
            // The stored value is a color resource id, resolved through the context's resources.
            mBuilder.setColor(context.resources.getColor(mIcon_color))
        }
        mBuilder.setAutoCancel(true)
        mBuilder.setOnlyAlertOnce(true)
        mBuilder.setWhen(System.currentTimeMillis())
        // Applied on both paths, this replaces the HIGH priority set for older devices.
        mBuilder.setPriority(Notification.PRIORITY_MAX)
        mBuilder.setContentIntent(pi)

        NotificationManagerCompat.from(context).notify(notifyId, mBuilder.build())
    }
}
