package se.dravotra.baseapplication.spelansvar.realitycheck;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.CookieJar;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.state.LoginState;
import se.dravotra.swagger.ConfirmRcMessagesApi;
import se.dravotra.tools.logging.Logger;

/**
 * Produces a new RealityCheckManager on every get(). All six dependencies are fetched from their
 * providers at that moment, so any shared HTTP client, socket or API client comes only from how
 * those providers are scoped.
 */
public final class RealityCheckManagerFactory implements Factory<RealityCheckManager> {
  private final Provider<LoginState> loginStateProvider;

  private final Provider<CookieJar> okHttpClientProvider;

  private final Provider<SocketCore> socketCoreProvider;

  private final Provider<ConfirmRcMessagesApi> swaggerClientProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<Logger> errorHandlerProvider;

  /**
   * Only stores the providers. Nothing is resolved until create() is called.
   */
  public RealityCheckManagerFactory(Provider<LoginState> loginStateProvider,
                                    Provider<CookieJar> okHttpClientProvider,
                                    Provider<SocketCore> socketCoreProvider,
                                    Provider<ConfirmRcMessagesApi> swaggerClientProvider,
                                    Provider<com.google.gson.Gson> gsonProvider,
                                    Provider<Logger> errorHandlerProvider) {
    this.loginStateProvider = loginStateProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.socketCoreProvider = socketCoreProvider;
    this.swaggerClientProvider = swaggerClientProvider;
    this.gsonProvider = gsonProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public RealityCheckManager get() {
    return create();
  }

  public static RealityCheckManagerFactory create(Provider<LoginState> loginStateProvider,
                                                  Provider<CookieJar> okHttpClientProvider,
                                                  Provider<SocketCore> socketCoreProvider,
                                                  Provider<ConfirmRcMessagesApi> swaggerClientProvider,
                                                  Provider<com.google.gson.Gson> gsonProvider,
                                                  Provider<Logger> errorHandlerProvider) {
    return new RealityCheckManagerFactory(loginStateProvider, okHttpClientProvider, socketCoreProvider, swaggerClientProvider, gsonProvider, errorHandlerProvider);
  }

  /**
   * Dependencies are read fresh from each provider and passed in this fixed order: login state,
   * HTTP client, socket core, API client, JSON handler, logger.
   */
  public RealityCheckManager create() {
    return new RealityCheckManager(
        loginStateProvider.get(),
        okHttpClientProvider.get(),
        socketCoreProvider.get(),
        swaggerClientProvider.get(),
        gsonProvider.get(),
        errorHandlerProvider.get());
  }
}
