/*
 * Builds a new OddsetDrawSearcher on each get() call, in the form of a Dagger Factory. The three
 * providers are stored at construction and only asked for a SearchApi, Logger and Gson when get()
 * runs.
 */
package se.dravotra.search;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.swagger.SearchApi;
import se.dravotra.tools.logging.Logger;

public final class OddsetDrawSearcherFactory implements Factory<OddsetDrawSearcher> {
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Gson> gsonProvider;

  public OddsetDrawSearcherFactory(
      Provider<SearchApi> searchApiProvider,
      Provider<Logger> loggerProvider,
      Provider<Gson> gsonProvider) {
    this.searchApiProvider = searchApiProvider;
    this.loggerProvider = loggerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OddsetDrawSearcher get() {
    // Each call creates a separate searcher, so paging state and the oddsetOnly flag are never
    // shared between the instances it returns.
    return new OddsetDrawSearcher(searchApiProvider.get(), loggerProvider.get(), gsonProvider.get());
  }

  /**
   * Static entry point that does exactly what the constructor does, with the same three providers.
   */
  public static OddsetDrawSearcherFactory create(
      Provider<SearchApi> searchApiProvider,
      Provider<Logger> loggerProvider,
      Provider<Gson> gsonProvider) {
    return new OddsetDrawSearcherFactory(searchApiProvider, loggerProvider, gsonProvider);
  }
}
