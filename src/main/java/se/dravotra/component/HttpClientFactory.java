/*
 * Supplies the okhttp3.CookieJar binding to Dagger straight from NetworkModule; unlike the API
 * factories, it takes no ApiComponent or other dependency.
 */
package se.dravotra.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory<okhttp3.CookieJar> {
  private final NetworkModule module;

  public HttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public okhttp3.CookieJar get() {
    // The module is called on every get(), so whether one jar is reused depends on the module.
    return provideCookieJar(module);
  }

  public static HttpClientFactory create(NetworkModule module) {
    return new HttpClientFactory(module);
  }

  /**
   * Delegates to the module. A null cookie jar throws NullPointerException instead of being
   * injected.
   */
  public static okhttp3.CookieJar provideCookieJar(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideCookieJar(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
