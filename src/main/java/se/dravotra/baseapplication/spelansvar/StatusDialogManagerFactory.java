package se.dravotra.baseapplication.spelansvar;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

/**
 * Each get() builds a new StatusDialogManager around the Logger the provider yields at that time.
 * No instance is retained here.
 */
public final class StatusDialogManagerFactory implements Factory<StatusDialogManager> {
    private final Provider<Logger> errorHandlerProvider;

    @Override
    public StatusDialogManager get() {
        return create();
    }

    public StatusDialogManagerFactory(Provider<Logger> errorHandlerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static StatusDialogManagerFactory create(Provider<Logger> errorHandlerProvider) {
        return new StatusDialogManagerFactory(errorHandlerProvider);
    }

    public StatusDialogManager create() {
        return new StatusDialogManager(
                errorHandlerProvider.get());
    }
}
