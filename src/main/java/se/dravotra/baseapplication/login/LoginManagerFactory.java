/*
 * Builds a LoginManager from eight providers, passing one value from each to its constructor. The
 * constructor only stores the providers. get and createLoginManager each read all eight and create
 * a new LoginManager, so every call gives a separate instance that holds whatever each provider
 * returns at that moment. The static create method takes the same arguments, in the same order, as
 * the constructor.
 */
package se.dravotra.baseapplication.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.analytics.AnalyticsUserHelper;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.logging.Logger;

public final class LoginManagerFactory implements Factory {
  private final Provider<PlayerApi> playerApiProvider;

  private final Provider<LoginState> loginStateProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<LoginUserSettingsManager> loginUserSettingsManagerProvider;

  private final Provider<AnalyticsUserHelper> analyticsUserHelperProvider;

  private final Provider<AnalyticsEventHelper> analyticsEventHelperProvider;

  /**
   * The logger provider comes last here, matching LoginManager's constructor, whereas
   * BankIDAuthenticatorFactory takes it first.
   */
  private final Provider<Logger> loggerProvider;

  public LoginManagerFactory(Provider<PlayerApi> playerApiProvider, Provider<LoginState> loginStateProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<RequestManager> requestManagerProvider,
      Provider<LoginUserSettingsManager> loginUserSettingsManagerProvider,
      Provider<AnalyticsUserHelper> analyticsUserHelperProvider,
      Provider<AnalyticsEventHelper> analyticsEventHelperProvider, Provider<Logger> loggerProvider) {
    this.playerApiProvider = playerApiProvider;
    this.loginStateProvider = loginStateProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.loginUserSettingsManagerProvider = loginUserSettingsManagerProvider;
    this.analyticsUserHelperProvider = analyticsUserHelperProvider;
    this.analyticsEventHelperProvider = analyticsEventHelperProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {
    // Because Factory is raw, this returns Object; createLoginManager gives the typed
    // LoginManager.
    return createLoginManager();
  }

  public LoginManager createLoginManager() {
    // The order must line up with LoginManager's parameters: player API, login state, device info,
    // request manager, settings manager, user analytics, event analytics, logger. Inside
    // LoginManager, the settings manager supplies login's session step and the request manager is
    // used only by logout.
    return new LoginManager(playerApiProvider.get(), loginStateProvider.get(), deviceInfoProvider.get(),
        requestManagerProvider.get(), loginUserSettingsManagerProvider.get(), analyticsUserHelperProvider.get(),
        analyticsEventHelperProvider.get(), loggerProvider.get());
  }

  public static LoginManagerFactory create(Provider<PlayerApi> playerApiProvider,
      Provider<LoginState> loginStateProvider, Provider<DeviceInfo> deviceInfoProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<LoginUserSettingsManager> loginUserSettingsManagerProvider,
      Provider<AnalyticsUserHelper> analyticsUserHelperProvider,
      Provider<AnalyticsEventHelper> analyticsEventHelperProvider, Provider<Logger> loggerProvider) {
    // A static shortcut to the constructor with an identical parameter list.
    return new LoginManagerFactory(playerApiProvider, loginStateProvider, deviceInfoProvider,
        requestManagerProvider, loginUserSettingsManagerProvider, analyticsUserHelperProvider,
        analyticsEventHelperProvider, loggerProvider);
  }
}
