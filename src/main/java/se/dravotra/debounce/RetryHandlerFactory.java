/*
 * Builds RetryHandler instances from injected providers. Each get wraps the session listener
 * provider in DoubleCheck.lazy, so the listener is resolved only on first use and then reused by
 * that handler. The logger is fetched right away on every get.
 */
package se.dravotra.debounce;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetryHandlerFactory implements Factory<RetryHandler> {
  private final Provider<SessionListener> sessionListenerProvider;

  private final Provider<Logger> loggerProvider;

  public RetryHandlerFactory(Provider<SessionListener> sessionListenerProvider,
      Provider<Logger> loggerProvider) {
    this.sessionListenerProvider = sessionListenerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RetryHandler get() {
    // Each call returns a new handler with its own lazy wrapper, so handlers do not share a cached
    // listener.
    return new RetryHandler(DoubleCheck.lazy(sessionListenerProvider), loggerProvider.get());
  }

  public static RetryHandlerFactory create(Provider<SessionListener> sessionListenerProvider,
      Provider<Logger> loggerProvider) {
    return new RetryHandlerFactory(sessionListenerProvider, loggerProvider);
  }
}
