/*
 * Dagger factory that yields a new StatusDialogManager on each get(), built around a Logger
 * fetched from its provider at that time.
 */
package se.dravotra.baseapplication.spelansvar;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

public final class StatusDialogManagerFactory implements Factory<StatusDialogManager> {
    private final Provider<Logger> loggerProvider;

    @Override
    public StatusDialogManager get() {
        return create();
    }

    public StatusDialogManagerFactory(Provider<Logger> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    public static StatusDialogManagerFactory create(Provider<Logger> loggerProvider) {
        return new StatusDialogManagerFactory(loggerProvider);
    }

    /**
     * The Logger provider is called once per manager created. The static create() above only
     * stores the provider.
     */
    public StatusDialogManager create() {
        return new StatusDialogManager(
                loggerProvider.get());
    }
}
