/*
 * Builds a DepositMoneyUtil from four providers: login state, a preference store, an amount
 * formatter and the external URL launcher. The providers are kept from construction, and every
 * get() pulls a value from each one and hands them to a new DepositMoneyUtil. Whether those values
 * are shared instances depends on the providers.
 */
package se.dravotra.baseapplication.depositmoney;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.preferences.PreferenceStore;

public final class DepositMoneyFactory implements Factory<DepositMoneyUtil> {
  private final Provider<LoginState> loginStateProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<AmountFormatter> formatterProvider;

  /**
   * Named for analytics but typed as ExternalUrlLauncher, and it fills the fourth constructor
   * argument.
   */
  private final Provider<ExternalUrlLauncher> analyticsProvider;

  public DepositMoneyFactory(
      Provider<LoginState> loginStateProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AmountFormatter> formatterProvider,
      Provider<ExternalUrlLauncher> analyticsProvider) {
    this.loginStateProvider = loginStateProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.formatterProvider = formatterProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DepositMoneyUtil get() {
    // Argument order must match the DepositMoneyUtil constructor: login state, preferences,
    // formatter, launcher.
    return new DepositMoneyUtil(
        loginStateProvider.get(),
        preferenceStoreProvider.get(),
        formatterProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Wraps the constructor and stores the providers without reading them.
   */
  public static DepositMoneyFactory create(
      Provider<LoginState> loginStateProvider,
      Provider<PreferenceStore> preferenceStoreProvider,
      Provider<AmountFormatter> formatterProvider,
      Provider<ExternalUrlLauncher> analyticsProvider) {
    return new DepositMoneyFactory(
        loginStateProvider, preferenceStoreProvider, formatterProvider, analyticsProvider);
  }
}
