/*
 * Exercises RetryHandler.retryWithDelay with sources that fail a set number of times and then
 * answer ok. Waits run on a TestScheduler installed as the computation scheduler, so the tests
 * move time by hand. An IO error and a 503 are retried after waits. A 404 fails at once with its
 * code in the message. An error the session listener calls expired fails with
 * IllegalStateException after one logout. A source that fails more times than the retry count
 * allows ends with "Exhausted all retries".
 */
package se.dravotra.debounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;
import se.dravotra.tools.logging.CrashlyticsLogger;

public class RetryHandlerTest {
    private final TestScheduler scheduler = new TestScheduler();
    private final AtomicInteger logouts = new AtomicInteger();
    /**
     * Compared by identity in isSessionExpired. It stays null until a test sets it, so no thrown
     * error counts as expired before that.
     */
    private Throwable expiredError;
    private RetryHandler retryHandler;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(ignored -> scheduler);
        SessionListener sessionListener = new SessionListener() {
            @Override public boolean isSessionExpired(Throwable error) { return error == expiredError; }
            @Override public void showLogin(FragmentActivity activity) { }
            @Override public void refreshSession() { }
            @Override public void logout() { logouts.incrementAndGet(); }
        };
        // The handler receives the listener through a supplier lambda, together with a logger that
        // drops every message.
        retryHandler = new RetryHandler(() -> sessionListener, new CrashlyticsLogger((message, verbose) -> { }));
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    /** Fails with the given errors in turn, then answers "ok". */
    private Observable<String> failing(Throwable... errors) {
        AtomicInteger calls = new AtomicInteger();
        // defer runs this lambda again on every resubscription, so each retry advances the
        // counter. With two errors, the third subscription emits ok.
        return Observable.defer(() -> {
            int call = calls.getAndIncrement();
            return call < errors.length ? Observable.<String>error(errors[call]) : Observable.just("ok");
        });
    }

    private static HttpException http(int code) {
        // A Retrofit HttpException carrying the given status code and an empty text body.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "")));
    }

    @Test
    public void networkAndServerErrorsAreRetriedAfterGrowingDelays() {
        TestObserver<String> observer = retryHandler.retryWithDelay(failing(new IOException(), http(503)), 3).test();
        // Nothing arrives within 4 s, so the two waits together take longer than that. By 12 s in
        // total both have passed and ok arrives.
        scheduler.advanceTimeBy(4, TimeUnit.SECONDS);
        observer.assertNoValues();
        scheduler.advanceTimeBy(8, TimeUnit.SECONDS);
        observer.assertValue("ok");
    }

    @Test
    public void clientErrorsExpiredSessionsAndSpentRetriesStopAtOnce() {
        TestObserver<String> clientError = retryHandler.retryWithDelay(failing(http(404)), 3).test();
        // The 404 error is present without any time being advanced, so client errors get no wait.
        assertTrue(clientError.errors().get(0).getMessage().contains("404"));

        expiredError = new IOException("expired");
        // The expired error is not passed through: the stream fails with IllegalStateException,
        // and the listener's logout runs once.
        retryHandler.retryWithDelay(failing(expiredError), 3).test().assertError(IllegalStateException.class);
        assertEquals(1, logouts.get());

        // Two failures but only one retry allowed. 60 s covers any wait, and the second failure
        // ends the stream with this message.
        TestObserver<String> spent = retryHandler.retryWithDelay(failing(new IOException(), new IOException()), 1).test();
        scheduler.advanceTimeBy(60, TimeUnit.SECONDS);
        spent.assertErrorMessage("Exhausted all retries");
    }
}
