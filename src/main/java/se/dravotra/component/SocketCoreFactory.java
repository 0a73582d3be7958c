/*
 * Supplies SocketCore, built by NetworkModule.provideSocketCore from a base URL string, a logger,
 * a Gson and a network monitor. Each get() reads all four providers and calls the module, which
 * constructs a new SocketCore every time, so nothing here makes one socket core shared.
 */
package se.dravotra.component;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.tools.NetworkMonitor;
import se.dravotra.tools.logging.Logger;

public final class SocketCoreFactory implements Factory<SocketCore> {
  private final NetworkModule module;

  /**
   * This is the only String dependency. Whatever String binding is wired in here becomes the
   * socket's base URL, and the type system cannot catch a wrong string.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public SocketCoreFactory(NetworkModule module, Provider<String> baseUrlProvider,
      Provider<Logger> loggerProvider, Provider<Gson> gsonProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.loggerProvider = loggerProvider;
    this.gsonProvider = gsonProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public SocketCore get() {
    return provide();
  }

  public SocketCore provide() {
    // Providers are read left to right in parameter order, and the module then reorders the values
    // for the SocketCore constructor.
    return provideSocketCore(module, baseUrlProvider.get(), loggerProvider.get(), gsonProvider.get(), networkMonitorProvider.get());
  }

  public static SocketCoreFactory create(NetworkModule module, Provider<String> baseUrlProvider,
      Provider<Logger> loggerProvider, Provider<Gson> gsonProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new SocketCoreFactory(module, baseUrlProvider, loggerProvider, gsonProvider, networkMonitorProvider);
  }

  public static SocketCore provideSocketCore(NetworkModule instance, String baseUrl,
      Logger logger, Gson gson, NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNull(instance.provideSocketCore(baseUrl, logger, gson, networkMonitor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
