package se.dravotra.tools.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.n;

/**
 * Each get() creates a new Service from a fresh provider lookup. No instance is shared.
 */
public final class ServiceFactory implements Factory<Service> {
  private final Provider<n> clientProvider;

  public ServiceFactory(Provider<n> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Service get() {
    return createService();
  }

  public Service createService() {
    return new Service(clientProvider.get());
  }

  public static ServiceFactory create(Provider<n> clientProvider) {
    return new ServiceFactory(clientProvider);
  }
}
