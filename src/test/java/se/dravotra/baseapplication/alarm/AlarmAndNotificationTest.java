/*
 * Tests AlarmScheduler against Robolectric's shadow AlarmManager. The checks cover the alarm type
 * and trigger time, replacing and cancelling an alarm by id, and rejecting a past time or null
 * data. NotificationPublisher.onReceive is fed intents built by hand, and the posted notifications
 * are read back from the shadow NotificationManager. setUp registers an activity with a
 * MAIN/LAUNCHER filter for the test package before each test.
 */
package se.dravotra.baseapplication.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import se.dravotra.baseapplication.TestApp;
import se.dravotra.baseapplication.notifications.NotificationData;

/** A watched draw's reminder is an alarm at the given time (5 minutes before close) that posts a grouped notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AlarmAndNotificationTest {

    private Context context;
    private AlarmManager alarmManager;
    private AlarmScheduler scheduler;

    @Before
    public void setUp() {
        // Because of the @Config annotation, this returns a TestApp instance.
        context = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The scheduler wraps the system AlarmManager, so every alarm it sets can be read back
        // through ShadowAlarmManager.
        scheduler = new AlarmScheduler(context, alarmManager);
        // A notification opens the app's launch activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Robolectric's package manager knows no launcher activity for the test package by
        // default. Registering this one with the MAIN/LAUNCHER filter lets a query for the
        // package's launcher resolve to it.
        ComponentName main = new ComponentName(context.getPackageName(), "se.dravotra.oddset.MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /**
     * The id is used twice. reminder(7) has notification id 7 and carries "draw-7". The title text
     * and the "watches" group are asserted on the posted notification.
     */
    private static NotificationData reminder(int id) {
        return new NotificationData(id, "Snart börjar ditt bevakade spelobjekt!", "Snart startar <b>AIK - Hammarby</b>",
                "Bevakningar", "oddset_watches", "watches", "draw-" + id);
    }

    @Test
    public void theAlarmIsSetForTheGivenTimeAndReplacedOrCancelledById() {
        // Two hours ahead keeps both trigger times used below, close minus 5 and close minus 10
        // minutes, in the future.
        DateTime close = DateTime.now().plusHours(2);
        assertTrue(scheduler.schedule(reminder(7), close.minusMinutes(5)));

        ShadowAlarmManager alarms = shadowOf(alarmManager);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // RTC_WAKEUP means the trigger is wall-clock epoch milliseconds, so it must equal the
        // close time minus 5 minutes in millis.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(close.minusMinutes(5).getMillis(), alarm.getTriggerAtMs());

        // The same id moves the alarm instead of adding one.
        assertTrue(scheduler.schedule(reminder(7), close.minusMinutes(10)));
        // Scheduling id 7 again must leave exactly one alarm, now at the earlier time.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(close.minusMinutes(10).getMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());

        // Cancelling by the same id removes the only alarm, so no next alarm remains.
        scheduler.cancelNotification(7);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void aTimeThatHasPassedSchedulesNothing() {
        // A time one minute in the past returns false, as does null data with a future time.
        // Neither leaves an alarm behind.
        assertFalse(scheduler.schedule(reminder(8), DateTime.now().minusMinutes(1)));
        assertFalse(scheduler.schedule(null, DateTime.now().plusMinutes(10)));
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void theAlarmPostsTheReminderWithOneGroupSummary() {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The publisher is constructed directly rather than by the framework, and onReceive is
        // called by hand.
        NotificationPublisher publisher = new NotificationPublisher();

        // Two reminders with ids 11 and 12 share the "watches" group, so both fall under one
        // summary.
        publisher.onReceive(context, alarmIntent(reminder(11)));
        publisher.onReceive(context, alarmIntent(reminder(12)));

        Notification first = shadowOf(notifications).getNotification(11);
        assertEquals("Snart börjar ditt bevakade spelobjekt!", shadowOf(first).getContentTitle().toString());
        assertEquals("watches", first.getGroup());
        // Two reminders and one summary for their group.
        assertEquals(3, shadowOf(notifications).size());
        // The summary is posted under the hash code of NOTIFICATION_TAG. The second reminder
        // reuses that id, which is why the total is 3 and not 4.
        assertTrue(shadowOf(notifications).getNotification(NotificationPublisher.NOTIFICATION_TAG.hashCode()) != null);
    }

    /**
     * The data travels nested. It is serialized into a Bundle under PUBLISHER_NOTIFICATION_DATA,
     * and that bundle goes into the intent under PUBLISHER_NOTIFICATION_BUNDLE. onReceive reads it
     * back through both keys.
     */
    private static Intent alarmIntent(NotificationData data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(NotificationPublisher.PUBLISHER_NOTIFICATION_DATA, data);
        return new Intent().putExtra(NotificationPublisher.PUBLISHER_NOTIFICATION_BUNDLE, bundle);
    }
}
