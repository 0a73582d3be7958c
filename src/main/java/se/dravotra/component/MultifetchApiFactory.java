/*
 * Supplies MultifetchApi to Dagger: the factory keeps a NetworkModule and an ApiComponent
 * provider, and get() joins them by calling the module's provider method with a component fetched
 * at that moment.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.MultifetchApi;

public final class MultifetchApiFactory implements Factory<MultifetchApi> {
  private final NetworkModule module;

  private final Provider<ApiComponent> provider;

  public MultifetchApiFactory(NetworkModule module, Provider<ApiComponent> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MultifetchApi get() {
    // Fetching here rather than in the constructor lets the factory exist before the component
    // does; each call fetches and builds again.
    return provideMultifetchApi(module, provider.get());
  }

  public static MultifetchApiFactory create(NetworkModule module, Provider<ApiComponent> provider) {
    return new MultifetchApiFactory(module, provider);
  }

  /**
   * Built by provideMultifetchApi on the module. Returning null there throws NullPointerException
   * here.
   */
  public static MultifetchApi provideMultifetchApi(NetworkModule instance, ApiComponent apiComponent) {
    return Preconditions.checkNotNull(instance.provideMultifetchApi(apiComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
