/*
 * Turns an ApiOddsetDraw into NotificationData for a reminder that a watched game is about to
 * start. On API O and later it also registers the channel those notifications are posted on. Each
 * NotificationData it returns carries GROUP_KEY_WATCHES, so NotificationPublisher groups all watch
 * reminders together.
 */
package se.dravotra.baseapplication.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.notifications.NotificationData
import se.dravotra.modelutils.hashCodeOfObjects
import se.dravotra.swagger.model.ApiOddsetDraw

open class WatchNotificationFactory(
        private val resources: Resources,
        private val notificationManager: NotificationManager
) {

    init {
        // The channel is created at construction, so it exists before any notification built from
        // this data is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
    }

    private fun createChannel() {

        val name = resources.getString(AppResources.Strings.watch_notification_manager_channel_name_xml)

        val list = arrayOf(NotificationChannel(CHANNEL_ID_ODDSET_WATCHES, name, NotificationManager.IMPORTANCE_DEFAULT))

        for (mChannel in list) {
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.setShowBadge(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    fun createWatchNotification(data: ApiOddsetDraw?): NotificationData? {

        if (data == null) {
            return null
        }

        // The id is derived only from the draw id and a fixed string, so the same draw always gets
        // the same id. Scheduling it again therefore updates the same alarm and notification
        // instead of adding a second one.
        val id = hashCodeOfObjects(data.id, "startNotification")
        // The title is an HTML fragment that colours the draw description.
        val title = "Snart startar <font color=\"#a00813\">" + data.description + "</font>"

        val subject = "Snart börjar ditt bevakade spelobjekt!"


        val category: String = "Bevakningar"

        return NotificationData(id, subject, title, category, CHANNEL_ID_ODDSET_WATCHES, GROUP_KEY_WATCHES, data.id)
    }

    companion object {
        const val CHANNEL_ID_ODDSET_WATCHES = "channel_id_oddset_watches"
        const val GROUP_KEY_WATCHES = "group_key_watches"
    }
}
