/*
 * Supplies the Gson used for JSON, built by NetworkModule.provideGson from two Joda-time type
 * adapters. Each get() fetches both adapters and calls the module again, and the module builds a
 * new Gson from a new GsonBuilder every time.
 */
package se.dravotra.component;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  private final Provider<io.swagger.client.DateTimeTypeAdapter> dateTimeAdapterProvider;

  private final Provider<io.swagger.client.LocalDateTypeAdapter> localDateAdapterProvider;

  public GsonFactory(NetworkModule module, Provider<io.swagger.client.DateTimeTypeAdapter> dateTimeAdapterProvider,
      Provider<io.swagger.client.LocalDateTypeAdapter> localDateAdapterProvider) {
    this.module = module;
    this.dateTimeAdapterProvider = dateTimeAdapterProvider;
    this.localDateAdapterProvider = localDateAdapterProvider;
  }

  @Override
  public Gson get() {
    return provide();
  }

  public Gson provide() {
    // The date-time adapter is fetched before the local-date adapter, matching the parameter order
    // of provideGson. Because the two types differ, swapping them would not compile.
    return provideGson(module, dateTimeAdapterProvider.get(), localDateAdapterProvider.get());
  }

  public static GsonFactory create(NetworkModule module, Provider<io.swagger.client.DateTimeTypeAdapter> dateTimeAdapterProvider,
      Provider<io.swagger.client.LocalDateTypeAdapter> localDateAdapterProvider) {
    return new GsonFactory(module, dateTimeAdapterProvider, localDateAdapterProvider);
  }

  public static Gson provideGson(NetworkModule instance, io.swagger.client.DateTimeTypeAdapter dateTimeAdapter,
      io.swagger.client.LocalDateTypeAdapter localDateAdapter) {
    // A null Gson from the module fails here with the fixed message; the GsonBuilder chain itself
    // returns an instance.
    return Preconditions.checkNotNull(instance.provideGson(dateTimeAdapter, localDateAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
