/*
 * Dagger factory that creates an AnalyticsEventHelper on each get() from an Analytics source and a
 * PreferenceStore. The Analytics dependency is wrapped rather than resolved at once.
 */
package se.dravotra.baseapplication.analytics;

import se.dravotra.analytics.Analytics;
import se.dravotra.tools.preferences.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsEventHelperFactory implements Factory<AnalyticsEventHelper>
{
    private final Provider<Analytics> analyticsProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;

    public AnalyticsEventHelperFactory(Provider<Analytics> analyticsProvider,
            Provider<PreferenceStore> preferenceStoreProvider)
    {

        this.analyticsProvider = analyticsProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public AnalyticsEventHelper get()
    {
        // DoubleCheck.lazy defers analyticsProvider.get() until the helper first asks for
        // Analytics, then caches that single result. Building the helper therefore never forces
        // Analytics to be created. The PreferenceStore, by contrast, is fetched eagerly here.
        return new AnalyticsEventHelper(dagger.internal.DoubleCheck.lazy(analyticsProvider), preferenceStoreProvider.get());
    }

    public static AnalyticsEventHelperFactory newInstance(Provider<Analytics> analyticsProvider,
            Provider<PreferenceStore> preferenceStoreProvider)
    {

        return new AnalyticsEventHelperFactory(analyticsProvider, preferenceStoreProvider);
    }
}
