/*
 * Supplies the OkHttpClient for injection. get() takes an HttpLoggingInterceptor from
 * interceptorProvider and passes it to proxyCreateHttpClient, which calls
 * NetworkModule.createHttpClient and rejects a null result.
 */
package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> interceptorProvider;

  public ClientFactory(NetworkModule module, Provider<HttpLoggingInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks the provider for an interceptor, and createHttpClient builds a new client
    // each time, because this factory keeps no client of its own.
    return proxyCreateHttpClient(module, interceptorProvider.get());
  }

  public static ClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> interceptorProvider) {
    return new ClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient proxyCreateHttpClient(NetworkModule instance,
      HttpLoggingInterceptor interceptor) {
    return Preconditions.checkNotNull(instance.createHttpClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
