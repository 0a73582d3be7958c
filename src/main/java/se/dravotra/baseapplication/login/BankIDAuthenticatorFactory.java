/*
 * Builds a BankIDAuthenticator from ten injected providers, one for each constructor argument. The
 * constructor only stores the providers and fetches nothing. Each call to get or
 * createAuthenticator asks every provider for a value and passes the ten values to a new
 * BankIDAuthenticator, so two calls give two distinct authenticators. The static create method
 * builds the factory the same way as the constructor, with the same argument order.
 */
package se.dravotra.baseapplication.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.analytics.AnalyticsUserHelper;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.baseapplication.tracking.EventTracker;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.logging.Logger;

public final class BankIDAuthenticatorFactory implements Factory {
  /**
   * The ten provider fields are listed in the order that createAuthenticator reads them and passes
   * them to BankIDAuthenticator's constructor.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<PlayerApi> playerApiProvider;

  private final Provider<LoginState> loginStateProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  private final Provider<BankIDDetector> bankIdDetectorProvider;

  private final Provider<AuthenticateReplyHandler> authenticateReplyHandlerProvider;

  private final Provider<LoginUserSettingsManager> loginUserSettingsManagerProvider;

  private final Provider<AnalyticsUserHelper> analyticsUserHelperProvider;

  private final Provider<AnalyticsEventHelper> analyticsEventHelperProvider;

  public BankIDAuthenticatorFactory(Provider<Logger> loggerProvider, Provider<PlayerApi> playerApiProvider,
      Provider<LoginState> loginStateProvider, Provider<DeviceInfo> deviceInfoProvider,
      Provider<EventTracker> eventTrackerProvider, Provider<BankIDDetector> bankIdDetectorProvider,
      Provider<AuthenticateReplyHandler> authenticateReplyHandlerProvider,
      Provider<LoginUserSettingsManager> loginUserSettingsManagerProvider,
      Provider<AnalyticsUserHelper> analyticsUserHelperProvider,
      Provider<AnalyticsEventHelper> analyticsEventHelperProvider) {
    this.loggerProvider = loggerProvider;
    this.playerApiProvider = playerApiProvider;
    this.loginStateProvider = loginStateProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.bankIdDetectorProvider = bankIdDetectorProvider;
    this.authenticateReplyHandlerProvider = authenticateReplyHandlerProvider;
    this.loginUserSettingsManagerProvider = loginUserSettingsManagerProvider;
    this.analyticsUserHelperProvider = analyticsUserHelperProvider;
    this.analyticsEventHelperProvider = analyticsEventHelperProvider;
  }

  @Override
  public Object get() {
    // Returns Object because Factory is implemented here as a raw type; a caller that needs the
    // concrete type can call createAuthenticator directly.
    return createAuthenticator();
  }

  public BankIDAuthenticator createAuthenticator() {
    // Providers are read in the order listed, logger first, and this order has to match
    // BankIDAuthenticator's parameter order. No provider is queried before this point, so a
    // provider that fails throws here and not when the factory is built.
    return new BankIDAuthenticator(loggerProvider.get(), playerApiProvider.get(), loginStateProvider.get(),
        deviceInfoProvider.get(), eventTrackerProvider.get(), bankIdDetectorProvider.get(),
        authenticateReplyHandlerProvider.get(), loginUserSettingsManagerProvider.get(),
        analyticsUserHelperProvider.get(), analyticsEventHelperProvider.get());
  }

  public static BankIDAuthenticatorFactory create(Provider<Logger> loggerProvider,
      Provider<PlayerApi> playerApiProvider, Provider<LoginState> loginStateProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<EventTracker> eventTrackerProvider,
      Provider<BankIDDetector> bankIdDetectorProvider,
      Provider<AuthenticateReplyHandler> authenticateReplyHandlerProvider,
      Provider<LoginUserSettingsManager> loginUserSettingsManagerProvider,
      Provider<AnalyticsUserHelper> analyticsUserHelperProvider,
      Provider<AnalyticsEventHelper> analyticsEventHelperProvider) {
    // Passes its arguments through unchanged, in the order the constructor expects them.
    return new BankIDAuthenticatorFactory(loggerProvider, playerApiProvider, loginStateProvider,
        deviceInfoProvider, eventTrackerProvider, bankIdDetectorProvider, authenticateReplyHandlerProvider,
        loginUserSettingsManagerProvider, analyticsUserHelperProvider, analyticsEventHelperProvider);
  }
}
