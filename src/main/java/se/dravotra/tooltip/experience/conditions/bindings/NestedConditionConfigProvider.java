/*
 * Builds a LoginCounter for Dagger from a Counter that is supplied through a Provider. The Counter
 * is fetched only when build runs, not when the factory is created, so each get or build call
 * constructs a fresh LoginCounter.
 */
package se.dravotra.tooltip.experience.conditions.bindings;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

public final class NestedConditionConfigProvider implements Factory<LoginCounter> {
  private final Provider<Counter> counterProvider;

  @Override 
  public LoginCounter get() {
    return build();
  }

  public NestedConditionConfigProvider(Provider<Counter> counterProvider) {
    this.counterProvider = counterProvider;
  }

  public LoginCounter build() {
    return new LoginCounter(counterProvider.get());
  }

  public static NestedConditionConfigProvider of(Provider<Counter> counterProvider) {
    return new NestedConditionConfigProvider(counterProvider);
  }
}
