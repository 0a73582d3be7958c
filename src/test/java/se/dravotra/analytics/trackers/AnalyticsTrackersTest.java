/*
 * Drives the Crashlytics and Firebase trackers through a real Analytics under Robolectric and
 * checks what each writes to the Android log, read back per tag through ShadowLog. Each test
 * starts its tracker, sends events, screen views and user properties through Analytics, and
 * compares the logged lines in order. setUp builds Analytics and its event helper in a cycle.
 * tearDown restores the default uncaught-exception handler, so a handler set during a test does
 * not reach later tests.
 */
package se.dravotra.analytics.trackers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import se.dravotra.analytics.Analytics;
import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.analytics.Event;
import se.dravotra.analytics.GenericAnalyticsScreenView;
import se.dravotra.analytics.GenericAnalyticsUserProperty;
import se.dravotra.tools.logging.CrashlyticsLogger;
import se.dravotra.tools.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackersTest {
    private final Logger logger = new CrashlyticsLogger((msg, verbose) -> { });
    private Thread.UncaughtExceptionHandler previousHandler;
    private Analytics analytics;
    private Activity activity;

    @Before
    public void setUp() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The one-element array lets the helper's supplier return the Analytics built on the next
        // line; the supplier must not run before that assignment.
        Analytics[] holder = new Analytics[1];
        holder[0] = new Analytics(logger, new AnalyticsEventHelper2(() -> holder[0]));
        analytics = holder[0];
        // get() returns the Activity without running its lifecycle callbacks; its class name,
        // Activity, is what appears in the logged screen views.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void crashlyticsTrackerWritesEventsScreenViewsAndUserProperties() {
        CrashlyticsTracker tracker = new CrashlyticsTracker(logger, analytics);
        TrackerGsonInjector.injectGson(tracker, new Gson());
        tracker.startTracking();

        analytics.trackEvent(new Event("login").putParam("method", "pin"));
        analytics.trackEvent(new Event("exception_triggered").putParam("description", "boom"));
        analytics.trackEvent(new Event("ecommerce_purchase").putParam("value", 25));
        analytics.trackScreenView(new GenericAnalyticsScreenView(activity, null, "Hem"));
        analytics.trackScreenView(new GenericAnalyticsScreenView(activity, "OddsetFragment", ""));
        analytics.trackUserProperty(new GenericAnalyticsUserProperty(new Pair<>("logged_in", "yes")));

        // Six calls give four lines. The exception_triggered event and the screen view with an
        // empty title write nothing, the purchase's value is dropped, and the null fragment name
        // is logged as an empty string.
        assertEquals(asList(
                "EVENT: {\"login\":{\"method\":\"pin\"}}",
                "EVENT: {\"ecommerce_purchase\"}",
                "SCREEN_VIEW: [\"Activity\",\"\",\"Hem\"]",
                "logged_in=yes"), logs("Crashlytics"));
    }

    @Test
    public void firebaseTrackerMapsEventParamsAndSkipsConfigurationEvents() {
        FirebaseTracker tracker = new FirebaseTracker(FirebaseAnalytics.getInstance(activity), logger, analytics);
        tracker.startTracking();

        analytics.trackEvent(new Event("configuration_change").putParam("orientation", "l"));
        analytics.trackEvent(new Event("orientation_change"));
        analytics.trackEvent(new Event("bet").putParam("draw", "Mixen"));
        analytics.trackScreenView(new GenericAnalyticsScreenView(activity, "OddsetFragment", null));
        analytics.trackScreenView(new GenericAnalyticsScreenView(activity, "OddsetFragment", "Odds"));

        // Neither configuration event is logged, nor is the screen view without a title; the
        // titled one logs the title and the activity class.
        assertEquals(asList("event bet Bundle[{draw=Mixen}]", "screen Odds (Activity)"), logs("FirebaseAnalytics"));

        Bundle bundle = tracker.buildEvent(new Event("bet")
                .putParam("stake", 10L).putParam("live", true).putParam("rows", 3)
                .putParam("odds", 2.5).putParam("unsupported", 1.5f)).getBundle();
        // Long, Boolean, Integer and Double params keep their types in the Bundle; the Float param
        // is left out.
        assertEquals(10L, bundle.get("stake"));
        assertEquals(true, bundle.get("live"));
        assertEquals(3, bundle.get("rows"));
        assertEquals(2.5, bundle.get("odds"));
        assertFalse(bundle.containsKey("unsupported"));
    }
}
