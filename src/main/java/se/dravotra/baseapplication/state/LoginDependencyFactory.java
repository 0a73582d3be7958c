/*
 * Wires login state, the login user settings manager, a logger and a clock into a SessionKeepAlive
 * for a Dagger-style graph. get() delegates to newLoginDependency(), which resolves each provider
 * at the moment of the call, and create() is a static equivalent of the constructor.
 */
package se.dravotra.baseapplication.state;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.logging.Logger;

/**
 * Each get() produces a new SessionKeepAlive, and nothing is cached.
 */
public final class LoginDependencyFactory implements Factory {

    private final Provider<LoginState> loginStateProvider;
    private final Provider<LoginUserSettingsManager> userSettingsManagerProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<Clock> clockProvider;

    @Override
    public Object get() {
        return newLoginDependency();
    }

    public LoginDependencyFactory(Provider<LoginState> loginStateProvider, Provider<LoginUserSettingsManager> userSettingsManagerProvider, Provider<Logger> loggerProvider, Provider<Clock> clockProvider) {
        this.loginStateProvider = loginStateProvider;
        this.userSettingsManagerProvider = userSettingsManagerProvider;
        this.loggerProvider = loggerProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * The result type is SessionKeepAlive; arguments go in the order login state, settings
     * manager, logger, clock, which must match its constructor.
     */
    public SessionKeepAlive newLoginDependency() {
        return new SessionKeepAlive(loginStateProvider.get(), userSettingsManagerProvider.get(), loggerProvider.get(), clockProvider.get());
    }

    public static LoginDependencyFactory create(Provider<LoginState> loginStateProvider, Provider<LoginUserSettingsManager> userSettingsManagerProvider, Provider<Logger> loggerProvider, Provider<Clock> clockProvider) {
        return new LoginDependencyFactory(loginStateProvider, userSettingsManagerProvider, loggerProvider, clockProvider);
    }
}
