/*
 * Provides the AuthenticateReplyHandler used for login: getLoginPresenter resolves the BankID
 * detector, the ExternalUrlLauncher and the Logger from three providers and passes them with the
 * module to the static proxy, which calls AppModule.provideLoginPresenter and rejects null.
 */
package se.dravotra.baseapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.login.AuthenticateReplyHandler;
import se.dravotra.baseapplication.login.BankIDDetector;
import se.dravotra.tools.logging.Logger;

public final class LoginPresenterFactory implements Factory<AuthenticateReplyHandler>
{
    private final AppModule module;
    /**
     * Each provider is queried once per get, so a new detector, launcher and logger may be built
     * for every presenter unless those providers cache.
     */
    private final Provider<BankIDDetector> loginHelperProvider;
    private final Provider<ExternalUrlLauncher> analyticsProvider;
    private final Provider<Logger> loggerProvider;

    public LoginPresenterFactory(AppModule module, Provider<BankIDDetector> loginHelperProvider,
            Provider<ExternalUrlLauncher> analyticsProvider, Provider<Logger> loggerProvider) {
        this.module = module;
        this.loginHelperProvider = loginHelperProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
    }


    @Override
    public AuthenticateReplyHandler get() {
        return getLoginPresenter();
    }

    public AuthenticateReplyHandler getLoginPresenter() {
        // Arguments are resolved left to right, detector then launcher then logger; a provider
        // that throws stops the later ones from being asked.
        return proxyProvideLoginPresenter(module, loginHelperProvider.get(), analyticsProvider.get(), loggerProvider.get());
    }

    public static LoginPresenterFactory create(AppModule module, Provider<BankIDDetector> loginHelperProvider,
            Provider<ExternalUrlLauncher> analyticsProvider, Provider<Logger> loggerProvider) {
        return new LoginPresenterFactory(module, loginHelperProvider, analyticsProvider, loggerProvider);
    }

    public static AuthenticateReplyHandler proxyProvideLoginPresenter(AppModule instance, BankIDDetector loginHelper,
            ExternalUrlLauncher analytics, Logger logger) {
        AuthenticateReplyHandler object = instance.provideLoginPresenter(loginHelper, analytics, logger);

        // A null presenter from the module throws NullPointerException here rather than being
        // injected.
        return Preconditions.checkNotNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
