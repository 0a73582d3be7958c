package se.dravotra.baseapplication.state;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.login.LoginManager;
import se.dravotra.swagger.SessionApi;
import se.dravotra.tools.formatters.Clock;
import se.dravotra.tools.logging.Logger;

/**
 * Each get() produces a new SessionExpiryChecker and caches nothing. The field named
 * formattersProvider supplies the Clock.
 */
public final class LoginStateHelperFactory implements Factory {

    private final Provider<LoginState> loginStateProvider;
    private final Provider<SessionApi> swaggerProvider;
    private final Provider<Logger> toolsProvider;
    private final Provider<LoginManager> loginManagerProvider;
    private final Provider<Clock> formattersProvider;

    @Override
    public Object get() {
        return newHelper();
    }

    public LoginStateHelperFactory(Provider<LoginState> loginStateProvider, Provider<SessionApi> swaggerProvider, Provider<Logger> toolsProvider, Provider<LoginManager> loginManagerProvider, Provider<Clock> formattersProvider) {
        this.loginStateProvider = loginStateProvider;
        this.swaggerProvider = swaggerProvider;
        this.toolsProvider = toolsProvider;
        this.loginManagerProvider = loginManagerProvider;
        this.formattersProvider = formattersProvider;
    }

    /**
     * All five dependencies, including LoginManager, are obtained immediately. Building the
     * checker therefore requires every one of them to be constructible at that moment.
     */
    public SessionExpiryChecker newHelper() {
        return new SessionExpiryChecker(loginStateProvider.get(), swaggerProvider.get(), toolsProvider.get(), loginManagerProvider.get(), formattersProvider.get());
    }

    public static LoginStateHelperFactory create(Provider<LoginState> loginStateProvider, Provider<SessionApi> swaggerProvider, Provider<Logger> toolsProvider, Provider<LoginManager> loginManagerProvider, Provider<Clock> formattersProvider) {
        return new LoginStateHelperFactory(loginStateProvider, swaggerProvider, toolsProvider, loginManagerProvider, formattersProvider);
    }
}
