/*
 * Binds the SportInitRepository interface for Dagger: get() obtains a DefaultSportInitRepository
 * from its provider and passes it to NetworkModule, whose provider method returns it as the
 * interface the rest of the code asks for.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.init.DefaultSportInitRepository;
import se.dravotra.init.SportInitRepository;

public final class SportInitRepositoryFactory implements Factory<SportInitRepository> {
  private final NetworkModule module;

  private final Provider<DefaultSportInitRepository> providerProvider;

  public SportInitRepositoryFactory(NetworkModule module,
      Provider<DefaultSportInitRepository> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public SportInitRepository get() {
    // Each call pulls a repository from providerProvider; if that provider builds a new one each
    // time, each call starts a new load and network fetch.
    return provideSportInitRepository(module, providerProvider.get());
  }

  public static SportInitRepositoryFactory create(NetworkModule module,
      Provider<DefaultSportInitRepository> providerProvider) {
    return new SportInitRepositoryFactory(module, providerProvider);
  }

  public static SportInitRepository provideSportInitRepository(NetworkModule instance,
      DefaultSportInitRepository provider) {
    return Preconditions.checkNotNull(instance.provideSportInitRepository(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
