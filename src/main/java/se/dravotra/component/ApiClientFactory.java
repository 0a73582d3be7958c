package se.dravotra.component;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

/**
 * Factory for the API client, built by ApiClientModule.createClient from a Context, an HTTP client
 * and a logger.
 */
public final class ApiClientFactory implements Factory<io.swagger.client.ApiClient> {
  private final ApiClientModule module;

  private final Provider<Context> contextProvider;

  private final Provider<okhttp3.CookieJar> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  public ApiClientFactory(ApiClientModule module, Provider<Context> contextProvider,
      Provider<okhttp3.CookieJar> httpClientProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public io.swagger.client.ApiClient get() {
    return provide();
  }

  public io.swagger.client.ApiClient provide() {
    // All three providers are read on every call. The module's fixed path applies to each client
    // built.
    return provideApiClient(module, contextProvider.get(), httpClientProvider.get(), loggerProvider.get());
  }

  public static ApiClientFactory create(ApiClientModule module,
      Provider<Context> contextProvider, Provider<okhttp3.CookieJar> httpClientProvider,
      Provider<Logger> loggerProvider) {
    return new ApiClientFactory(module, contextProvider, httpClientProvider, loggerProvider);
  }

  public static io.swagger.client.ApiClient provideApiClient(ApiClientModule instance, Context context,
      okhttp3.CookieJar client, Logger logger) {
    // A null client throws NullPointerException.
    return Preconditions.checkNotNull(instance.createClient(context, client, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
