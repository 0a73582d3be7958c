/*
 * Builds AZListPresenterImpl objects for Dagger from eight providers, one per constructor
 * argument. get and createPresenter ask every provider for a value on each call, and they build a
 * new presenter every time. newPresenter builds one straight from given values, with no providers
 * involved.
 */
package se.dravotra.oddset.oddset.azlist;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheManager;
import se.dravotra.modelutils.OddsetLeagueSorter;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;

/**
 * A factory that returns new instances of {@link AZListPresenterImpl}
 * built from the provided dependencies.
 */
@SuppressWarnings("")
public final class AZListPresenterFactory implements Factory<AZListPresenterImpl> {
    /**
     * Providers are stored rather than values, so every presenter request asks them again. Whether
     * that yields new objects depends on the providers themselves.
     */
    private Provider<Context> context;
    private Provider<CacheManager> cache;
    private Provider<RequestManager> requestManager;
    private Provider<DateFormatter> formatter;
    private Provider<OddsetAnalyticsTracker> oddsetTracker;
    private Provider<DrawsApi> api;
    private Provider<Logger> logger;
    private Provider<OddsetLeagueSorter> leagueSorter;

    /**
     * Only stores the providers and calls none of them. Anything a provider does, including
     * failing, happens when a presenter is requested, not here.
     */
    public AZListPresenterFactory(Provider<Context> context, Provider<CacheManager> cache,
            Provider<RequestManager> requestManager, Provider<DateFormatter> formatter,
            Provider<OddsetAnalyticsTracker> oddsetTracker, Provider<DrawsApi> api,
            Provider<Logger> logger, Provider<OddsetLeagueSorter> leagueSorter) {
        this.context = context;
        this.cache = cache;
        this.requestManager = requestManager;
        this.formatter = formatter;
        this.oddsetTracker = oddsetTracker;
        this.api = api;
        this.logger = logger;
        this.leagueSorter = leagueSorter;
    }

    /**
     * Dagger's entry point; it delegates to createPresenter, so each call returns a separate
     * presenter.
     */
    @Override public AZListPresenterImpl get() {
        return createPresenter();
    }

    @SuppressWarnings("unchecked")
    public AZListPresenterImpl createPresenter() {
        // Only this order decides the wiring: context, cache, request manager, formatter,
        // tracker, api, logger, sorter.
        return new AZListPresenterImpl(
                context.get(),
                cache.get(),
                requestManager.get(),
                formatter.get(),
                oddsetTracker.get(),
                api.get(),
                logger.get(),
                leagueSorter.get());
    }

    /**
     * Creates a new instance of {@link AZListPresenterImpl} from the given dependencies.
     */
    public static AZListPresenterImpl newPresenter(
            Context context,
            CacheManager cache,
            RequestManager requestManager,
            DateFormatter formatter,
            OddsetAnalyticsTracker oddsetTracker,
            DrawsApi api,
            Logger logger,
            OddsetLeagueSorter leagueSorter) {
        // Passes the given values straight through in the constructor's order. No provider is
        // consulted, so the caller supplies every dependency, and null checks are left to the
        // constructor.
        return new AZListPresenterImpl(
                context,
                cache,
                requestManager,
                formatter,
                oddsetTracker,
                api,
                logger,
                leagueSorter);
    }
}
