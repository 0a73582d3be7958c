/*
 * Builds TimeLimitsManager instances for a Dagger-style object graph from five injected providers.
 * get() and newTimeLimitsManager() both pull one value from each provider at the moment of the
 * call and pass them straight to the constructor. Nothing is cached here, so each call yields a
 * new manager, and whether its collaborators are shared depends on how those providers are bound.
 * create() is a static entry equal to the constructor.
 */
package se.dravotra.baseapplication.spelansvar.timelimits;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.debounce.RetryHandler;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.logging.Logger;

public final class TimeLimitsManagerFactory implements Factory {

    private final Provider<Resources> resourcesProvider;
    private final Provider<LoginState> loginStateProvider;
    private final Provider<PlayerApi> playerApiProvider;
    private final Provider<RetryHandler> retryHandlerProvider;
    private final Provider<Logger> loggerProvider;

    @Override
    public Object get() {
        return newTimeLimitsManager();
    }

    public TimeLimitsManagerFactory(Provider<Resources> resourcesProvider, Provider<LoginState> loginStateProvider, Provider<PlayerApi> playerApiProvider, Provider<RetryHandler> retryHandlerProvider, Provider<Logger> loggerProvider) {
        this.resourcesProvider = resourcesProvider;
        this.loginStateProvider = loginStateProvider;
        this.playerApiProvider = playerApiProvider;
        this.retryHandlerProvider = retryHandlerProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Argument order must match the TimeLimitsManager constructor: resources, login state, player
     * API, retry handler, logger.
     */
    public TimeLimitsManager newTimeLimitsManager() {
        return new TimeLimitsManager(resourcesProvider.get(), loginStateProvider.get(), playerApiProvider.get(), retryHandlerProvider.get(), loggerProvider.get());
    }

    public static TimeLimitsManagerFactory create(Provider<Resources> resourcesProvider, Provider<LoginState> loginStateProvider, Provider<PlayerApi> playerApiProvider, Provider<RetryHandler> retryHandlerProvider, Provider<Logger> loggerProvider) {
        return new TimeLimitsManagerFactory(resourcesProvider, loginStateProvider, playerApiProvider, retryHandlerProvider, loggerProvider);
    }
}
