/*
 * Builds SwishTransactionManager instances for dependency injection from six providers. get and
 * createTransactionManager both pull a value from every provider and construct a new manager on
 * each call, so no manager is cached here. Whether the dependencies themselves are shared is up to
 * the providers. newFactory is a static shorthand for the constructor.
 */
package se.dravotra.baseapplication.depositmoney.swish;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.AnalyticsEventHelper;
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.tools.logging.Logger;

public final class SwishTransactionManagerFactory implements Factory<SwishTransactionManager> {
  private final Provider<Logger> logger;

  private final Provider<PlayerApi> swaggerClient;

  private final Provider<DepositMoneyUtil> depositMoneyRepository;

  private final Provider<LoginUserSettingsManager> loginManager;

  private final Provider<Resources> resources;

  private final Provider<AnalyticsEventHelper> analyticsHelper;

  /**
   * Only stores the providers, without calling them, so no dependency is resolved until get is
   * first called.
   */
  public SwishTransactionManagerFactory(Provider<Logger> logger,
      Provider<PlayerApi> swaggerClient, Provider<DepositMoneyUtil> depositMoneyRepository,
      Provider<LoginUserSettingsManager> loginManager, Provider<Resources> resources,
      Provider<AnalyticsEventHelper> analyticsHelper) {
    this.logger = logger;
    this.swaggerClient = swaggerClient;
    this.depositMoneyRepository = depositMoneyRepository;
    this.loginManager = loginManager;
    this.resources = resources;
    this.analyticsHelper = analyticsHelper;
  }

  @Override
  public SwishTransactionManager get() {
    return createTransactionManager();
  }

  public SwishTransactionManager createTransactionManager() {
    // Arguments follow the constructor order: logger, API client, deposit util, login settings,
    // resources, analytics. Each Provider.get() runs again on every call.
    return new SwishTransactionManager(logger.get(), swaggerClient.get(), depositMoneyRepository.get(), loginManager.get(), resources.get(), analyticsHelper.get());
  }

  public static SwishTransactionManagerFactory newFactory(Provider<Logger> logger,
      Provider<PlayerApi> swaggerClient, Provider<DepositMoneyUtil> depositMoneyRepository,
      Provider<LoginUserSettingsManager> loginManager, Provider<Resources> resources,
      Provider<AnalyticsEventHelper> analyticsHelper) {
    return new SwishTransactionManagerFactory(logger, swaggerClient, depositMoneyRepository, loginManager, resources, analyticsHelper);
  }
}
