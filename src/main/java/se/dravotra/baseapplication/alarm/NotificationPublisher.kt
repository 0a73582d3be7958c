/*
 * Receives the broadcast fired when an alarm set up by AlarmScheduler goes off, reads the
 * NotificationData from the bundle in the intent and posts it through the NotificationManager. On
 * API M and later it first scans the active notifications for one whose group equals the data's
 * groupKey. If none is found, it posts a group notification, built with the second argument true,
 * under the id NOTIFICATION_TAG.hashCode(). It then posts the individual notification under
 * data.id and records an analytics event.
 */
package se.dravotra.baseapplication.alarm

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.notification.StatusBarNotification
import javax.inject.Inject
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.notifications.NotificationBuilder
import se.dravotra.baseapplication.notifications.NotificationData

/**
 * Broadcast receiver that creates notifications from the alarm manager. The notification object
 * intent is sent to the alarm manager from [AlarmScheduler].
 */
class NotificationPublisher : BroadcastReceiver() {

    @Inject lateinit var analyticsEventHelper: AnalyticsEventHelper

    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as InjectorProvider).injector.inject(this)

        val notificationBuilder = NotificationBuilder(context)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val bundle = intent.getBundleExtra(PUBLISHER_NOTIFICATION_BUNDLE)
        // The cast is to a nullable type, so a bundle without this entry posts nothing and tracks
        // nothing.
        val data = bundle.getSerializable(PUBLISHER_NOTIFICATION_DATA) as NotificationData?
        if (data != null) {

            val groupNotification: Notification?
            var addGroupNotification = false
            // Below M, addGroupNotification stays false, so only the individual notification is
            // posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNotifications = notificationManager.activeNotifications
                var foundActiveGroupNotification: StatusBarNotification? = null
                if (activeNotifications != null) {
                    for (activeNotification in activeNotifications) {
                        val activeNotificationData = activeNotification.notification
                        val activeGroup = activeNotificationData.group
                        if (activeGroup != null && activeGroup == data.groupKey) {
                            foundActiveGroupNotification = activeNotification
                            break
                        }
                    }
                }
                // For example, the first watch alarm finds nothing grouped under its key and adds
                // the group notification; a second alarm while it is still showing finds it and
                // skips that step.
                addGroupNotification = foundActiveGroupNotification == null
            }

            if (addGroupNotification) {
                groupNotification = notificationBuilder.build(data, true)
                // Every group notification uses this one fixed id whatever the groupKey, so a
                // repost replaces the earlier one instead of stacking.
                notificationManager.notify(NOTIFICATION_TAG.hashCode(), groupNotification)
            }

            val mNotification = notificationBuilder.build(data, false)
            // data.id is also the request code AlarmScheduler used for the PendingIntent, so one
            // id identifies both the alarm and the shown notification.
            notificationManager.notify(data.id, mNotification)
            analyticsEventHelper.trackLocalNotificationCreate()
        }

    }

    /**
     * AlarmScheduler writes the intent under these same keys, so both sides must keep them in
     * step.
     */
    companion object {
        const val PUBLISHER_NOTIFICATION_BUNDLE = "publisher_notification_bundle"
        const val PUBLISHER_NOTIFICATION_DATA = "publisher_notification_data"
        const val NOTIFICATION_TAG = "uniqueId"
    }
}
