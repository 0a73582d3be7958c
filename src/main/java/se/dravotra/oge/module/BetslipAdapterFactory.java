/*
 * Supplies a Betslip by passing the callback from serviceProvider to OgeModule.createBetslip,
 * which returns that same object under the Betslip type. Both get() and the static proxy wrap the
 * module call in Preconditions.checkNotNull, so a null from the module throws a
 * NullPointerException with the given message instead of being returned.
 */
package se.dravotra.oge.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.tools.betslip.Betslip;

public final class BetslipAdapterFactory implements Factory<Betslip<?, ?>> {
  private final OgeModule module;

  private final Provider<BetslipEngineCallback<?, ?>> serviceProvider;

  public BetslipAdapterFactory(OgeModule module,
      Provider<BetslipEngineCallback<?, ?>> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Betslip<?, ?> get() {
    return Preconditions.checkNotNull(
        module.createBetslip(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BetslipAdapterFactory create(OgeModule module,
      Provider<BetslipEngineCallback<?, ?>> serviceProvider) {
    return new BetslipAdapterFactory(module, serviceProvider);
  }

  /** Proxies {@link OgeModule#createBetslip(BetslipEngineCallback)}. */
  public static Betslip<?, ?> proxyCreateBetslip(
      OgeModule instance, BetslipEngineCallback<?, ?> adapter) {
    // Takes a callback the caller already holds instead of resolving one from a Provider.
    return Preconditions.checkNotNull(
        instance.createBetslip(adapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
