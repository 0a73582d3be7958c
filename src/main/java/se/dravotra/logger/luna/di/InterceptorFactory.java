/*
 * Supplies the HTTP logging interceptor. get() fetches a Logger from loggerProvider and has
 * NetworkModule.createLoggingInterceptor wrap it, rejecting a null result.
 */
package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import se.dravotra.tools.logging.Logger;

public final class InterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  private final Provider<Logger> loggerProvider;

  public InterceptorFactory(NetworkModule module, Provider<Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // The interceptor forwards each line to logger.debug but is created at level NONE, so it logs
    // nothing unless its level is changed afterwards.
    return proxyCreateLoggingInterceptor(module, loggerProvider.get());
  }

  public static InterceptorFactory create(NetworkModule module,
      Provider<Logger> loggerProvider) {
    return new InterceptorFactory(module, loggerProvider);
  }

  public static HttpLoggingInterceptor proxyCreateLoggingInterceptor(NetworkModule instance,
      Logger logger) {
    return Preconditions.checkNotNull(instance.createLoggingInterceptor(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
