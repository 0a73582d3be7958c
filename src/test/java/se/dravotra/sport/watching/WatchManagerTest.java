/*
 * Drives WatchManager against Robolectric's alarm and notification services and a
 * shared-preferences store. newManager wires a manager from real collaborators, so two managers
 * built in one test share the same store. The tests watch and unwatch draws and read the reminder
 * from the alarm manager shadow. They follow the DrawEvent stream through a TestObserver
 * subscribed before any change, so every event is caught. The last test saves through one manager
 * and expects the next one to start with that watch.
 */
package se.dravotra.sport.watching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.analytics.Analytics;
import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.alarm.AlarmScheduler;
import se.dravotra.baseapplication.alarm.WatchNotificationFactory;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.sport.SportFixture;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.NetworkMonitor;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

@RunWith(RobolectricTestRunner.class)
public class WatchManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A named preferences file shared by the manager, the analytics helper and the counter built
     * in newManager.
     */
    private final PreferenceStore store = new PreferenceStore(SportFixture.LOGGER, SportFixture.GSON,
            context.getSharedPreferences("watch-test", Context.MODE_PRIVATE));
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    private WatchManager newManager() {
        SocketCore socket = new SocketCore(SportFixture.LOGGER, SportFixture.GSON, new NetworkMonitor(context), "http://localhost:9/");
        // A one-element array lets the lambdas reach the Analytics object built on the next line;
        // they read the slot only when called, so it must be filled before any of them runs.
        Analytics[] analytics = new Analytics[1];
        analytics[0] = new Analytics(SportFixture.LOGGER, new AnalyticsEventHelper2(() -> analytics[0]));
        return new WatchManager(store, socket,
                new DrawSubscriberBuilder(SportFixture.drawUtil(), socket, SportFixture.unusedApi(DrawsApi.class), SportFixture.LOGGER),
                new Clock(),
                new AlarmScheduler(context, alarms),
                new WatchNotificationFactory(context.getResources(), (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)),
                new AnalyticsEventHelper(() -> analytics[0], store),
                new Counter(store, SportFixture.LOGGER),
                SportFixture.LOGGER);
    }

    private static ApiOddsetDraw draw(int id, DateTime regCloseTime) {
        // regCloseTime is left out of the JSON when null, which gives a draw without a close time.
        return SportFixture.fromJson("{'id':" + id
                + (regCloseTime == null ? "" : ",'regCloseTime':'" + regCloseTime + "'") + "}", ApiOddsetDraw.class);
    }

    @Test
    public void toggleWatchesWithAReminderFiveMinutesBeforeCloseAndUnwatchesAgain() {
        WatchManager manager = newManager();
        TestObserver<WatchManager.DrawEvent> events = manager.getEvents().test();
        // With close one hour ahead, the reminder is expected 55 minutes from now, five minutes
        // before close.
        DateTime close = DateTime.now().plusHours(1);
        ApiOddsetDraw draw = draw(42, close);

        manager.toggleWatch(draw, null);
        assertTrue(manager.isWatched(draw));
        assertEquals(close.minusMinutes(5).getMillis(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());

        manager.toggleWatch(draw, null);
        assertFalse(manager.isWatched(draw));
        // Unwatching is expected to cancel that reminder, leaving no alarm scheduled.
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());

        // Watching emits code 2 and unwatching emits code 3, in that order and with nothing else
        // between.
        events.assertValues(new WatchManager.DrawEvent(draw, 2), new WatchManager.DrawEvent(draw, 3));
    }

    @Test
    public void aDrawWithoutCloseTimeIsWatchedWithoutReminder() {
        WatchManager manager = newManager();
        TestObserver<WatchManager.DrawEvent> events = manager.getEvents().test();
        ApiOddsetDraw draw = draw(7, null);

        // Without a close time, addWatch returns false, yet the draw is still watched and emits
        // code 1.
        assertFalse(manager.addWatch(draw));
        assertTrue(manager.isWatched(draw));
        events.assertValues(new WatchManager.DrawEvent(draw, 1));
    }

    @Test
    public void savedWatchesAreThereForTheNextManager() {
        WatchManager first = newManager();
        first.addWatch(draw(42, DateTime.now().plusHours(1)));
        first.saveWatches();

        // The next manager gets the same store and is expected to start with one watch. A freshly
        // built draw with id 42 and no close time is expected to count as watched.
        WatchManager next = newManager();
        assertEquals(1, next.getWatchCount());
        assertTrue(next.isWatched(draw(42, null)));
    }
}
