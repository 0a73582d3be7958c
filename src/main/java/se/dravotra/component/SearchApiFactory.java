/*
 * Each get() reads an ApiComponent from the provider and has the module ask that component's
 * ApiClient to create the SearchApi service. The class holds only the module and the provider and
 * makes a new createService call every time. A null service throws a NullPointerException with the
 * fixed message.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.SearchApi;

/**
 * Factory for SearchApi, obtained through NetworkModule.provideSearchApi.
 */
public final class SearchApiFactory implements Factory<SearchApi> {
  private final NetworkModule module;

  private final Provider<ApiComponent> providerProvider;

  public SearchApiFactory(NetworkModule module,
      Provider<ApiComponent> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public SearchApi get() {
    return provide();
  }

  public SearchApi provide() {
    return provideSearchApi(module, providerProvider.get());
  }

  public static SearchApiFactory create(NetworkModule module,
      Provider<ApiComponent> providerProvider) {
    return new SearchApiFactory(module, providerProvider);
  }

  public static SearchApi provideSearchApi(NetworkModule instance, ApiComponent provider) {
    return Preconditions.checkNotNull(instance.provideSearchApi(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
