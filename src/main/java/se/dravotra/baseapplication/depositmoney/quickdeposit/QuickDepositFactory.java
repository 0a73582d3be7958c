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
 * Builds a new QuickDepositViewModel on each get(). Every call also asks overviewProvider for a
 * CardDepositViewModel and depositMoneyProvider for a DepositMoneyChecker.
 */
public final class QuickDepositFactory implements Factory<QuickDepositViewModel> {
  private final Provider<LoginState> loginStateProvider;

  private final Provider<DepositMoneyChecker> depositMoneyProvider;

  private final Provider<SwishTransactionManager> swishManagerProvider;

  private final Provider<SwishResultListener> swishStatusProvider;

  private final Provider<CardDepositViewModel> overviewProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ExternalUrlLauncher> analyticsProvider;

  private final Provider<Logger> dialogBuilderProvider;

  public QuickDepositFactory(
      Provider<LoginState> loginStateProvider,
      Provider<DepositMoneyChecker> depositMoneyProvider,
      Provider<SwishTransactionManager> swishManagerProvider,
      Provider<SwishResultListener> swishStatusProvider,
      Provider<CardDepositViewModel> overviewProvider,
      Provider<Resources> resourcesProvider,
      Provider<ExternalUrlLauncher> analyticsProvider,
      Provider<Logger> dialogBuilderProvider) {
    this.loginStateProvider = loginStateProvider;
    this.depositMoneyProvider = depositMoneyProvider;
    this.swishManagerProvider = swishManagerProvider;
    this.swishStatusProvider = swishStatusProvider;
    this.overviewProvider = overviewProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
    this.dialogBuilderProvider = dialogBuilderProvider;
  }

  @Override
  public QuickDepositViewModel get() {
    // Argument order must match the view model constructor exactly. Each provider is read once per
    // view model.
    return new QuickDepositViewModel(
        loginStateProvider.get(),
        depositMoneyProvider.get(),
        swishManagerProvider.get(),
        swishStatusProvider.get(),
        overviewProvider.get(),
        resourcesProvider.get(),
        analyticsProvider.get(),
        dialogBuilderProvider.get());
  }

  /**
   * Mirrors the constructor. The eight providers are stored and are not called until get().
   */
  public static QuickDepositFactory create(
      Provider<LoginState> loginStateProvider,
      Provider<DepositMoneyChecker> depositMoneyProvider,
      Provider<SwishTransactionManager> swishManagerProvider,
      Provider<SwishResultListener> swishStatusProvider,
      Provider<CardDepositViewModel> overviewProvider,
      Provider<Resources> resourcesProvider,
      Provider<ExternalUrlLauncher> analyticsProvider,
      Provider<Logger> dialogBuilderProvider) {
    return new QuickDepositFactory(
        loginStateProvider,
        depositMoneyProvider,
        swishManagerProvider,
        swishStatusProvider,
        overviewProvider,
        resourcesProvider,
        analyticsProvider,
        dialogBuilderProvider);
  }
}
