/*
 * Dagger factory that builds an AssetsHelper from three providers, for its context, Gson and
 * logger. Each get or newInstance call asks every provider for a value and constructs a new
 * helper, so nothing is cached here and any scoping has to come from the providers.
 */
package se.dravotra.tools;

import dagger.internal.Factory;

import android.content.Context;

import se.dravotra.tools.logging.Logger;

public final class AssetsHelperDaggerFactory implements Factory {
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    private final javax.inject.Provider<Logger> loggerProvider;

    public AssetsHelperDaggerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Logger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public AssetsHelper newInstance() {
        return new AssetsHelper(contextProvider.get(), gsonProvider.get(), loggerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, taking the same three providers.
     */
    public static AssetsHelperDaggerFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<com.google.gson.Gson> gsonProvider, javax.inject.Provider<Logger> loggerProvider) {
        return new AssetsHelperDaggerFactory(contextProvider, gsonProvider, loggerProvider);
    }
}
