package se.dravotra.baseapplication.analytics;

import se.dravotra.analytics.Analytics;
import se.dravotra.tools.preferences.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsEventHelperFactory implements Factory<AnalyticsEventHelper>
{
    private final Provider<Analytics> analyticsProvider;
    /**
     * Despite its name, this supplies the PreferenceStore.
     */
    private final Provider<PreferenceStore> loggerProvider;

    public AnalyticsEventHelperFactory(Provider<Analytics> analyticsProvider,
            Provider<PreferenceStore> loggerProvider)
    {

        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public AnalyticsEventHelper get()
    {
        // The Analytics provider is passed to a.a.d.b instead of being resolved with get(). The
        // PreferenceStore is fetched right away on each call.
        return new AnalyticsEventHelper(dagger.internal.DoubleCheck.lazy(analyticsProvider), loggerProvider.get());
    }

    public static AnalyticsEventHelperFactory newInstance(Provider<Analytics> analyticsProvider,
            Provider<PreferenceStore> loggerProvider)
    {

        return new AnalyticsEventHelperFactory(analyticsProvider, loggerProvider);
    }
}
