/*
 * Builds OgeUpdater instances for Dagger from four injected providers. The static create wraps the
 * providers in a factory. Each later get or create call asks every provider for a value at that
 * moment and passes the values by position as context, API client, assets helper and logger, so
 * this order must match the OgeUpdater constructor.
 */
package se.dravotra.oge.factory;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.logging.Logger;

/**
 * Dagger factory for {@link OgeUpdater}.
 */
public final class CacheFactory implements Factory<OgeUpdater> {
    /**
     * Providers are held instead of their values so that nothing is resolved until an OgeUpdater
     * is requested.
     */
    private final Provider<Context> contextProvider;
    private final Provider<NassauApi> apiProvider;
    private final Provider<AssetsHelper> helperProvider;
    private final Provider<Logger> loggerProvider;

    public CacheFactory(Provider<Context> contextProvider, Provider<NassauApi> apiProvider, Provider<AssetsHelper> helperProvider, Provider<Logger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.helperProvider = helperProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public OgeUpdater get() {
        return create();
    }

    public OgeUpdater create() {
        return new OgeUpdater(contextProvider.get(), apiProvider.get(), helperProvider.get(), loggerProvider.get());
    }

    public static CacheFactory create(Provider<Context> contextProvider, Provider<NassauApi> apiProvider, Provider<AssetsHelper> helperProvider, Provider<Logger> loggerProvider) {
        return new CacheFactory(contextProvider, apiProvider, helperProvider, loggerProvider);
    }
}
