/*
 * Supplies a BetslipHandler for BetslipResponse items, which OgeModule.createResponseBetslip
 * produces by returning the given BetslipInfoProvider itself. get() resolves the provider on every
 * call, and both get() and the static proxy reject a null result with Preconditions.checkNotNull.
 * Unlike most factories here, its fields are not final and it has no static create method.
 */
package se.dravotra.oge.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.ogemodels.BetslipResponse;
import se.dravotra.tools.betslip.BetslipHandler;

public final class ResponseBetslipFactory implements Factory<BetslipHandler<BetslipResponse>> {
  private OgeModule module;

  private Provider<BetslipInfoProvider> formatterProvider;

  public ResponseBetslipFactory(
      OgeModule module, Provider<BetslipInfoProvider> formatterProvider) {
    this.module = module;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public BetslipHandler<BetslipResponse> get() {
    return Preconditions.checkNotNull(
        module.createResponseBetslip(formatterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link OgeModule#createResponseBetslip(BetslipInfoProvider)}. */
  public static BetslipHandler<BetslipResponse> proxyCreateResponseBetslip(
      OgeModule instance, BetslipInfoProvider formatter) {
    return Preconditions.checkNotNull(
        instance.createResponseBetslip(formatter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
