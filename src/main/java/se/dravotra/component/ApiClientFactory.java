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
public final class ApiClientFactory implements Factory<io.swagger.client.a_2> {
  private final ApiClientModule module;

  private final Provider<Context> contextProvider;

  private final Provider<okhttp3.n> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  public ApiClientFactory(ApiClientModule module, Provider<Context> contextProvider,
      Provider<okhttp3.n> httpClientProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public io.swagger.client.a_2 get() {
    return provide();
  }

  public io.swagger.client.a_2 provide() {
    // All three providers are read on every call. The module's fixed path applies to each client
    // built.
    return provideApiClient(module, contextProvider.get(), httpClientProvider.get(), loggerProvider.get());
  }

  public static ApiClientFactory create(ApiClientModule module,
      Provider<Context> contextProvider, Provider<okhttp3.n> httpClientProvider,
      Provider<Logger> loggerProvider) {
    return new ApiClientFactory(module, contextProvider, httpClientProvider, loggerProvider);
  }

  public static io.swagger.client.a_2 provideApiClient(ApiClientModule instance, Context context,
      okhttp3.n client, Logger logger) {
    // A null client throws NullPointerException.
    return Preconditions.checkNotNull(instance.createClient(context, client, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
