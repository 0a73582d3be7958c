/*
 * Dagger factory that builds an OddsetConfigRepository from a Gson instance, a PreferenceStore, a
 * BasicFilterApi, an AssetsHelper and a Logger. get() resolves all five providers at call time and
 * returns a fresh repository each time. Any sharing of one repository must therefore come from how
 * this factory is used, not from this class.
 */
package se.dravotra.baseapplication.appconfig;

import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppConfigFactory implements Factory<OddsetConfigRepository>
{
    private final Provider<com.google.gson.Gson> gsonProvider;
    private final Provider<PreferenceStore> preferenceStoreProvider;
    /**
     * The field is named for content but is typed as a BasicFilterApi provider. It is passed as
     * the third constructor argument.
     */
    private final Provider<BasicFilterApi> contentApiProvider;
    private final Provider<AssetsHelper> assetsHelperProvider;
    private final Provider<Logger> loggerProvider;

    public AppConfigFactory(Provider<com.google.gson.Gson> gsonProvider,
            Provider<PreferenceStore> preferenceStoreProvider, Provider<BasicFilterApi> contentApiProvider,
            Provider<AssetsHelper> assetsHelperProvider, Provider<Logger> loggerProvider)
    {

        this.gsonProvider = gsonProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.contentApiProvider = contentApiProvider;
        this.assetsHelperProvider = assetsHelperProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public OddsetConfigRepository get()
    {
        // Arguments are passed in the field order. Each has a distinct type, so a reordering would
        // fail to compile rather than misassign.
        return new OddsetConfigRepository(gsonProvider.get(), preferenceStoreProvider.get(),
                contentApiProvider.get(), assetsHelperProvider.get(), loggerProvider.get());
    }

    public static AppConfigFactory newInstance(Provider<com.google.gson.Gson> gsonProvider,
            Provider<PreferenceStore> preferenceStoreProvider, Provider<BasicFilterApi> contentApiProvider,
            Provider<AssetsHelper> assetsHelperProvider, Provider<Logger> loggerProvider)
    {

        return new AppConfigFactory(gsonProvider, preferenceStoreProvider, contentApiProvider, assetsHelperProvider,
                loggerProvider);
    }
}
