/*
 * Supplies DrawsApi to Dagger; get() reads an ApiComponent from its provider and hands it, with
 * the stored NetworkModule, to the module's provider method.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.DrawsApi;

public final class DrawsApiFactory implements Factory<DrawsApi> {
  private final NetworkModule module;

  private final Provider<ApiComponent> provider;

  public DrawsApiFactory(NetworkModule module, Provider<ApiComponent> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DrawsApi get() {
    // The component is fetched at call time, not at construction, so the factory can be built
    // before any ApiComponent exists; repeated calls repeat the module call.
    return provideDrawsApi(module, provider.get());
  }

  public static DrawsApiFactory create(NetworkModule module, Provider<ApiComponent> provider) {
    return new DrawsApiFactory(module, provider);
  }

  /**
   * Built by provideDrawsApi on the module. A null result throws NullPointerException here.
   */
  public static DrawsApi provideDrawsApi(NetworkModule instance, ApiComponent apiComponent) {
    return Preconditions.checkNotNull(instance.provideDrawsApi(apiComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
