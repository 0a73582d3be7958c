/*
 * Builds an OgeVersionTracker whenever get or create is called. The Analytics provider is wrapped
 * by DoubleCheck.lazy, so Analytics is fetched on first use and then reused by that tracker. Each
 * call to create makes a new tracker with its own lazy wrapper.
 */
package se.dravotra.oge.analytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.analytics.Analytics;

public final class CommandProvider implements Factory<OgeVersionTracker> {
    private final Provider<Analytics> analyticsProvider;

    public CommandProvider(Provider<Analytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public OgeVersionTracker get() {
        return create();
    }

    public OgeVersionTracker create() {
        return new OgeVersionTracker(DoubleCheck.lazy(analyticsProvider));
    }

    public static CommandProvider of(Provider<Analytics> analyticsProvider) {
        return new CommandProvider(analyticsProvider);
    }
}
