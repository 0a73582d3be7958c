/*
 * Tests LoginState from BaseFixture through its debounced event stream, recording the last emit
 * reason of each event. The computation scheduler is a TestScheduler and main-thread work runs
 * inline, so events arrive only when a test advances virtual time. Changes within 50 ms merge into
 * one event that carries the latest reason. The tests cover a repeated login, logout with a
 * session type, balance checks, and the debounce window.
 */
package se.dravotra.baseapplication.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import se.dravotra.baseapplication.BaseFixture;
import se.dravotra.swagger.model.BankCardReply;

/** Login, logout (with its session type) and balance changes are what every screen reacts to. */
@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    private final TestScheduler time = new TestScheduler();
    private LoginState state;
    /**
     * One entry per debounced event, holding the reason of the last change merged into it.
     */
    private final List<LoginState.EmitReason> reasons = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        state = new BaseFixture(RuntimeEnvironment.getApplication()).loginState();
        state.getDebouncedStateEvents().subscribe(s -> reasons.add(s.getLastEmitReason()));
        // The subscription itself runs on the computation scheduler.
        time.triggerActions();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void loggingInTwiceEmitsOneLoginChange() {
        assertFalse(state.isLoggedIn());
        // The second markLoggedIn below changes nothing, so it adds no event.
        state.markLoggedIn();
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        state.markLoggedIn();
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);

        assertTrue(state.isLoggedIn());
        assertEquals(1, reasons.size());
        assertEquals(LoginState.EmitReason.LOGIN_STATE_CHANGED, reasons.get(0));
    }

    @Test
    public void logoutKeepsItsSessionTypeAndClearsTheUsersData() {
        state.markLoggedIn();
        state.updateBalance(250.0);
        // Set so the logout can be seen to clear it.
        state.setBankCardReply(new BankCardReply());
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        // Drops the login and balance event, so only the logout's events are counted.
        reasons.clear();

        state.logout(2);
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);

        assertFalse(state.isLoggedIn());
        assertEquals(2, state.getSessionType());
        assertNull(state.getBankCardReply());
        assertNull(state.getDepositReply());
        assertEquals(0.0, state.getBalanceAmount(), 0.0);
        // The card and login changes of one logout arrive as a single event with the last reason.
        assertEquals(1, reasons.size());
        assertEquals(LoginState.EmitReason.LOGIN_STATE_CHANGED, reasons.get(0));

        // No time is advanced here: the session type is read straight from the state, and a second
        // logout replaces it.
        state.logout(3);
        assertEquals(3, state.getSessionType());
    }

    @Test
    public void onlyAChangedValidBalanceIsEmitted() {
        // Negative and null balances are ignored and emit nothing.
        state.updateBalance(-5.0);
        state.updateBalance(null);
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        assertTrue(reasons.isEmpty());

        state.updateBalance(1500.0);
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        // The same value again is not a change, so it adds no event.
        state.updateBalance(1500.0);
        time.advanceTimeBy(100, TimeUnit.MILLISECONDS);

        assertEquals(1, reasons.size());
        assertEquals(LoginState.EmitReason.BALANCE_UPDATED, reasons.get(0));
        assertEquals(1500.0, state.getBalanceAmount(), 0.0);
        // 1500 is formatted with a space as the thousands separator and a kr suffix. Ordinary
        // spaces are turned into no-break spaces before comparing, so either kind of space passes.
        assertEquals("1\u00A0500\u00A0kr", state.getFormattedBalance().replace(' ', '\u00A0'));
    }

    @Test
    public void changesWithin50MillisecondsArriveAsOneEvent() {
        // Changes at 0, 20 and 40 ms each restart the 50 ms window, so nothing arrives before 90
        // ms; 40 + 49 = 89 still shows nothing.
        state.updateBalance(10.0);
        time.advanceTimeBy(20, TimeUnit.MILLISECONDS);
        state.updateBalance(20.0);
        time.advanceTimeBy(20, TimeUnit.MILLISECONDS);
        state.markLoggedIn();
        time.advanceTimeBy(49, TimeUnit.MILLISECONDS);
        assertTrue(reasons.isEmpty());

        time.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(1, reasons.size());
        // The merged event carries the reason of the last change, the login.
        assertEquals(LoginState.EmitReason.LOGIN_STATE_CHANGED, reasons.get(0));
    }
}
