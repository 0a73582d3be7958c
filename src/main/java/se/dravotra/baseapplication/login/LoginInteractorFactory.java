/*
 * Builds a LoginUserSettingsManager from providers of the player API, login state, logger and KYC.
 * Although the method is called createLoginInteractor, it returns a LoginUserSettingsManager. Each
 * call to it or to get reads all four providers and makes a new instance.
 */
package se.dravotra.baseapplication.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.kyc.KYC;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.logging.Logger;

public final class LoginInteractorFactory implements Factory {
  private final Provider<PlayerApi> playerApiProvider;

  private final Provider<LoginState> loginStateProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<KYC> kycProvider;

  public LoginInteractorFactory(Provider<PlayerApi> playerApiProvider, Provider<LoginState> loginStateProvider,
      Provider<Logger> loggerProvider, Provider<KYC> kycProvider) {
    this.playerApiProvider = playerApiProvider;
    this.loginStateProvider = loginStateProvider;
    this.loggerProvider = loggerProvider;
    this.kycProvider = kycProvider;
  }

  @Override
  public Object get() {
    // Returns Object because Factory is raw here; use createLoginInteractor when the typed result
    // is needed.
    return createLoginInteractor();
  }

  public LoginUserSettingsManager createLoginInteractor() {
    // Provider values are passed in the order player API, login state, logger, KYC, which must
    // match the constructor's parameters.
    return new LoginUserSettingsManager(playerApiProvider.get(), loginStateProvider.get(), loggerProvider.get(),
        kycProvider.get());
  }

  public static LoginInteractorFactory create(Provider<PlayerApi> playerApiProvider,
      Provider<LoginState> loginStateProvider, Provider<Logger> loggerProvider, Provider<KYC> kycProvider) {
    return new LoginInteractorFactory(playerApiProvider, loginStateProvider, loggerProvider, kycProvider);
  }
}
