/*
 * Supplies the engine callback by fetching a V8OddsetGameEngine from its provider and passing it
 * to OgeModule.createBetslipCallback, which returns the engine itself. A null result from the
 * module makes Preconditions.checkNotNull throw a NullPointerException in get() and in the static
 * proxy alike, while create only calls the constructor.
 */
package se.dravotra.oge.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.oge.V8OddsetGameEngine;

public final class BetslipServiceFactory implements Factory<BetslipEngineCallback<?, ?>> {
  private final OgeModule module;

  private final Provider<V8OddsetGameEngine> serviceProvider;

  public BetslipServiceFactory(OgeModule module, Provider<V8OddsetGameEngine> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BetslipEngineCallback<?, ?> get() {
    // The engine is requested from serviceProvider on each call, so whether callers share one
    // engine depends on that provider.
    return Preconditions.checkNotNull(
        module.createBetslipCallback(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BetslipServiceFactory create(
      OgeModule module, Provider<V8OddsetGameEngine> serviceProvider) {
    return new BetslipServiceFactory(module, serviceProvider);
  }

  /** Proxies {@link OgeModule#createBetslipCallback(V8OddsetGameEngine)}. */
  public static BetslipEngineCallback<?, ?> proxyCreateBetslipCallback(
      OgeModule instance, V8OddsetGameEngine engine) {
    return Preconditions.checkNotNull(
        instance.createBetslipCallback(engine),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
