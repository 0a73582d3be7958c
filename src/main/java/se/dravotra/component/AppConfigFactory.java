/*
 * Supplies the SharedConfigSource binding. It passes the OddsetConfigRepository from its provider
 * to AppModule.provideAppConfig, which returns the repository itself under that interface. Each
 * get() runs through provide() and the static provideAppConfig, and fetches the repository again
 * on every call.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.baseapplication.appconfig.OddsetConfigRepository;
import se.dravotra.baseapplication.appconfig.SharedConfigSource;

public final class AppConfigFactory implements Factory<SharedConfigSource> {
  private final AppModule module;

  private final Provider<OddsetConfigRepository> repositoryProvider;

  public AppConfigFactory(AppModule module, Provider<OddsetConfigRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SharedConfigSource get() {
    return provide();
  }

  public SharedConfigSource provide() {
    return provideAppConfig(module, repositoryProvider.get());
  }

  public static AppConfigFactory create(AppModule module,
      Provider<OddsetConfigRepository> repositoryProvider) {
    return new AppConfigFactory(module, repositoryProvider);
  }

  public static SharedConfigSource provideAppConfig(AppModule instance,
      OddsetConfigRepository repository) {
    // A null from the module throws a NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideAppConfig(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
