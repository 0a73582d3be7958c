/*
 * Supplies NassauApi, the type DefaultSportInitRepository calls getInits() on, to Dagger; get()
 * passes an ApiComponent fetched at that moment to NetworkModule and returns what it builds.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.NassauApi;

public final class NassauApiFactory implements Factory<NassauApi> {
  private final NetworkModule module;

  private final Provider<ApiComponent> provider;

  public NassauApiFactory(NetworkModule module, Provider<ApiComponent> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public NassauApi get() {
    // Every call repeats the fetch and the module call; nothing is cached here.
    return provideNassauApi(module, provider.get());
  }

  public static NassauApiFactory create(NetworkModule module, Provider<ApiComponent> provider) {
    return new NassauApiFactory(module, provider);
  }

  /**
   * Built by provideNassauApi on the module. A null result throws NullPointerException here.
   */
  public static NassauApi provideNassauApi(NetworkModule instance, ApiComponent apiComponent) {
    return Preconditions.checkNotNull(instance.provideNassauApi(apiComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
