/*
 * Creates Multifetcher instances. Each get pulls the api service, logger and Gson from their
 * providers, so the scoping of those bindings decides whether instances are shared. create is the
 * static entry point that wraps the three providers.
 */
package se.dravotra.multifetch;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.swagger.MultifetchApi;
import se.dravotra.tools.logging.Logger;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultifetcherFactory implements Factory<Multifetcher> {
  private final Provider<MultifetchApi> apiProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Gson> gsonProvider;

  public MultifetcherFactory(Provider<MultifetchApi> apiProvider,
      Provider<Logger> loggerProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.loggerProvider = loggerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Multifetcher get() {
    // Providers are resolved in constructor argument order: api, then logger, then Gson.
    return new Multifetcher(apiProvider.get(), loggerProvider.get(), gsonProvider.get());
  }

  public static MultifetcherFactory create(Provider<MultifetchApi> apiProvider,
      Provider<Logger> loggerProvider, Provider<Gson> gsonProvider) {
    return new MultifetcherFactory(apiProvider, loggerProvider, gsonProvider);
  }
}
