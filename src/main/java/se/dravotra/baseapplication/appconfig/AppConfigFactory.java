package se.dravotra.baseapplication.appconfig;

import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds OddsetConfigRepository from the five providers below. A new repository is constructed on
 * every get().
 */
public final class AppConfigFactory implements Factory<OddsetConfigRepository>
{
    /**
     * The type is named in full because it is not imported.
     */
    private final Provider<com.google.gson.Gson> gsonProvider;
    private final Provider<PreferenceStore> loggerProvider;
    private final Provider<BasicFilterApi> swaggerProvider;
    private final Provider<AssetsHelper> settingsProvider;
    private final Provider<Logger> dataProvider;

    public AppConfigFactory(Provider<com.google.gson.Gson> gsonProvider,
            Provider<PreferenceStore> loggerProvider, Provider<BasicFilterApi> swaggerProvider,
            Provider<AssetsHelper> settingsProvider, Provider<Logger> dataProvider)
    {

        this.gsonProvider = gsonProvider;
        this.loggerProvider = loggerProvider;
        this.swaggerProvider = swaggerProvider;
        this.settingsProvider = settingsProvider;
        this.dataProvider = dataProvider;
    }

    @Override
    public OddsetConfigRepository get()
    {
        // Java evaluates the arguments left to right, so each provider is resolved once per call,
        // in constructor order.
        return new OddsetConfigRepository(gsonProvider.get(), loggerProvider.get(),
                swaggerProvider.get(), settingsProvider.get(), dataProvider.get());
    }

    public static AppConfigFactory newInstance(Provider<com.google.gson.Gson> gsonProvider,
            Provider<PreferenceStore> loggerProvider, Provider<BasicFilterApi> swaggerProvider,
            Provider<AssetsHelper> settingsProvider, Provider<Logger> dataProvider)
    {

        return new AppConfigFactory(gsonProvider, loggerProvider, swaggerProvider, settingsProvider,
                dataProvider);
    }
}
