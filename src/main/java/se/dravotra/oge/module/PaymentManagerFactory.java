/*
 * Supplies the BetslipRepository, which OgeModule.createPaymentManager builds as a new
 * PaymentManager. get() resolves seven providers on each call and passes their values in the
 * constructor's order. Each call therefore yields a separate PaymentManager with its own prepared
 * wager and subjects, so a caller that subscribes to one instance and pays through another sees no
 * results. The static proxy does the same with values already resolved. Both paths throw a
 * NullPointerException through Preconditions.checkNotNull if the module returns null.
 */
package se.dravotra.oge.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.res.Resources;

import javax.inject.Provider;

import se.dravotra.debounce.RetryHandler;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.betslip.BetslipRepository;
import se.dravotra.tools.logging.Logger;

public final class PaymentManagerFactory implements Factory<BetslipRepository> {
  private final OgeModule module;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NassauApi> swaggerApiProvider;

  /**
   * Supplies the engine callback that PaymentManager notifies of each wager response, fresh draws
   * and cleared betslips.
   */
  private final Provider<BetslipEngineCallback<?, ?>> betslipServiceProvider;

  /**
   * Holds the BetslipInfoProvider that PaymentManager uses to look up draw ids when a payment
   * comes back with the failed status.
   */
  private final Provider<BetslipInfoProvider> formatterProvider;

  private final Provider<OddsetDrawSearcher> searchServiceProvider;

  /**
   * The RetryHandler is applied to the draw search that PaymentManager runs on the bad-odds path.
   */
  private final Provider<RetryHandler> retryHandlerProvider;

  private final Provider<Logger> loggerProvider;

  public PaymentManagerFactory(
      OgeModule module,
      Provider<Resources> resourcesProvider,
      Provider<NassauApi> swaggerApiProvider,
      Provider<BetslipEngineCallback<?, ?>> betslipServiceProvider,
      Provider<BetslipInfoProvider> formatterProvider,
      Provider<OddsetDrawSearcher> searchServiceProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
    this.swaggerApiProvider = swaggerApiProvider;
    this.betslipServiceProvider = betslipServiceProvider;
    this.formatterProvider = formatterProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.retryHandlerProvider = retryHandlerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BetslipRepository get() {
    // Each provider is asked for a value here, so a failure in any of them surfaces from get()
    // before any PaymentManager exists.
    return Preconditions.checkNotNull(
        module.createPaymentManager(
            resourcesProvider.get(),
            swaggerApiProvider.get(),
            betslipServiceProvider.get(),
            formatterProvider.get(),
            searchServiceProvider.get(),
            retryHandlerProvider.get(),
            loggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PaymentManagerFactory create(
      OgeModule module,
      Provider<Resources> resourcesProvider,
      Provider<NassauApi> swaggerApiProvider,
      Provider<BetslipEngineCallback<?, ?>> betslipServiceProvider,
      Provider<BetslipInfoProvider> formatterProvider,
      Provider<OddsetDrawSearcher> searchServiceProvider,
      Provider<RetryHandler> retryHandlerProvider,
      Provider<Logger> loggerProvider) {
    return new PaymentManagerFactory(
        module,
        resourcesProvider,
        swaggerApiProvider,
        betslipServiceProvider,
        formatterProvider,
        searchServiceProvider,
        retryHandlerProvider,
        loggerProvider);
  }

  /** Proxies {@link OgeModule#createPaymentManager(Resources, NassauApi, BetslipEngineCallback, BetslipInfoProvider, OddsetDrawSearcher, RetryHandler, Logger)}. */
  public static BetslipRepository proxyCreatePaymentManager(
      OgeModule instance,
      Resources resources,
      NassauApi swaggerApi,
      BetslipEngineCallback<?, ?> betslipService,
      BetslipInfoProvider formatter,
      OddsetDrawSearcher searchService,
      RetryHandler retryHandler,
      Logger logger) {
    return Preconditions.checkNotNull(
        instance.createPaymentManager(
            resources, swaggerApi, betslipService, formatter, searchService, retryHandler, logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
