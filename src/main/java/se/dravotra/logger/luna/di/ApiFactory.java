/*
 * Supplies the LunaApi for injection. get() takes a Retrofit from retrofitProvider and passes it,
 * with the stored NetworkModule, to the static proxyCreateApi. That method calls
 * NetworkModule.createApi and rejects a null result.
 */
package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import se.dravotra.logger.luna.LunaApi;

public final class ApiFactory implements Factory<LunaApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LunaApi get() {
    return proxyCreateApi(module, retrofitProvider.get());
  }

  public static ApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiFactory(module, retrofitProvider);
  }

  public static LunaApi proxyCreateApi(NetworkModule instance, Retrofit retrofit) {
    // If createApi returns null, Preconditions.checkNotNull fails with this message, so callers
    // never receive a null LunaApi.
    return Preconditions.checkNotNull(instance.createApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
