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
    private Provider<Context> context;
    private Provider<CacheManager> appComponent;
    private Provider<RequestManager> requestQueue;
    private Provider<DateFormatter> formatter;
    private Provider<OddsetAnalyticsTracker> oddsetSource;
    private Provider<DrawsApi> api;
    private Provider<Logger> scheduler;
    private Provider<OddsetLeagueSorter> sportsFilter;

    public AZListPresenterFactory(Provider<Context> context, Provider<CacheManager> appComponent,
            Provider<RequestManager> requestQueue, Provider<DateFormatter> formatter,
            Provider<OddsetAnalyticsTracker> oddsetSource, Provider<DrawsApi> api,
            Provider<Logger> scheduler, Provider<OddsetLeagueSorter> sportsFilter) {
        this.context = context;
        this.appComponent = appComponent;
        this.requestQueue = requestQueue;
        this.formatter = formatter;
        this.oddsetSource = oddsetSource;
        this.api = api;
        this.scheduler = scheduler;
        this.sportsFilter = sportsFilter;
    }

    /**
     * Every get() builds a new presenter; nothing is cached.
     */
    @Override public AZListPresenterImpl get() {
        return createPresenter();
    }

    @SuppressWarnings("unchecked")
    public AZListPresenterImpl createPresenter() {
        // The provider names do not match the parameters they fill. Only this order decides the
        // wiring: context, cache, request manager, formatter, tracker, api, logger, sorter.
        return new AZListPresenterImpl(
                context.get(),
                appComponent.get(),
                requestQueue.get(),
                formatter.get(),
                oddsetSource.get(),
                api.get(),
                scheduler.get(),
                sportsFilter.get());
    }

    /**
     * Creates a new instance of {@link AZListPresenterImpl} from the given dependencies.
     */
    public static AZListPresenterImpl newPresenter(
            Context context,
            CacheManager appComponent,
            RequestManager requestQueue,
            DateFormatter formatter,
            OddsetAnalyticsTracker oddsetSource,
            DrawsApi api,
            Logger scheduler,
            OddsetLeagueSorter sportsFilter) {
        // Same argument order as createPresenter, for callers that already hold the dependencies.
        return new AZListPresenterImpl(
                context,
                appComponent,
                requestQueue,
                formatter,
                oddsetSource,
                api,
                scheduler,
                sportsFilter);
    }
}
