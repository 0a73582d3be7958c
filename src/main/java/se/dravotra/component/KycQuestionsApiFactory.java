/*
 * Turns the ApiComponent from the provider into a service: the module asks that component's
 * ApiClient to create the KycQuestionsApi implementation. Each get() reads the provider and calls
 * createService again, so no service is held here.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.KycQuestionsApi;

/**
 * Factory for KycQuestionsApi; delegates to NetworkModule.provideKycQuestionsApi.
 */
public final class KycQuestionsApiFactory implements Factory<KycQuestionsApi> {
  private final NetworkModule module;

  /**
   * Despite its name, this provider returns ApiComponent instances, not providers.
   */
  private final Provider<ApiComponent> providerProvider;

  public KycQuestionsApiFactory(NetworkModule module, Provider<ApiComponent> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public KycQuestionsApi get() {
    return provide();
  }

  public KycQuestionsApi provide() {
    return provideKycQuestionsApi(module, providerProvider.get());
  }

  public static KycQuestionsApiFactory create(NetworkModule module,
      Provider<ApiComponent> providerProvider) {
    return new KycQuestionsApiFactory(module, providerProvider);
  }

  public static KycQuestionsApi provideKycQuestionsApi(NetworkModule instance, ApiComponent provider) {
    // A null service becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideKycQuestionsApi(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
