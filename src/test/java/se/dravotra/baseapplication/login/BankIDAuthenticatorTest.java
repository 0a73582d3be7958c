/*
 * Runs BankIDAuthenticator.authenticate against a recorded PlayerApi whose authenticate returns a
 * start token and whose collectLogin returns the JSON that collectReply holds at each poll,
 * counting the polls. The computation scheduler is replaced by a TestScheduler, so poll timing
 * moves only with advanceTimeBy, while io and main-thread work run inline on the trampoline.
 * Errors given to the listener are collected in order, and a call to onSuccess fails the test. The
 * tests cover the 30-poll limit, a status that ends polling as terms not accepted, and an error
 * code in a reply.
 */
package se.dravotra.baseapplication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import se.dravotra.analytics.Analytics;
import se.dravotra.baseapplication.BaseFixture;
import se.dravotra.baseapplication.analytics.AnalyticsUserHelper;
import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.baseapplication.tracking.EventTracker;
import se.dravotra.swagger.NassauApi;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.model.AuthenticateReply;
import se.dravotra.swagger.model.CollectLoginReply;
import se.dravotra.tools.DeviceInfo;

/** BankID login polls the server once a second and turns each way of failing into the error the login screen shows. */
@RunWith(RobolectricTestRunner.class)
public class BankIDAuthenticatorTest {

    /**
     * Virtual time for the poll interval; nothing runs later unless a test advances it.
     */
    private final TestScheduler time = new TestScheduler();
    private final Gson gson = new Gson();
    private final List<BankIDAuthenticator.LoginError> errors = new ArrayList<>();
    /**
     * Counts each subscription to the collectLogin reply, so it counts actual polls.
     */
    private int polls = 0;
    /**
     * Read anew on every poll, so a test can change the server's answer in the middle of a login.
     * Status 1 keeps the polling going in these tests.
     */
    private String collectReply = "{\"progressStatus\":1}";
    private BankIDAuthenticator authenticator;

    private final BankIDAuthenticator.LoginListener listener = new BankIDAuthenticator.LoginListener() {
        @Override public void onSuccess() {
            // The replies here never carry a session, so reaching success is itself a failure.
            throw new AssertionError("no session was returned");
        }

        @Override public void onError(BankIDAuthenticator.LoginError errorType) {
            errors.add(errorType);
        }
    };

    @Before
    public void setUp() {
        // Makes the interval that drives polling run on virtual time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());

        BaseFixture fixture = new BaseFixture(RuntimeEnvironment.getApplication());
        LoginState loginState = fixture.loginState();
        PlayerApi playerApi = fixture.recording(PlayerApi.class, method -> {
            switch (method) {
                case "authenticate":
                    return Observable.just(gson.fromJson("{\"autoStartToken\":\"token\"}", AuthenticateReply.class));
                case "collectLogin":
                    // defer re-reads collectReply and increments polls each time the reply is
                    // subscribed to, not once when the observable is built.
                    return Observable.defer(() -> {
                        polls++;
                        return Observable.just(gson.fromJson(collectReply, CollectLoginReply.class));
                    });
                default:
                    return null;
            }
        });
        DeviceInfo deviceInfo = new DeviceInfo(fixture.context, 1, 2);
        Analytics analytics = new Analytics(fixture.logger, fixture.analyticsEventHelper);
        // Collaborators outside the test are recordings with no answers, or real objects on the
        // fixture's logger. The PlayerApi replies are what these tests vary.
        authenticator = new BankIDAuthenticator(fixture.logger, playerApi, loginState, deviceInfo,
                new EventTracker(fixture.logger, null),
                fixture.recording(BankIDDetector.class, null),
                fixture.recording(AuthenticateReplyHandler.class, null),
                new LoginUserSettingsManager(playerApi, loginState, fixture.logger,
                        new KYC(fixture.recording(NassauApi.class, null), new KycQuestionnaireLogic(), fixture.logger)),
                new AnalyticsUserHelper(deviceInfo, () -> analytics),
                fixture.analyticsEventHelper);
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests in the same JVM are not left on virtual
        // time.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void pollsOnceASecondAndGivesUpAfterThirtyRequests() {
        // The first poll happens at once, before any virtual time passes.
        authenticator.authenticate("199001011234", listener);
        assertEquals(1, polls);

        time.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(2, polls);
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        // One poll per virtual second: 1 at start + 1 + 10 = 12.
        assertEquals(12, polls);
        assertTrue(errors.isEmpty());

        time.advanceTimeBy(60, TimeUnit.SECONDS);
        // Polling stops at 30 polls in total, the extra seconds add none, and giving up is
        // reported once as GENERIC_ERROR.
        assertEquals(30, polls);
        assertEquals(1, errors.size());
        assertEquals(BankIDAuthenticator.LoginError.GENERIC_ERROR, errors.get(0));
    }

    @Test
    public void newTermsStopThePollAsTermsNotAccepted() {
        authenticator.authenticate("", listener);
        // Polls at 0, 1 and 2 seconds, so 3 so far.
        time.advanceTimeBy(2, TimeUnit.SECONDS);

        collectReply = "{\"progressStatus\":20}";
        time.advanceTimeBy(10, TimeUnit.SECONDS);

        // The fourth poll sees status 20 and ends the polling; the remaining seconds add no polls.
        assertEquals(4, polls);
        assertEquals(1, errors.size());
        assertEquals(BankIDAuthenticator.LoginError.TERMS_NOT_ACCEPTED, errors.get(0));
    }

    @Test
    public void anErrorCodeInTheReplyIsAGenericError() {
        collectReply = "{\"progressStatus\":1,\"error\":{\"code\":5}}";
        authenticator.authenticate("199001011234", listener);
        time.advanceTimeBy(10, TimeUnit.SECONDS);

        // An error object ends the login at the first poll, even though its progress status alone
        // would keep polling.
        assertEquals(1, polls);
        assertEquals(1, errors.size());
        assertEquals(BankIDAuthenticator.LoginError.GENERIC_ERROR, errors.get(0));
    }
}
