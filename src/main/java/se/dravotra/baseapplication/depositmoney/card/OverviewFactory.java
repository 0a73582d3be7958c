/*
 * Builds a CardDepositViewModel from eight providers. They cover the URL launcher, amount
 * formatting, the deposit helper, login state and user settings, the player API, Android resources
 * and logging. The providers are saved at construction, and each get() reads them and passes the
 * values to a new view model. The view model takes nine arguments, one more than there are
 * providers, so one provider is read more than once per call.
 */
package se.dravotra.baseapplication.depositmoney.card;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;

public final class OverviewFactory implements Factory<CardDepositViewModel> {
  /**
   * Read twice in get(). A provider that builds new instances therefore gives the view model two
   * distinct launcher objects.
   */
  private final Provider<ExternalUrlLauncher> analyticsProvider;

  private final Provider<AmountFormatter> formatterProvider;

  private final Provider<DepositMoneyUtil> depositMoneyProvider;

  private final Provider<LoginState> loginStateProvider;

  private final Provider<LoginUserSettingsManager> loginManagerProvider;

  /**
   * Supplies the PlayerApi client that the view model receives as its seventh argument.
   */
  private final Provider<PlayerApi> apiClientProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Same order as the view model constructor, except for the second launcher argument, which get()
   * inserts sixth.
   */
  public OverviewFactory(
      Provider<ExternalUrlLauncher> analyticsProvider,
      Provider<AmountFormatter> formatterProvider,
      Provider<DepositMoneyUtil> depositMoneyProvider,
      Provider<LoginState> loginStateProvider,
      Provider<LoginUserSettingsManager> loginManagerProvider,
      Provider<PlayerApi> apiClientProvider,
      Provider<Resources> resourcesProvider,
      Provider<Logger> loggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.formatterProvider = formatterProvider;
    this.depositMoneyProvider = depositMoneyProvider;
    this.loginStateProvider = loginStateProvider;
    this.loginManagerProvider = loginManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.resourcesProvider = resourcesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CardDepositViewModel get() {
    // The analytics dependency is supplied to two constructor parameters.
    return new CardDepositViewModel(
        analyticsProvider.get(),
        formatterProvider.get(),
        depositMoneyProvider.get(),
        loginStateProvider.get(),
        loginManagerProvider.get(),
        analyticsProvider.get(),
        apiClientProvider.get(),
        resourcesProvider.get(),
        loggerProvider.get());
  }

  /**
   * Wraps the constructor. No provider is read until get() is called.
   */
  public static OverviewFactory create(
      Provider<ExternalUrlLauncher> analyticsProvider,
      Provider<AmountFormatter> formatterProvider,
      Provider<DepositMoneyUtil> depositMoneyProvider,
      Provider<LoginState> loginStateProvider,
      Provider<LoginUserSettingsManager> loginManagerProvider,
      Provider<PlayerApi> apiClientProvider,
      Provider<Resources> resourcesProvider,
      Provider<Logger> loggerProvider) {
    return new OverviewFactory(
        analyticsProvider,
        formatterProvider,
        depositMoneyProvider,
        loginStateProvider,
        loginManagerProvider,
        apiClientProvider,
        resourcesProvider,
        loggerProvider);
  }
}
