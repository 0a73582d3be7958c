/*
 * Supplies Retrofit. get() obtains Gson and an OkHttpClient from their providers, and
 * proxyCreateRetrofit passes them to NetworkModule.createRetrofit, rejecting a null result.
 */
package se.dravotra.logger.luna.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The arguments are evaluated left to right, so Gson is fetched before the client. Each call
    // builds a new Retrofit whose base URL comes from the module given at construction.
    return proxyCreateRetrofit(module, gsonProvider.get(), clientProvider.get());
  }

  public static RetrofitFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit proxyCreateRetrofit(NetworkModule instance, Gson gson,
      OkHttpClient httpClient) {
    return Preconditions.checkNotNull(instance.createRetrofit(gson, httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
