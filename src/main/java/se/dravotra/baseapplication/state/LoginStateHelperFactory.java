/*
 * Combines login state, the session API, a logger, the login manager and a clock into a
 * SessionExpiryChecker for a Dagger-style graph. get() forwards to newHelper(), which resolves all
 * five providers at the moment of the call, and create() is a static equivalent of the
 * constructor. The LoginState provider is also consumed by other factories in this package, so the
 * binding decides whether the checker and those objects share one state.
 */
package se.dravotra.baseapplication.state;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.swagger.SessionApi;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.logging.Logger;

/**
 * Each get() produces a new SessionExpiryChecker and caches nothing.
 */
public final class LoginStateHelperFactory implements Factory {

    private final Provider<LoginState> loginStateProvider;
    private final Provider<SessionApi> sessionApiProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<LoginManager> loginManagerProvider;
    private final Provider<Clock> clockProvider;

    @Override
    public Object get() {
        return newHelper();
    }

    public LoginStateHelperFactory(Provider<LoginState> loginStateProvider, Provider<SessionApi> sessionApiProvider, Provider<Logger> loggerProvider, Provider<LoginManager> loginManagerProvider, Provider<Clock> clockProvider) {
        this.loginStateProvider = loginStateProvider;
        this.sessionApiProvider = sessionApiProvider;
        this.loggerProvider = loggerProvider;
        this.loginManagerProvider = loginManagerProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Argument order must match the SessionExpiryChecker constructor: login state, session API,
     * logger, login manager, clock.
     */
    public SessionExpiryChecker newHelper() {
        return new SessionExpiryChecker(loginStateProvider.get(), sessionApiProvider.get(), loggerProvider.get(), loginManagerProvider.get(), clockProvider.get());
    }

    public static LoginStateHelperFactory create(Provider<LoginState> loginStateProvider, Provider<SessionApi> sessionApiProvider, Provider<Logger> loggerProvider, Provider<LoginManager> loginManagerProvider, Provider<Clock> clockProvider) {
        return new LoginStateHelperFactory(loginStateProvider, sessionApiProvider, loggerProvider, loginManagerProvider, clockProvider);
    }
}
