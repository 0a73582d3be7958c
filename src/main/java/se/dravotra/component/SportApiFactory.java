/*
 * Turns the ApiComponent from its provider into a SportApi: NetworkModule.provideSportApi takes
 * the component's ApiClient and creates the service for the interface. Every get() repeats the
 * provider read and the service creation. A null service throws a NullPointerException with the
 * fixed message.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.SportApi;

/**
 * Factory for SportApi; delegates to NetworkModule.provideSportApi.
 */
public final class SportApiFactory implements Factory<SportApi> {
  private final NetworkModule module;

  /**
   * This provider returns ApiComponent instances, despite the field name.
   */
  private final Provider<ApiComponent> providerProvider;

  public SportApiFactory(NetworkModule module, Provider<ApiComponent> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public SportApi get() {
    return provide();
  }

  public SportApi provide() {
    return provideSportApi(module, providerProvider.get());
  }

  public static SportApiFactory create(NetworkModule module,
      Provider<ApiComponent> providerProvider) {
    return new SportApiFactory(module, providerProvider);
  }

  public static SportApi provideSportApi(NetworkModule instance, ApiComponent provider) {
    return Preconditions.checkNotNull(instance.provideSportApi(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
