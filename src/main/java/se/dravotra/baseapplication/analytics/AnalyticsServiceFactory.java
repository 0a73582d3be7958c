/*
 * Dagger factory that builds an ExternalUrlLauncher, not an analytics service, from six providers:
 * a Context, two strings, a NetworkFormatter, the AnalyticsEventHelper and a Logger. Every get()
 * call resolves all six and constructs a new launcher.
 */
package se.dravotra.baseapplication.analytics;

import android.content.Context;

import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.network.NetworkFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AnalyticsServiceFactory implements Factory<ExternalUrlLauncher>
{
    private final Provider<Context> contextProvider;
    /**
     * appName and version share the type Provider<String>, so the compiler cannot catch them being
     * swapped. The constructor, newInstance and get() rely on positional order alone.
     */
    private final Provider<String> appNameProvider;
    private final Provider<String> versionProvider;
    private final Provider<NetworkFormatter> formatterProvider;
    private final Provider<AnalyticsEventHelper> eventHelperProvider;
    private final Provider<Logger> loggerProvider;

    public AnalyticsServiceFactory(Provider<Context> contextProvider,
            Provider<String> appNameProvider, Provider<String> versionProvider,
            Provider<NetworkFormatter> formatterProvider,
            Provider<AnalyticsEventHelper> eventHelperProvider, Provider<Logger> loggerProvider)
    {

        this.contextProvider = contextProvider;
        this.appNameProvider = appNameProvider;
        this.versionProvider = versionProvider;
        this.formatterProvider = formatterProvider;
        this.eventHelperProvider = eventHelperProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public ExternalUrlLauncher get()
    {
        // Arguments follow the field order, with appName before version. Reordering either list
        // silently exchanges the two strings rather than failing to compile.
        return new ExternalUrlLauncher(contextProvider.get(), appNameProvider.get(),
                versionProvider.get(), formatterProvider.get(), eventHelperProvider.get(),
                loggerProvider.get());
    }

    public static AnalyticsServiceFactory newInstance(Provider<Context> contextProvider,
            Provider<String> appNameProvider, Provider<String> versionProvider,
            Provider<NetworkFormatter> formatterProvider,
            Provider<AnalyticsEventHelper> eventHelperProvider, Provider<Logger> loggerProvider)
    {

        return new AnalyticsServiceFactory(contextProvider, appNameProvider, versionProvider,
                formatterProvider, eventHelperProvider, loggerProvider);
    }
}
