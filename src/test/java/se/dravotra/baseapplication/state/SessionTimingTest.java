/*
 * Tests two session timers with a TestClock for wall and boot time and a TestScheduler for
 * computation work, both moved by hand. SessionExpiryChecker runs over a recorded SessionApi that
 * returns the JSON in sessionReply, and fixture.count shows how many getSessions calls it made.
 * SessionKeepAlive runs over a LoginUserSettingsManager whose PlayerApi fails every call as
 * offline, and counting getGameLimits calls shows when a keep-alive reached the server. The clock
 * and the scheduler are advanced together where both the timer tick and the elapsed time matter.
 */
package se.dravotra.baseapplication.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import se.dravotra.baseapplication.BaseFixture;
import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.swagger.NassauApi;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.SessionApi;
import se.dravotra.swagger.model.GetSessionReply;
import se.dravotra.tools.formatters.Clock;

/** The session is checked with the server at most every 5 minutes, and kept alive every 10 minutes only after user activity. */
@RunWith(RobolectricTestRunner.class)
public class SessionTimingTest {

    /** Wall and boot time that only move when the test moves them. */
    private static class TestClock extends Clock {
        /**
         * Both values change only through advanceMinutes.
         */
        DateTime now = new DateTime(2026, 12, 1, 12, 0);
        long elapsed = 1_000_000L;

        @Override public DateTime now() {
            return now;
        }

        @Override public long elapsedRealtime() {
            return elapsed;
        }

        /**
         * Moves both clocks by the same amount; for example, 4 minutes adds 240,000 ms to elapsed.
         */
        void advanceMinutes(int minutes) {
            now = now.plusMinutes(minutes);
            elapsed += minutes * 60_000L;
        }
    }

    private final TestScheduler time = new TestScheduler();
    private final TestClock clock = new TestClock();
    private BaseFixture fixture;
    private LoginState loginState;
    /**
     * PERSONAL keeps the login; a test swaps in another level before checking.
     */
    private String sessionReply = "{\"session\":{\"authenticationLevel\":\"PERSONAL\"}}";

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        fixture = new BaseFixture(RuntimeEnvironment.getApplication());
        loginState = fixture.loginState();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private SessionExpiryChecker expiryChecker() {
        // Every SessionApi method answers with the sessionReply current at the time of the call.
        SessionApi sessionApi = fixture.recording(SessionApi.class,
                method -> Observable.just(new Gson().fromJson(sessionReply, GetSessionReply.class)));
        LoginManager loginManager = new LoginManager(null, loginState, null, null, null, null, null, fixture.logger);
        return new SessionExpiryChecker(loginState, sessionApi, fixture.logger, loginManager, clock);
    }

    @Test
    public void theSessionIsCheckedAtMostEveryFiveMinutesWhileLoggedIn() {
        SessionExpiryChecker checker = expiryChecker();
        // Not logged in, so no check is made.
        checker.refreshSession();
        assertEquals(0, fixture.count("getSessions"));

        loginState.markLoggedIn();
        clock.advanceMinutes(4);
        // Four minutes in is under the 5-minute spacing, so there is still no call.
        checker.refreshSession();
        assertEquals(0, fixture.count("getSessions"));

        clock.advanceMinutes(2);
        // Six minutes in passes the 5-minute mark, so one check is made; an immediate second
        // refresh is within 5 minutes of it and makes none.
        checker.refreshSession();
        assertEquals(1, fixture.count("getSessions"));
        checker.refreshSession();
        assertEquals(1, fixture.count("getSessions"));
        // The PERSONAL reply keeps the user logged in.
        assertTrue(loginState.isLoggedIn());
    }

    @Test
    public void anAnonymousSessionLogsOutAsAnExpiredSession() {
        SessionExpiryChecker checker = expiryChecker();
        loginState.markLoggedIn();
        // Set after the checker is built; this works because the reply is read when the call is
        // made.
        sessionReply = "{\"session\":{\"authenticationLevel\":\"anonymous\"}}";
        clock.advanceMinutes(6);

        checker.refreshSession();

        assertFalse(loginState.isLoggedIn());
        // The logout records session type 2.
        assertEquals(2, loginState.getSessionType());
    }

    @Test
    public void keepAliveReachesTheServerEveryTenMinutesOnlyAfterUserActivity() {
        PlayerApi playerApi = fixture.recording(PlayerApi.class,
                method -> Observable.error(new IOException("offline")));
        LoginUserSettingsManager settings = new LoginUserSettingsManager(playerApi, loginState, fixture.logger,
                new KYC(fixture.recording(NassauApi.class, null), new KycQuestionnaireLogic(), fixture.logger));
        SessionKeepAlive keepAlive = new SessionKeepAlive(loginState, settings, fixture.logger, clock);
        // Runs the actions already queued, without moving time.
        time.triggerActions();

        loginState.markLoggedIn();
        // 100 ms lets the login event through before any ticks are counted.
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);

        // No activity: the first tick stays silent.
        clock.advanceMinutes(10);
        time.advanceTimeBy(10, TimeUnit.MINUTES);
        assertEquals(0, fixture.count("getGameLimits"));

        clock.advanceMinutes(3);
        time.advanceTimeBy(3, TimeUnit.MINUTES);
        // The activity happens at minute 13, three minutes after the first tick.
        keepAlive.onUserInteraction();
        clock.advanceMinutes(6);
        time.advanceTimeBy(6, TimeUnit.MINUTES);
        // At minute 19 the next tick has not come yet.
        assertEquals(0, fixture.count("getGameLimits"));
        time.advanceTimeBy(1, TimeUnit.MINUTES);
        // The tick at minute 20 sees the activity and calls the server once.
        assertEquals(1, fixture.count("getGameLimits"));

        // Nothing new happened since that call.
        time.advanceTimeBy(10, TimeUnit.MINUTES);
        assertEquals(1, fixture.count("getGameLimits"));
    }
}
