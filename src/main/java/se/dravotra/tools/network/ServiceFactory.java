package se.dravotra.tools.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.CookieJar;

/**
 * Each get() creates a new Service from a fresh provider lookup. No instance is shared.
 */
public final class ServiceFactory implements Factory<Service> {
  private final Provider<CookieJar> clientProvider;

  public ServiceFactory(Provider<CookieJar> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Service get() {
    return createService();
  }

  public Service createService() {
    return new Service(clientProvider.get());
  }

  public static ServiceFactory create(Provider<CookieJar> clientProvider) {
    return new ServiceFactory(clientProvider);
  }
}
