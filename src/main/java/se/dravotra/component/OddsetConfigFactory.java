/*
 * Supplies OddsetConfig by asking the repository from its provider for its config, through
 * AppModule.provideOddsetConfig. Each get() fetches the repository and calls getOddsetConfig
 * again, so a later call can return a different object if the repository's config has changed. A
 * repository that returns null makes the check throw.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.baseapplication.appconfig.OddsetConfigRepository;
import se.dravotra.nassaumodels.OddsetConfig;

public final class OddsetConfigFactory implements Factory<OddsetConfig> {
  private final AppModule module;

  private final Provider<OddsetConfigRepository> repositoryProvider;

  public OddsetConfigFactory(AppModule module,
      Provider<OddsetConfigRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OddsetConfig get() {
    return provide();
  }

  public OddsetConfig provide() {
    return provideOddsetConfig(module, repositoryProvider.get());
  }

  public static OddsetConfigFactory create(AppModule module,
      Provider<OddsetConfigRepository> repositoryProvider) {
    return new OddsetConfigFactory(module, repositoryProvider);
  }

  public static OddsetConfig provideOddsetConfig(AppModule instance,
      OddsetConfigRepository repository) {
    return Preconditions.checkNotNull(instance.provideOddsetConfig(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
