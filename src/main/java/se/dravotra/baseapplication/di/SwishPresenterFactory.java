/*
 * Provides the SwishResultListener: getSwishPresenter resolves the payment state, the
 * ExternalUrlLauncher and the Logger from three providers and hands them with the module to the
 * static proxy, which builds a SwishIntentLauncher through AppModule.provideSwishPresenter and
 * rejects null.
 */
package se.dravotra.baseapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.depositmoney.swish.SwishPaymentState;
import se.dravotra.baseapplication.depositmoney.swish.SwishResultListener;
import se.dravotra.tools.logging.Logger;

public final class SwishPresenterFactory implements Factory<SwishResultListener>
{
    private final AppModule module;
    /**
     * Each of these providers is asked once per get, so a new presenter may receive fresh
     * dependencies every time unless the providers cache them.
     */
    private final Provider<SwishPaymentState> swishClientProvider;
    private final Provider<ExternalUrlLauncher> analyticsProvider;
    private final Provider<Logger> loggerProvider;

    public SwishPresenterFactory(AppModule module, Provider<SwishPaymentState> swishClientProvider,
            Provider<ExternalUrlLauncher> analyticsProvider, Provider<Logger> loggerProvider) {
        this.module = module;
        this.swishClientProvider = swishClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
    }


    @Override
    public SwishResultListener get() {
        return getSwishPresenter();
    }

    public SwishResultListener getSwishPresenter() {
        // Providers are called left to right as Java evaluates arguments, payment state then
        // launcher then logger; an exception in one leaves the later ones untouched.
        return proxyProvideSwishPresenter(module, swishClientProvider.get(), analyticsProvider.get(), loggerProvider.get());
    }

    public static SwishPresenterFactory create(AppModule module, Provider<SwishPaymentState> swishClientProvider,
            Provider<ExternalUrlLauncher> analyticsProvider, Provider<Logger> loggerProvider) {
        return new SwishPresenterFactory(module, swishClientProvider, analyticsProvider, loggerProvider);
    }

    public static SwishResultListener proxyProvideSwishPresenter(AppModule instance, SwishPaymentState swishPaymentState,
            ExternalUrlLauncher analytics, Logger logger) {
        SwishResultListener object = instance.provideSwishPresenter(swishPaymentState, analytics, logger);

        // A null presenter throws NullPointerException here instead of being injected.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
