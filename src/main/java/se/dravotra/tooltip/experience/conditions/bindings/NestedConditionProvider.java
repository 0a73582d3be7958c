package se.dravotra.tooltip.experience.conditions.bindings;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.logging.Logger;

/**
 * Builds LoginCountValidator from a LoginCounter and a Logger, each taken from its provider at
 * build time.
 */
public final class NestedConditionProvider implements Factory<LoginCountValidator> {
  private final Provider<LoginCounter> nestedProvider;

  private final Provider<Logger> contextProvider;

  @Override 
  public LoginCountValidator get() {
    return build();
  }

  public NestedConditionProvider(Provider<LoginCounter> nestedProvider,
                                 Provider<Logger> contextProvider) {
    this.nestedProvider = nestedProvider;
    this.contextProvider = contextProvider;
  }

  public LoginCountValidator build() {
    // No caching here: two calls yield two validators, possibly with different LoginCounter
    // instances.
    return new LoginCountValidator(nestedProvider.get(), contextProvider.get());
  }

  public static NestedConditionProvider of(Provider<LoginCounter> nestedProvider,
                                           Provider<Logger> contextProvider) {
    return new NestedConditionProvider(nestedProvider, contextProvider);
  }
}
