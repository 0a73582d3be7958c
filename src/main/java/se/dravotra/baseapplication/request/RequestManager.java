package se.dravotra.baseapplication.request;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.cache.CacheKey;
import se.dravotra.cache.CacheManager;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.gui.widget.SvsProgress;
import se.dravotra.tools.logging.Logger;

/**
 * RequestManager
 *
 * The RequestManager executes requests and delivers their results to a handler.
 * Retries are handled, cache is managed and the loading indicator is handled by this RequestManager.
 *
 * Requirement on the handler:
 * The handler must implement the methods specified in the {@link RequestHandler} interface or the
 * optional {@link PagedRequestHandler} interface.
 * Call {@link #cancelAll()} to cancel all pending and running requests.
 *
 * You, the handler, are responsible for updating your UI.
 */
public class RequestManager {

    private final CacheManager responseCache;
    private final RetryHandler requestScheduler;
    private final Logger logger;

    public RequestManager(CacheManager responseCache, RetryHandler requestScheduler, Logger logger) {
        this.responseCache = responseCache;
        this.requestScheduler = requestScheduler;
        this.logger = logger;
    }

    /**
     * Creates a loading indicator that animates the given {@link SvsProgress}.
     */
    public ProgressCallback createLoadingIndicator(final SvsProgress progress) {
        // A null view yields a null callback. showLoading and hideLoading accept null and do
        // nothing.
        if (progress == null) {
            logger.wtf("Can't create loading indicator for null view");
            return null;
        } else {
            return new ProgressCallback() {
                @Override
                public void showProgress() {
                    // Both durations are in milliseconds: 1.25 s and 24 s.
                    progress.animateProgress(1250, 24000, TimeUnit.MILLISECONDS);
                }

                @Override
                public void hideProgress() {
                    progress.finishProgress();
                }
            };
        }
    }

    private void showLoading(ProgressCallback progress) {
        if (progress != null) {
            progress.showProgress();
        }
    }

    private void hideLoading(ProgressCallback progress) {
        if (progress != null) {
            progress.hideProgress();
        }
    }

    /**
     * Manage requests with the RequestManager
     *
     * NOTE: The request will be cached so make sure your handler implements
     * {@link CacheKey}!
     *
     * @param request to manage
     * @param handler of the request
     * @param type of the result
     * @param progress callback
     */
    public <Result> void manageRequest(Observable<Result> request, String queryName, RequestHandler<Result> handler, Class<Result> type, ProgressCallback progress) {
        // Only CacheKey handlers are accepted, because the handler itself is passed to the cache
        // as its context. Other handlers go through manageRequestWithoutCache.
        if (handler instanceof CacheKey) {
            // 3 is the retry count handed to the retry scheduler.
            executeRequest(request, queryName, handler, type, 3, progress);
        } else {
            throw new IllegalArgumentException("RequestManager.manageRequest: handler is not an instance of CacheContextNameProvider, are you sure you want the request to be cached? Consider using manageRequestWithoutCache(...)");
        }
    }

    /**
     * Manage requests with the RequestManager
     *
     * @param request to manage
     * @param handler of the request
     * @param progress callback
     */
    public <Result> void manageRequestWithoutCache(Observable<Result> request, RequestHandler<Result> handler, ProgressCallback progress) {
        // A null queryName makes applyCache skip the cache even if the handler implements
        // CacheKey.
        executeRequest(request, null, handler, null, 3, progress);
    }

