/*
 * Builds a LoginCountValidator for Dagger from a LoginCounter and a Logger, each fetched from its
 * Provider only when build runs.
 */
package se.dravotra.tooltip.experience.conditions.bindings;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.logging.Logger;

public final class NestedConditionProvider implements Factory<LoginCountValidator> {
  private final Provider<LoginCounter> loginCounterProvider;

  private final Provider<Logger> loggerProvider;

  @Override 
  public LoginCountValidator get() {
    return build();
  }

  public NestedConditionProvider(Provider<LoginCounter> loginCounterProvider,
                                 Provider<Logger> loggerProvider) {
    this.loginCounterProvider = loginCounterProvider;
    this.loggerProvider = loggerProvider;
  }

  public LoginCountValidator build() {
    // Both providers are queried on every call, in argument order, and nothing is cached here.
    // Each call therefore yields a new validator holding whatever instances the providers hand
    // back at that moment.
    return new LoginCountValidator(loginCounterProvider.get(), loggerProvider.get());
  }

  public static NestedConditionProvider of(Provider<LoginCounter> loginCounterProvider,
                                           Provider<Logger> loggerProvider) {
    return new NestedConditionProvider(loginCounterProvider, loggerProvider);
  }
}
