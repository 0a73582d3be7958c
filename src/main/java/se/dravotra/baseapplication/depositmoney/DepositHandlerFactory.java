/*
 * Builds a DepositMoneyChecker from three providers: the deposit limits helper, a DepositMoneyUtil
 * and a SwishPaymentState. The providers are stored once at construction. Each get() asks every
 * provider for a value and passes the results to a new checker, so nothing is cached between
 * calls.
 */
package se.dravotra.baseapplication.depositmoney;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.depositmoney.swish.SwishPaymentState;
import se.dravotra.modelutils.DepositLimitsUtil;

public final class DepositHandlerFactory implements Factory<DepositMoneyChecker> {
  /**
   * Held unchanged for the factory's lifetime and read only inside get().
   */
  private final Provider<DepositLimitsUtil> depositLimitsUtilProvider;

  private final Provider<DepositMoneyUtil> depositMoneyProvider;

  private final Provider<SwishPaymentState> swishRequesterProvider;

  public DepositHandlerFactory(
      Provider<DepositLimitsUtil> depositLimitsUtilProvider,
      Provider<DepositMoneyUtil> depositMoneyProvider,
      Provider<SwishPaymentState> swishRequesterProvider) {
    this.depositLimitsUtilProvider = depositLimitsUtilProvider;
    this.depositMoneyProvider = depositMoneyProvider;
    this.swishRequesterProvider = swishRequesterProvider;
  }

  @Override
  public DepositMoneyChecker get() {
    // Argument order must match the DepositMoneyChecker constructor: limits, then deposit helper,
    // then Swish state.
    return new DepositMoneyChecker(
        depositLimitsUtilProvider.get(),
        depositMoneyProvider.get(),
        swishRequesterProvider.get());
  }

  /**
   * Only wraps the constructor and does not call any provider.
   */
  public static DepositHandlerFactory create(
      Provider<DepositLimitsUtil> depositLimitsUtilProvider,
      Provider<DepositMoneyUtil> depositMoneyProvider,
      Provider<SwishPaymentState> swishRequesterProvider) {
    return new DepositHandlerFactory(
        depositLimitsUtilProvider, depositMoneyProvider, swishRequesterProvider);
  }
}
