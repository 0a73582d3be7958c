/*
 * Supplies PlayerApi to Dagger by calling NetworkModule's provider method with an ApiComponent
 * read from the stored provider.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.PlayerApi;

public final class PlayerApiFactory implements Factory<PlayerApi> {
  private final NetworkModule module;

  private final Provider<ApiComponent> provider;

  public PlayerApiFactory(NetworkModule module, Provider<ApiComponent> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PlayerApi get() {
    // The ApiComponent is read at call time, so the factory can exist before it does; each call
    // fetches it again and asks the module for a new build.
    return providePlayerApi(module, provider.get());
  }

  public static PlayerApiFactory create(NetworkModule module, Provider<ApiComponent> provider) {
    return new PlayerApiFactory(module, provider);
  }

  /**
   * Built by providePlayerApi on the module. A null result throws NullPointerException here.
   */
  public static PlayerApi providePlayerApi(NetworkModule instance, ApiComponent apiComponent) {
    return Preconditions.checkNotNull(instance.providePlayerApi(apiComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