    private <Result> void executeRequest(Observable<Result> request, String queryName, final RequestHandler<Result> handler, Class<Result> type, int retryCount, final ProgressCallback progress) {
        // Retry wraps the raw request first, then the cache wraps the retried stream.
        request = requestScheduler.retryWithDelay(request, retryCount);

        if (handler instanceof CacheKey) {
            request = applyCache(request, queryName, (CacheKey) handler, type);
        }

        subscribeRequest(request, new io.reactivex.observers.DisposableObserver<Result>() {

            @Override
            protected void onStart() {
                showLoading(progress);
            }

            @Override
            public void onNext(Result result) {
                // Results for a detached fragment handler are dropped, and the loading indicator
                // is left as it is.
                if (isHandlerAttached(handler)) {
                    if (result != null) {
                        handler.onResult(result);
                    } else {
                        handler.onEmpty();
                    }
                    // Hidden after every item, so a stream emitting several items hides it several
                    // times.
                    hideLoading(progress);
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.verbose("RequestManager caught an exception for a request in onError: ", e);
                // Only onError and onComplete remove the observer from the list. After that,
                // cancelAll no longer touches it.
                activeDisposables.remove(this);
                if (isHandlerAttached(handler)) {
                    // Errors reach the handler as an empty result. The handler never sees the
                    // Throwable.
                    handler.onEmpty();
                    hideLoading(progress);
                }
            }

            @Override
            public void onComplete() {
                activeDisposables.remove(this);
            }
        });
    }

    /**
     * Check if the handler is still attached to the activity for BaseFragment based handlers.
     */
    private boolean isHandlerAttached(RequestHandler handler) {
        // Non-fragment handlers always count as attached. For a detached fragment the problem is
        // recorded, not thrown, and false is returned.
        if (handler instanceof BaseFragment) {
            if (!((BaseFragment) handler).isAdded()) {
                IllegalStateException illegalStateException =
                        new IllegalStateException("RequestManager handler of type BaseFragment is not attached to activity");
                logger.recordException(illegalStateException.getMessage(), illegalStateException);
                return false;
            }
        }
        return true;
    }

    /**
     * Manage paged requests with the RequestManager
     *
     * @param request to manage
     * @param handler of the request
     */
    public <Result> void managePagedRequest(Observable<Result> request, String queryName, PagedRequestHandler<Result> handler, Class<Result> type, ProgressCallback progress) {
        // Same CacheKey rule as manageRequest. The paged path has no uncached variant.
        if (handler instanceof CacheKey) {
            executePagedRequest(request, queryName, handler, type, 3, progress);
        } else {
            throw new IllegalArgumentException("RequestManager.managePagedRequest: handler is not an instance of CacheContextNameProvider, are you sure you want the request to be cached? Consider using manageRequestWithoutCache(...)");
        }
    }

    private <Result> void executePagedRequest(Observable<Result> request, String queryName, final PagedRequestHandler<Result> handler, Class<Result> type, int retryCount, final ProgressCallback progress) {
        request = requestScheduler.retryWithDelay(request, retryCount);
        // No instanceof check here. managePagedRequest has already verified CacheKey, so only it
        // may call this method.
        request = applyCache(request, queryName, (CacheKey) handler, type);
        subscribeRequest(request, new io.reactivex.observers.DisposableObserver<Result>() {

            @Override
            protected void onStart() {
                showLoading(progress);
            }

            @Override
            public void onNext(Result result) {
                if (isHandlerAttached(handler)) {
                    if (result != null) {
                        handler.onPageLoaded(result);
                    } else {
                        handler.onEmptyPage();
                    }
                    hideLoading(progress);
                }
            }

            @Override
            public void onError(Throwable e) {
                logger.verbose("RequestManager caught an exception for a paged request in onError: ", e);
                // Removal mirrors the non-paged path, so cancelAll skips requests that have
                // already ended.
                activeDisposables.remove(this);
                if (isHandlerAttached(handler)) {
                    handler.onEmptyPage();
                    hideLoading(progress);
                }
            }

            @Override
            public void onComplete() {
                activeDisposables.remove(this);
            }
        });
    }

    private <Result> Observable<Result> applyCache(Observable<Result> request, String queryName, CacheKey context, Class<Result> type) {
        // A null queryName bypasses the cache entirely.
        if (queryName == null) {
            return request;
        } else {
            return responseCache.withCache(request, queryName, context, type);
        }
    }

    /**
     * Plain ArrayList without synchronization. Additions happen in subscribeRequest and removals
     * in observer callbacks, so both must run on the same thread.
     */
    private final ArrayList<Disposable> activeDisposables = new ArrayList<Disposable>();

    private <Result> void subscribeRequest(Observable<Result> request, io.reactivex.observers.DisposableObserver<Result> subscriber) {
        // Added before subscribing, so a request that finishes at once can still remove itself.
        activeDisposables.add(subscriber);
        request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
    }

    /**
     * Disposes all active requests.
     */
    public void cancelAll() {
        // Disposed observers get no further onError or onComplete, so they would never remove
        // themselves. The list is cleared here instead.
        for (Disposable disposable : activeDisposables) {
            disposable.dispose();
        }
        activeDisposables.clear();
    }

    /**
     * onEmpty covers both a null result and any error.
     */
    public interface RequestHandler<Result> {

        void onResult(Result baseResult);

        void onEmpty();

    }

    /**
     * executePagedRequest calls only onPageLoaded and onEmptyPage, never the inherited onResult or
     * onEmpty.
     */
    public interface PagedRequestHandler<Result> extends RequestHandler<Result> {

        void onPageLoaded(Result baseResult);

        void onEmptyPage();

    }
}
