/*
 * Assembles a QuickDepositViewModel from eight providers: login state, a DepositMoneyChecker, the
 * Swish transaction manager and result listener, a card deposit view model, Android resources, the
 * URL launcher and a logger. The factory holds only the providers and keeps no reference to what
 * it builds. Arguments follow the order in which the providers are declared. A change to the view
 * model's constructor needs matching changes in the fields, constructor, get() and create().
 */
package se.dravotra.baseapplication.depositmoney.quickdeposit;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.baseapplication.depositmoney.DepositMoneyChecker;
import se.dravotra.baseapplication.depositmoney.card.CardDepositViewModel;
import se.dravotra.baseapplication.depositmoney.swish.SwishResultListener;
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManager;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.tools.logging.Logger;

/**
 * Builds a new QuickDepositViewModel on each get(). Every call also asks
 * cardDepositViewModelProvider for a CardDepositViewModel and depositMoneyProvider for a
 * DepositMoneyChecker.
 */
public final class QuickDepositFactory implements Factory<QuickDepositViewModel> {
  private final Provider<LoginState> loginStateProvider;

  /**
   * Named depositMoneyProvider but yields a DepositMoneyChecker, not a DepositMoneyUtil.
   */
  private final Provider<DepositMoneyChecker> depositMoneyProvider;

  private final Provider<SwishTransactionManager> swishManagerProvider;

  /**
   * Provides the SwishResultListener passed as the fourth argument, next to the transaction
   * manager.
   */
  private final Provider<SwishResultListener> swishStatusProvider;

  private final Provider<CardDepositViewModel> cardDepositViewModelProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ExternalUrlLauncher> analyticsProvider;

  private final Provider<Logger> loggerProvider;

  public QuickDepositFactory(
      Provider<LoginState> loginStateProvider,
      Provider<DepositMoneyChecker> depositMoneyProvider,
      Provider<SwishTransactionManager> swishManagerProvider,
      Provider<SwishResultListener> swishStatusProvider,
      Provider<CardDepositViewModel> cardDepositViewModelProvider,
      Provider<Resources> resourcesProvider,
      Provider<ExternalUrlLauncher> analyticsProvider,
      Provider<Logger> loggerProvider) {
    this.loginStateProvider = loginStateProvider;
    this.depositMoneyProvider = depositMoneyProvider;
    this.swishManagerProvider = swishManagerProvider;
    this.swishStatusProvider = swishStatusProvider;
    this.cardDepositViewModelProvider = cardDepositViewModelProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public QuickDepositViewModel get() {
    // Providers are read in argument order, one call each. A provider that throws stops
    // construction before any later provider is read.
    return new QuickDepositViewModel(
        loginStateProvider.get(),
        depositMoneyProvider.get(),
        swishManagerProvider.get(),
        swishStatusProvider.get(),
        cardDepositViewModelProvider.get(),
        resourcesProvider.get(),
        analyticsProvider.get(),
        loggerProvider.get());
  }

  /**
   * Wraps the constructor without reading any provider. It can be called before the providers are
   * able to supply values.
   */
  public static QuickDepositFactory create(
      Provider<LoginState> loginStateProvider,
      Provider<DepositMoneyChecker> depositMoneyProvider,
      Provider<SwishTransactionManager> swishManagerProvider,
      Provider<SwishResultListener> swishStatusProvider,
      Provider<CardDepositViewModel> cardDepositViewModelProvider,
      Provider<Resources> resourcesProvider,
      Provider<ExternalUrlLauncher> analyticsProvider,
      Provider<Logger> loggerProvider) {
    return new QuickDepositFactory(
        loginStateProvider,
        depositMoneyProvider,
        swishManagerProvider,
        swishStatusProvider,
        cardDepositViewModelProvider,
        resourcesProvider,
        analyticsProvider,
        loggerProvider);
  }
}
