/*
 * Dagger factory that builds a new Service on each get call. It passes the Service the CookieJar
 * its provider returns at that moment, and create wraps the constructor.
 */
package se.dravotra.tools.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.CookieJar;

public final class ServiceFactory implements Factory<Service> {
  private final Provider<CookieJar> cookieJarProvider;

  public ServiceFactory(Provider<CookieJar> cookieJarProvider) {
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public Service get() {
    return createService();
  }

  public Service createService() {
    return new Service(cookieJarProvider.get());
  }

  public static ServiceFactory create(Provider<CookieJar> cookieJarProvider) {
    return new ServiceFactory(cookieJarProvider);
  }
}
