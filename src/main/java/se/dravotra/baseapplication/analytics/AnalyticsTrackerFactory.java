/*
 * Dagger factory that supplies a new AnalyticsUserHelper on each get(), built from DeviceInfo and
 * Analytics.
 */
package se.dravotra.baseapplication.analytics;

import se.dravotra.analytics.Analytics;
import se.dravotra.tools.DeviceInfo;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsUserHelper>
{
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<Analytics> analyticsProvider;

    public AnalyticsTrackerFactory(Provider<DeviceInfo> deviceInfoProvider,
            Provider<Analytics> analyticsProvider)
    {

        this.deviceInfoProvider = deviceInfoProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public AnalyticsUserHelper get()
    {
        // DeviceInfo is resolved immediately. Analytics is wrapped with DoubleCheck.lazy, so it is
        // fetched only when the helper first uses it, and that helper then reuses the same result.
        return new AnalyticsUserHelper(deviceInfoProvider.get(), dagger.internal.DoubleCheck.lazy(analyticsProvider));
    }

    public static AnalyticsTrackerFactory newInstance(Provider<DeviceInfo> deviceInfoProvider,
            Provider<Analytics> analyticsProvider)
    {

        return new AnalyticsTrackerFactory(deviceInfoProvider, analyticsProvider);
    }
}
