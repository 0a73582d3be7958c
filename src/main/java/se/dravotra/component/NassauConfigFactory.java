/*
 * Supplies DiamondLeagues by taking the OddsetConfig from its provider and returning it under that
 * interface through AppModule.provideDiamondLeagues. Callers receive the config object itself.
 * Each get() fetches it again, and a null config from the provider passes through the module and
 * fails the null check.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.nassaumodels.DiamondLeagues;
import se.dravotra.nassaumodels.OddsetConfig;

public final class NassauConfigFactory implements Factory<DiamondLeagues> {
  private final AppModule module;

  private final Provider<OddsetConfig> configProvider;

  public NassauConfigFactory(AppModule module, Provider<OddsetConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public DiamondLeagues get() {
    return provide();
  }

  public DiamondLeagues provide() {
    return provideDiamondLeagues(module, configProvider.get());
  }

  public static NassauConfigFactory create(AppModule module, Provider<OddsetConfig> configProvider) {
    return new NassauConfigFactory(module, configProvider);
  }

  public static DiamondLeagues provideDiamondLeagues(AppModule instance, OddsetConfig config) {
    return Preconditions.checkNotNull(instance.provideDiamondLeagues(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
