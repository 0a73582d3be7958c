/*
 * Tests TimeLimitsManager against a fake PlayerApi whose getGameLimits returns time limits parsed
 * from JSON. Computation work runs on a TestScheduler, and io and main-thread work run inline.
 * Each test logs in through logInWithLimits, which subscribes to the manager's warnings before
 * login and keeps only the warnings it manages to consume. The tests then advance virtual minutes
 * to check when the five-minute and limit-reached warnings arrive, which limit they name, and how
 * many minutes remain.
 */
package se.dravotra.baseapplication.spelansvar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.baseapplication.Base2Fixture;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.LimitType;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.Warning;
import se.dravotra.baseapplication.spelansvar.timelimits.TimeLimitsManager.Companion.WarningType;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.model.GetGameLimitsReply;

/** After login the player is warned 5 minutes before a time limit and told when it is reached. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitsManagerTest {
    /**
     * Virtual clock for the manager's timers; a minute of a remaining limit passes only when a
     * test advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Warnings the subscriber consumed, in the order they arrived.
     */
    private final List<Warning> shown = new ArrayList<>();
    private Base2Fixture fixture;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        fixture = new Base2Fixture(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void logInWithLimits(String timeJson) {
        // Wraps the given JSON as the reply's time object. Limit and remaining are strings counted
        // in minutes, as the tests below show.
        GetGameLimitsReply limits = new Gson().fromJson("{\"time\":" + timeJson + "}", GetGameLimitsReply.class);
        PlayerApi playerApi = Base2Fixture.api(PlayerApi.class, Map.of("getGameLimits", args -> Observable.just(limits)));
        // A new manager is built for each call, on the shared fixture's loginState.
        TimeLimitsManager manager = new TimeLimitsManager(fixture.context.getResources(), fixture.loginState, playerApi,
                new RetryHandler(() -> null, fixture.logger), fixture.logger);
        manager.getWarnings().subscribe(warning -> {
            // Each warning is shown once: a replayed one is already consumed.
            if (warning.consume() != null) {
                shown.add(warning);
            }
        });
        // Runs the actions already queued on the test scheduler, without moving time, before the
        // login happens.
        clock.triggerActions();
        fixture.loginState.markLoggedIn();
        // One virtual second passes the login through to the manager before a test starts counting
        // minutes.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
    }

    @Test
    public void warnsFiveMinutesBeforeTheLimitAndWhenItIsReached() {
        logInWithLimits("{\"day\":{\"limit\":\"60\",\"remaining\":\"12\"},\"week\":{\"limit\":\"600\",\"remaining\":\"300\"}}");

        // Day has 12 minutes left and week 300, so the day limit is the nearer one. Its
        // five-minute mark is 7 minutes away, so 6 minutes show nothing.
        clock.advanceTimeBy(6, TimeUnit.MINUTES);
        assertTrue(shown.isEmpty());

        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        // At 7 minutes the day limit has 5 left and the first warning fires.
        assertEquals(1, shown.size());
        assertEquals(WarningType.FIVE_MINUTE_WARNING, shown.get(0).getLimitWarning().getWarningType());
        assertEquals(LimitType.DAY, shown.get(0).getLimitWarning().getInterval().getType());
        assertEquals(5, shown.get(0).getLimitWarning().getInterval().getRemaining());
        assertTrue(shown.get(0).getBody().contains("5"));

        // Five more minutes bring the day limit to 0, giving the limit-reached warning with the
        // daily text.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        assertEquals(2, shown.size());
        assertEquals(WarningType.TIME_LIMIT_REACHED, shown.get(1).getLimitWarning().getWarningType());
        assertEquals(fixture.context.getString(se.dravotra.baseapplication.R.string.timeLimitReachedDaily), shown.get(1).getBody());
    }

    @Test
    public void theSmallestRemainingLimitWarnsAtOnceWhenUnderFiveMinutes() {
        logInWithLimits("{\"day\":{\"limit\":\"60\",\"remaining\":\"30\"},\"week\":{\"limit\":\"600\",\"remaining\":\"3\"}}");

        // Week has 3 minutes left, under five, so the warning arrives as soon as the login settles
        // and names the week with 3 remaining.
        assertEquals(1, shown.size());
        assertEquals(LimitType.WEEK, shown.get(0).getLimitWarning().getInterval().getType());
        assertEquals(3, shown.get(0).getLimitWarning().getInterval().getRemaining());

        // After those 3 minutes the week limit is reached.
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        assertEquals(2, shown.size());
        assertEquals(WarningType.TIME_LIMIT_REACHED, shown.get(1).getLimitWarning().getWarningType());
        assertEquals(LimitType.WEEK, shown.get(1).getLimitWarning().getInterval().getType());
    }

    @Test
    public void theNextLoginWarnsAgainAfterAllWarningsFired() {
        logInWithLimits("{\"day\":{\"limit\":\"60\",\"remaining\":\"3\"}}");
        // With 3 minutes remaining there is one immediate warning and one at the limit, so 2 are
        // shown.
        clock.advanceTimeBy(3, TimeUnit.MINUTES);
        assertEquals(2, shown.size());

        // Logging out and back in on the same manager starts the warnings again. The same reply
        // still says 3 remaining, so a new five-minute warning comes at once.
        fixture.loginState.logout(0);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        fixture.loginState.markLoggedIn();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);

        assertEquals(3, shown.size());
        assertEquals(WarningType.FIVE_MINUTE_WARNING, shown.get(2).getLimitWarning().getWarningType());
    }
}
