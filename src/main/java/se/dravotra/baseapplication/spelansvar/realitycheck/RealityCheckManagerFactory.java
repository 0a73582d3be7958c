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
 * providers at that moment, so any shared cookie jar, socket or API client comes only from how
 * those providers are scoped.
 */
public final class RealityCheckManagerFactory implements Factory<RealityCheckManager> {
  private final Provider<LoginState> loginStateProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<SocketCore> socketCoreProvider;

  private final Provider<ConfirmRcMessagesApi> swaggerClientProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Only stores the providers. Nothing is resolved until create() is called.
   */
  public RealityCheckManagerFactory(Provider<LoginState> loginStateProvider,
                                    Provider<CookieJar> cookieJarProvider,
                                    Provider<SocketCore> socketCoreProvider,
                                    Provider<ConfirmRcMessagesApi> swaggerClientProvider,
                                    Provider<com.google.gson.Gson> gsonProvider,
                                    Provider<Logger> loggerProvider) {
    this.loginStateProvider = loginStateProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.socketCoreProvider = socketCoreProvider;
    this.swaggerClientProvider = swaggerClientProvider;
    this.gsonProvider = gsonProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RealityCheckManager get() {
    return create();
  }

  public static RealityCheckManagerFactory create(Provider<LoginState> loginStateProvider,
                                                  Provider<CookieJar> cookieJarProvider,
                                                  Provider<SocketCore> socketCoreProvider,
                                                  Provider<ConfirmRcMessagesApi> swaggerClientProvider,
                                                  Provider<com.google.gson.Gson> gsonProvider,
                                                  Provider<Logger> loggerProvider) {
    return new RealityCheckManagerFactory(loginStateProvider, cookieJarProvider, socketCoreProvider, swaggerClientProvider, gsonProvider, loggerProvider);
  }

  /**
   * Dependencies are read fresh from each provider and passed in this fixed order: login state,
   * cookie jar, socket core, API client, JSON handler, logger.
   */
  public RealityCheckManager create() {
    return new RealityCheckManager(
        loginStateProvider.get(),
        cookieJarProvider.get(),
        socketCoreProvider.get(),
        swaggerClientProvider.get(),
        gsonProvider.get(),
        loggerProvider.get());
  }
}
