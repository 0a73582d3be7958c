/*
 * Builds RequestManager instances from providers of the response cache, the retry handler and the
 * logger. Each get call creates a new RequestManager with its own list of active subscriptions.
 * Because of this, calling cancelAll on one manager does not reach requests started through
 * another.
 */
package se.dravotra.baseapplication.request;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.cache.CacheManager;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.tools.logging.Logger;

public final class RequestManagerFactory implements Factory<RequestManager> {
  private final Provider<CacheManager> responseCache;

  private final Provider<RetryHandler> requestScheduler;

  private final Provider<Logger> logger;

  public RequestManagerFactory(Provider<CacheManager> responseCache,
      Provider<RetryHandler> requestScheduler, Provider<Logger> logger) {
    this.responseCache = responseCache;
    this.requestScheduler = requestScheduler;
    this.logger = logger;
  }

  @Override
  public RequestManager get() {
    return createRequestManager();
  }

  public RequestManager createRequestManager() {
    // The three providers are read at call time, in constructor order.
    return new RequestManager(responseCache.get(), requestScheduler.get(), logger.get());
  }

  public static RequestManagerFactory newFactory(Provider<CacheManager> responseCache,
      Provider<RetryHandler> requestScheduler, Provider<Logger> logger) {
    return new RequestManagerFactory(responseCache, requestScheduler, logger);
  }
}
