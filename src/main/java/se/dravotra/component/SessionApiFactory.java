/*
 * SessionApi instances come from the ApiComponent the provider returns:
 * NetworkModule.provideSessionApi asks that component's client to create the service for the
 * interface. No result is kept, so every get() repeats both the provider read and the
 * createService call. A null service fails the null check with its fixed message.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.swagger.SessionApi;

/**
 * Factory for SessionApi; delegates to NetworkModule.provideSessionApi.
 */
public final class SessionApiFactory implements Factory<SessionApi> {
  private final NetworkModule module;

  private final Provider<ApiComponent> providerProvider;

  public SessionApiFactory(NetworkModule module, Provider<ApiComponent> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public SessionApi get() {
    return provide();
  }

  public SessionApi provide() {
    return provideSessionApi(module, providerProvider.get());
  }

  public static SessionApiFactory create(NetworkModule module,
      Provider<ApiComponent> providerProvider) {
    return new SessionApiFactory(module, providerProvider);
  }

  public static SessionApi provideSessionApi(NetworkModule instance, ApiComponent provider) {
    return Preconditions.checkNotNull(instance.provideSessionApi(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
