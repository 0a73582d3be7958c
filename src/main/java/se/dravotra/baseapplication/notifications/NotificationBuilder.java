/*
 * Turns a NotificationData into an Android Notification whose tap reopens the app's launch
 * activity carrying that same data, and reads the data back from the resulting Intent. build()
 * gathers a PendingIntent, an optional large icon, the default notification sound and an
 * HTML-rendered body, then feeds them into a NotificationCompat.Builder. getNotificationData() is
 * the reverse step, applied to the Intent that the launched activity receives.
 */
package se.dravotra.baseapplication.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class NotificationBuilder {

    private final Context context;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    public Notification build(NotificationData notificationData, boolean isAutoCancel) {

        PendingIntent pendingIntent = createContentIntent(notificationData);
        Bitmap bitmap = loadLargeIcon(notificationData);
        Uri sounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The parsed HTML becomes styled text that serves both as the expanded big text and as the
        // collapsed content text below.
        Spanned message = Html.fromHtml(notificationData.getHtmlBody());
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                .bigText(message)
                .setSummaryText(notificationData.getSummary());


        return new NotificationCompat.Builder(context, notificationData.getChannelId())
                .setShowWhen(true)
                .setStyle(style)
                .setSmallIcon(notificationData.getSmallIcon())
                .setLargeIcon(bitmap)
                .setColor(notificationData.getColor())
                .setSound(sounduri)
                .setContentTitle(notificationData.getTitle())
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setGroup(notificationData.getGroupKey())
                .setAutoCancel(isAutoCancel)
                .build();
    }

    private Bitmap loadLargeIcon(NotificationData notificationData) {
        // A big icon id of 0 means there is no large icon, so setLargeIcon receives null.
        if (notificationData.getBigIcon() == 0) {
            return null;
        }
        // The cast assumes a BitmapDrawable. A missing resource or another drawable type throws,
        // and the exception is caught and also yields no large icon.
        try {
            return ((BitmapDrawable) ContextCompat.getDrawable(
                    context,
                    notificationData.getBigIcon()))
                    .getBitmap();
        } catch (Exception e) {
            return null;
        }
    }

    private PendingIntent createContentIntent(NotificationData notificationData) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // Combining CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity forward
        // and hands the intent to it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_notification_data", notificationData);
        intent.setAction(packageName + ".ACTION_NOTIFICATION");
        // The request code is the data's hashCode and FLAG_UPDATE_CURRENT is set. Data with
        // different hashes therefore keeps separate PendingIntents, while an equal hash reuses one
        // and replaces its extras.
        return PendingIntent.getActivity(
                context,
                notificationData.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * Returns null when the extra is absent. The key must match the one written in
     * createContentIntent.
     */
    public NotificationData getNotificationData(Intent intent) {
        if (intent.hasExtra("extra_notification_data")) {
            return ((NotificationData) intent.getSerializableExtra("extra_notification_data"));
        }
        return null;
    }
}
