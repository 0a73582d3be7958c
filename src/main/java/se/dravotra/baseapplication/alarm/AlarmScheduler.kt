package se.dravotra.baseapplication.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.joda.time.DateTime
import se.dravotra.baseapplication.notifications.NotificationData

/**
 * Manages scheduling and cancellation of local notifications.
 * The notifications will be triggered at a given time if nothing goes wrong in the following steps:
 * 1. The notification is scheduled by the alarm manager.
 * 2. At the given time the broadcast receiver
 * [NotificationPublisher] will receive the notification
 * object (a Serializable [NotificationData] object packed in a Bundle).
 * 3. [NotificationPublisher] will then create the Notification object with
 * [NotificationBuilder].
 *
 * Will NOT work if:
 * - The time has already passed. No notification will be created.
 */
open class AlarmScheduler(private val context: Context, private val alarmManager: AlarmManager) {

    /**
     * Returns false and schedules nothing when data or time is null or the time has already
     * passed.
     */
    fun schedule(data: NotificationData?, time: DateTime?): Boolean {
        if (data == null) return false
        if (time == null) return false
        if (DateTime().isAfter(time)) {
            return false
        } else {
            // data.id is the request code, so scheduling again with the same id replaces the
            // earlier alarm, and cancelNotification(data.id) finds it.
            val displayNotificationPendingIntent = createPendingIntent(data, data.id)
            // RTC_WAKEUP uses wall-clock time and wakes the device. From API 19 on, set is inexact
            // and may be delivered later.
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.millis, displayNotificationPendingIntent)
            return true
        }
    }

    /**
     * Creates a PendingIntent that will be sent to the alarm manager. The PendingIntent will
     * start a broadcast to [NotificationPublisher] at the scheduled time. The
     * intent contains a [NotificationData] object, which will be on the form
     * of a Serializable in a Bundle. So the [NotificationBuilder] can create a notification
     * from it later. See [NotificationBuilder.build].
     *
     * @param data The notification data, or null when only used for cancelling.
     * @param notificationId The request code of the PendingIntent.
     * @return A PendingIntent object (wrapped broadcast).
     */
    fun createPendingIntent(data: NotificationData?, notificationId: Int): PendingIntent {
        val intent = Intent(context, NotificationPublisher::class.java)
        val bundle = Bundle()
        bundle.putSerializable(NotificationPublisher.PUBLISHER_NOTIFICATION_DATA, data)
        intent.putExtra(NotificationPublisher.PUBLISHER_NOTIFICATION_BUNDLE, bundle)

        // PendingIntent matching ignores extras, so the request code and target decide the match.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing match.
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun cancelNotification(notificationId: Int) {
        // Null data is enough, because only the id and target have to match the scheduled intent.
        val pendingIntent = createPendingIntent(null, notificationId)
        alarmManager.cancel(pendingIntent)
    }

}
