/*
 * Supplies BasicFilterApi to Dagger: get() fetches an ApiComponent from its provider and passes
 * it, with the stored NetworkModule, to the module's provider method, whose result must not be
 * null.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.BasicFilterApi;

public final class BasicFilterApiFactory implements Factory<BasicFilterApi> {
  private final NetworkModule module;

  private final Provider<ApiComponent> provider;

  public BasicFilterApiFactory(NetworkModule module, Provider<ApiComponent> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BasicFilterApi get() {
    // Each call asks the provider for an ApiComponent again and the module for a new build;
    // nothing here caches the result.
    return provideBasicFilterApi(module, provider.get());
  }

  public static BasicFilterApiFactory create(NetworkModule module, Provider<ApiComponent> provider) {
    return new BasicFilterApiFactory(module, provider);
  }

  /**
   * Delegates to provideBasicFilterApi on the module. A null result throws NullPointerException
   * with the Dagger message.
   */
  public static BasicFilterApi provideBasicFilterApi(NetworkModule instance, ApiComponent apiComponent) {
    return Preconditions.checkNotNull(instance.provideBasicFilterApi(apiComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
