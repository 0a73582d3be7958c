package se.dravotra.debounce;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.swagger.client.RetrofitException;

import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import retrofit2.Response;

import se.dravotra.tools.logging.Logger;

/**
 * Retries failed observables with a growing delay. Stops early on session expiry or on HTTP client
 * errors.
 */
public class RetryHandler {
    private final Lazy<SessionListener> sessionListenerProvider;
    private final Logger logger;

    public RetryHandler(Lazy<SessionListener> sessionListenerProvider, Logger logger) {
        this.sessionListenerProvider = sessionListenerProvider;
        this.logger = logger;
    }

    private ObservableSource applyRetryDelay(int maxRetries, Observable errorObservable) throws Exception {
        return errorObservable.compose(createRetryFunction(maxRetries));
    }

    /**
     * Retry the observable up to the specified number of times before emitting the error,
     * waiting (attempt + 1) * 4 seconds between attempts.
     *
     * @param maxRetries - number of maximum retries, if 0 no retry is done
     */
    public <Result> Observable<Result> retryWithDelay(Observable<Result> resultObservable, int maxRetries) {
        // With zero retries the source is returned unchanged, so its own error reaches the
        // subscriber.
        if (maxRetries == 0) {
            return resultObservable;
        }
        return resultObservable.retryWhen(errors -> applyRetryDelay(maxRetries, errors));
    }
    /**
     * Attempt indices run from 0 to maxRetries. With maxRetries 3, waits of 4, 8 and 12 seconds
     * follow errors 0 to 2, and the fourth error throws. Any throw from shouldRetry ends the flow
     * with that IllegalStateException instead of the original error.
     */
    private ObservableSource buildRetryFlow(int maxRetries, Observable errors) {

        return errors
                // Pair each error with its attempt index, from 0 up to maxRetries
                .zipWith(Observable.range(0, maxRetries + 1),
                                (BiFunction<Throwable, Integer, Integer>) (error, attempt) -> shouldRetry(maxRetries, error, attempt))
                // Wait (attempt + 1) * 4 seconds before resubscribing
                .flatMap(attempt -> retryDelay((Integer) attempt));
    }

    private ObservableTransformer<? super Throwable, Long> createRetryFunction(int maxRetries) {
        return errors -> buildRetryFlow(maxRetries, errors);
    }

    /**
     * Returns the attempt index if the error may be retried. Throws when all retries are used up,
     * when the session has expired or when the request failed with a client error.
     */
    private Integer shouldRetry(int maxRetries, Throwable error, Integer errorCount) throws Exception {
        logger.verbose("RxUtil retry: " + errorCount, error);

        // Checked before session expiry, so the final error never triggers logout.
        if (errorCount == maxRetries) {
            // Then loop is exhausted! Cancel now!
            throw new IllegalStateException("Exhausted all retries");
        }

        if (sessionListenerProvider.get().isSessionExpired(error)) {
            sessionListenerProvider.get().logout();
            throw new IllegalStateException("Session has expired");
        } else if (error instanceof RetrofitException) {
            RetrofitException converted = (RetrofitException) error;
            // An HTTP-kind RetrofitException with a code from 400 to 499 stops retrying. Other
            // codes and kinds fall through and are retried.
            if (converted.getKind() == RetrofitException.Kind.HTTP) {
                int code = converted.getResponse().code();
                String url = converted.getUrl();
                if (code >= 400 && code < 500) {
                    throw new IllegalStateException("REST RetrofitException, request returned 4xx: " + code + ", for url: " + url);
                }
            }
        } else if (error instanceof HttpException) {
            Response response = ((HttpException) error).response();

            // Only codes 400 to 499 stop retrying. 5xx codes and a missing response are retried.
            if (response != null) {
                int code = response.code();
                if (code >= 400 && code < 500) {
                    throw new IllegalStateException("REST HttpException, request returned 4xx: " + code);
                }
            }
        }
        return errorCount;
    }

    private static ObservableSource retryDelay(Integer retryCount) throws Exception {
        return Observable.timer((retryCount + 1) * 4, TimeUnit.SECONDS);
    }

}
