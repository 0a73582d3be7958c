/*
 * Dagger factory for DepositLimitsUtil: get and create each build a new DepositLimitsUtil from
 * whatever the AmountFormatter provider returns at that moment, so nothing is cached here. The
 * static of method wraps a provider in a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.tools.formatters.AmountFormatter;

public final class DepositLimitsUtilProvider implements Factory<DepositLimitsUtil> {
  private final Provider<AmountFormatter> formatterProvider;

  public DepositLimitsUtilProvider(Provider<AmountFormatter> formatterProvider) {
    this.formatterProvider = formatterProvider;
  }

  @Override
  public DepositLimitsUtil get() {
    return create();
  }

  public DepositLimitsUtil create() {
    return new DepositLimitsUtil(formatterProvider.get());
  }

  public static DepositLimitsUtilProvider of(Provider<AmountFormatter> formatterProvider) {
    return new DepositLimitsUtilProvider(formatterProvider);
  }
}
