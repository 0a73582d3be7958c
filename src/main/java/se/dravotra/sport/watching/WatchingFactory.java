/*
 * Builds WatchManager instances for Dagger from nine injected providers. The constructor only
 * stores the providers. Each get() goes through create(), which resolves every provider at that
 * moment and passes the results to the WatchManager constructor in a fixed order. The static
 * create() builds the factory itself, forwarding its arguments unchanged.
 */
package se.dravotra.sport.watching;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.alarm.AlarmScheduler;
import se.dravotra.baseapplication.alarm.WatchNotificationFactory;
import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

public final class WatchingFactory implements Factory<WatchManager> {
    /**
     * Providers are stored rather than their values, so each lookup is put off until a
     * WatchManager is built and repeated on every build.
     */
    private final Provider<PreferenceStore> preferenceStoreProvider;

    private final Provider<SocketCore> socketCoreProvider;

    private final Provider<DrawSubscriberBuilder> drawSubscriberBuilderProvider;

    private final Provider<Clock> clockProvider;

    private final Provider<AlarmScheduler> alarmSchedulerProvider;

    private final Provider<WatchNotificationFactory> watchNotificationFactoryProvider;

    private final Provider<AnalyticsEventHelper> analyticsEventHelperProvider;

    private final Provider<Counter> counterProvider;

    private final Provider<Logger> loggerProvider;

    /**
     * Delegates to create() so Dagger's get() and direct callers of create() share one
     * construction path.
     */
    @Override
    public WatchManager get() {
        return create();
    }

    public WatchingFactory(
        Provider<PreferenceStore> preferenceStoreProvider, Provider<SocketCore> socketCoreProvider,
        Provider<DrawSubscriberBuilder> drawSubscriberBuilderProvider,
        Provider<Clock> clockProvider, Provider<AlarmScheduler> alarmSchedulerProvider,
        Provider<WatchNotificationFactory> watchNotificationFactoryProvider,
        Provider<AnalyticsEventHelper> analyticsEventHelperProvider,
        Provider<Counter> counterProvider, Provider<Logger> loggerProvider) {
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.socketCoreProvider = socketCoreProvider;
        this.drawSubscriberBuilderProvider = drawSubscriberBuilderProvider;
        this.clockProvider = clockProvider;
        this.alarmSchedulerProvider = alarmSchedulerProvider;
        this.watchNotificationFactoryProvider = watchNotificationFactoryProvider;
        this.analyticsEventHelperProvider = analyticsEventHelperProvider;
        this.counterProvider = counterProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Every call builds a new WatchManager; whether its dependencies are shared between calls
     * depends on each provider's scope. The arguments are positional and must follow the
     * WatchManager constructor's parameter order.
     */
    public WatchManager create() {
        return new WatchManager(
            this.preferenceStoreProvider.get(), this.socketCoreProvider.get(),
            this.drawSubscriberBuilderProvider.get(), this.clockProvider.get(),
            this.alarmSchedulerProvider.get(), this.watchNotificationFactoryProvider.get(),
            this.analyticsEventHelperProvider.get(), this.counterProvider.get(),
            this.loggerProvider.get());
    }

    /**
     * Takes the same parameters as the constructor so that generated component code can build the
     * factory through a static call. It stores the providers as given and resolves none of them
     * until create() runs.
     */
    public static WatchingFactory create(
        Provider<PreferenceStore> preferenceStoreProvider, Provider<SocketCore> socketCoreProvider,
        Provider<DrawSubscriberBuilder> drawSubscriberBuilderProvider,
        Provider<Clock> clockProvider, Provider<AlarmScheduler> alarmSchedulerProvider,
        Provider<WatchNotificationFactory> watchNotificationFactoryProvider,
        Provider<AnalyticsEventHelper> analyticsEventHelperProvider,
        Provider<Counter> counterProvider, Provider<Logger> loggerProvider) {
        return new WatchingFactory(preferenceStoreProvider, socketCoreProvider,
            drawSubscriberBuilderProvider, clockProvider, alarmSchedulerProvider,
            watchNotificationFactoryProvider, analyticsEventHelperProvider, counterProvider,
            loggerProvider);
    }
}
