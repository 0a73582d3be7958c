/*
 * Supplies a BetslipHandler of unknown item type by passing a BetslipInfoProvider to
 * OgeModule.createWildcardBetslip, which returns that provider unchanged, the same kind of object
 * the response-typed factory hands out. Each get() resolves the provider again, and a null module
 * result throws a NullPointerException via Preconditions.checkNotNull.
 */
package se.dravotra.oge.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.oge.betslipinfo.BetslipInfoProvider;
import se.dravotra.tools.betslip.BetslipHandler;

public final class WildcardBetslipFactory implements Factory<BetslipHandler<?>> {
  private OgeModule module;

  private Provider<BetslipInfoProvider> formatterProvider;

  public WildcardBetslipFactory(
      OgeModule module, Provider<BetslipInfoProvider> formatterProvider) {
    this.module = module;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public BetslipHandler<?> get() {
    return Preconditions.checkNotNull(
        module.createWildcardBetslip(formatterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link OgeModule#createWildcardBetslip(BetslipInfoProvider)}. */
  public static BetslipHandler<?> proxyCreateWildcardBetslip(
      OgeModule instance, BetslipInfoProvider formatter) {
    return Preconditions.checkNotNull(
        instance.createWildcardBetslip(formatter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
