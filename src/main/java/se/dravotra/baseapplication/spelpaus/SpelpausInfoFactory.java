/*
 * Builds SpelpausUtil objects for a Dagger-style graph from resources, a date formatter, an
 * external URL launcher and a StyledText builder supply. get() delegates to newSpelpausInfo(),
 * which creates a new SpelpausUtil on each call, and create() is a static equivalent of the
 * constructor.
 */
package se.dravotra.baseapplication.spelpaus;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.gui.text.StyledText;
import se.dravotra.tools.formatters.DateFormatter;

public final class SpelpausInfoFactory implements Factory {

    private final Provider<Resources> resourcesProvider;
    private final Provider<DateFormatter> formattersProvider;
    private final Provider<ExternalUrlLauncher> analyticsProvider;
    private final Provider<StyledText.Builder> guiHelperProvider;

    @Override
    public Object get() {
        return newSpelpausInfo();
    }

    public SpelpausInfoFactory(Provider<Resources> resourcesProvider, Provider<DateFormatter> formattersProvider, Provider<ExternalUrlLauncher> analyticsProvider, Provider<StyledText.Builder> guiHelperProvider) {
        this.resourcesProvider = resourcesProvider;
        this.formattersProvider = formattersProvider;
        this.analyticsProvider = analyticsProvider;
        this.guiHelperProvider = guiHelperProvider;
    }

    public SpelpausUtil newSpelpausInfo() {
        // Three providers are resolved here, but the StyledText.Builder provider is handed over
        // unresolved, so SpelpausUtil decides when and how often to obtain a builder rather than
        // getting one fixed instance.
        return new SpelpausUtil(resourcesProvider.get(), formattersProvider.get(), analyticsProvider.get(), guiHelperProvider);
    }

    public static SpelpausInfoFactory create(Provider<Resources> resourcesProvider, Provider<DateFormatter> formattersProvider, Provider<ExternalUrlLauncher> analyticsProvider, Provider<StyledText.Builder> guiHelperProvider) {
        return new SpelpausInfoFactory(resourcesProvider, formattersProvider, analyticsProvider, guiHelperProvider);
    }
}
