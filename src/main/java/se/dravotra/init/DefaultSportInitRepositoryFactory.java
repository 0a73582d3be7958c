/*
 * Builds DefaultSportInitRepository for Dagger from five providers, one per constructor argument.
 * Building is not cheap: each new repository reads storage or the asset, parses it and starts a
 * network fetch.
 */
package se.dravotra.init;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.swagger.NassauApi;
import se.dravotra.tools.AssetsHelper;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tools.preferences.PreferenceStore;

public final class DefaultSportInitRepositoryFactory implements Factory<DefaultSportInitRepository> {
  private final Provider<PreferenceStore> storageProvider;

  private final Provider<NassauApi> apiProvider;

  private final Provider<AssetsHelper> assetsHelperProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Logger> loggerProvider;

  public DefaultSportInitRepositoryFactory(Provider<PreferenceStore> storageProvider,
      Provider<NassauApi> apiProvider, Provider<AssetsHelper> assetsHelperProvider,
      Provider<Gson> gsonProvider, Provider<Logger> loggerProvider) {
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
    this.assetsHelperProvider = assetsHelperProvider;
    this.gsonProvider = gsonProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultSportInitRepository get() {
    // No caching here: every get() returns a new repository.
    return provide();
  }

  public DefaultSportInitRepository provide() {
    // Every dependency is fetched from its provider at this moment, left to right in constructor
    // order; a provider that throws stops the build.
    return new DefaultSportInitRepository(
        storageProvider.get(),
        apiProvider.get(),
        assetsHelperProvider.get(),
        gsonProvider.get(),
        loggerProvider.get());
  }

  /**
   * Storing providers instead of values defers every fetch until a repository is actually built.
   */
  public static DefaultSportInitRepositoryFactory create(Provider<PreferenceStore> storageProvider,
      Provider<NassauApi> apiProvider, Provider<AssetsHelper> assetsHelperProvider,
      Provider<Gson> gsonProvider, Provider<Logger> loggerProvider) {
    return new DefaultSportInitRepositoryFactory(storageProvider, apiProvider, assetsHelperProvider, gsonProvider, loggerProvider);
  }
}
