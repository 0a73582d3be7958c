/*
 * Dagger factory that wraps the provided Logger in a new AssetsLogger. Each get or newInstance
 * call asks the provider for a logger again and constructs a new AssetsLogger, with nothing
 * cached.
 */
package se.dravotra.tools.assets;

import dagger.internal.Factory;

import se.dravotra.tools.logging.Logger;

public final class AssetsHelperLoggerFactory implements Factory {
  private final javax.inject.Provider<Logger> loggerProvider;

  public AssetsHelperLoggerFactory(javax.inject.Provider<Logger> loggerProvider) {  
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {  
    return newInstance();
  }

  public AssetsLogger newInstance() {
    return new AssetsLogger(loggerProvider.get());
  }

  public static AssetsHelperLoggerFactory create(javax.inject.Provider<Logger> loggerProvider) {
    return new AssetsHelperLoggerFactory(loggerProvider);
  }
}
