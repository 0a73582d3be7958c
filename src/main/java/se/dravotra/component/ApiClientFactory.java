/*
 * Supplies io.swagger.client.ApiClient instances to the injection graph. Each get() goes through
 * provide(), which reads all three providers again and hands their values, with the module, to the
 * static provideApiClient. Nothing is cached here, so every call ends in a new ApiClient that the
 * module constructs.
 */
package se.dravotra.component;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

/**
 * Factory for the API client, built by ApiClientModule.createClient from a Context, a cookie jar
 * and a logger.
 */
public final class ApiClientFactory implements Factory<io.swagger.client.ApiClient> {
  private final ApiClientModule module;

  private final Provider<Context> contextProvider;

  private final Provider<okhttp3.CookieJar> cookieJarProvider;

  private final Provider<Logger> loggerProvider;

  public ApiClientFactory(ApiClientModule module, Provider<Context> contextProvider,
      Provider<okhttp3.CookieJar> cookieJarProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public io.swagger.client.ApiClient get() {
    return provide();
  }

  public io.swagger.client.ApiClient provide() {
    // Providers are read in argument order: context, then cookie jar, then logger. If one of them
    // throws, the call stops before the module is reached.
    return provideApiClient(module, contextProvider.get(), cookieJarProvider.get(), loggerProvider.get());
  }

  public static ApiClientFactory create(ApiClientModule module,
      Provider<Context> contextProvider, Provider<okhttp3.CookieJar> cookieJarProvider,
      Provider<Logger> loggerProvider) {
    return new ApiClientFactory(module, contextProvider, cookieJarProvider, loggerProvider);
  }

  public static io.swagger.client.ApiClient provideApiClient(ApiClientModule instance, Context context,
      okhttp3.CookieJar cookieJar, Logger logger) {
    // A null client from the module becomes a NullPointerException with this message, so null is
    // never injected further on.
    return Preconditions.checkNotNull(instance.createClient(context, cookieJar, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
