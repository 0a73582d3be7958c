package se.dravotra.tools;

import a.a.e;

import android.content.Context;

import se.dravotra.tools.logging.Logger;

/**
 * Each get() builds a new AssetsHelper and asks all three providers for fresh values. Nothing is
 * cached here.
 */
public final class AssetsHelperDaggerFactory implements e {
    private final javax.a.a_2<Context> contextProvider;

    private final javax.a.a_2<com.google.gson.e> gsonProvider;

    private final javax.a.a_2<Logger> loggerProvider;

    public AssetsHelperDaggerFactory(javax.a.a_2<Context> contextProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Logger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        return newInstance();
    }

    /**
     * Providers are queried in constructor-argument order: context, gson, logger.
     */
    public AssetsHelper newInstance() {
        return new AssetsHelper(contextProvider.get(), gsonProvider.get(), loggerProvider.get());
    }

    public static AssetsHelperDaggerFactory create(javax.a.a_2<Context> contextProvider, javax.a.a_2<com.google.gson.e> gsonProvider, javax.a.a_2<Logger> loggerProvider) {
        return new AssetsHelperDaggerFactory(contextProvider, gsonProvider, loggerProvider);
    }
}
