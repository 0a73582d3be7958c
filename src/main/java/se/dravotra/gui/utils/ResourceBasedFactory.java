/*
 * Dagger factory that builds a new CafeBarHelper on every get() or create() call. Each call asks
 * both providers for a Resources and a Logger and passes them to the helper's constructor, so this
 * class caches nothing between calls.
 */
package se.dravotra.gui.utils;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

public final class ResourceBasedFactory implements Factory<CafeBarHelper> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<Logger> loggerProvider;

    public ResourceBasedFactory(Provider<Resources> resourcesProvider, Provider<Logger> loggerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public CafeBarHelper get() {
        return create();
    }

    public CafeBarHelper create() {
        return new CafeBarHelper(resourcesProvider.get(), loggerProvider.get());
    }

    /**
     * Only wraps the providers; no helper is built until get() or create() runs on the returned
     * factory.
     */
    public static ResourceBasedFactory create(Provider<Resources> resourcesProvider, Provider<Logger> loggerProvider) {
        return new ResourceBasedFactory(resourcesProvider, loggerProvider);
    }
}
