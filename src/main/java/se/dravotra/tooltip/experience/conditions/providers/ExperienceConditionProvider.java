/*
 * Builds a CountConditionValidator for Dagger from a Counter and a Logger. Both are fetched from
 * their Providers each time build runs, so every get or build returns a newly constructed
 * validator.
 */
package se.dravotra.tooltip.experience.conditions.providers;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.logging.Logger;

public final class ExperienceConditionProvider implements Factory<CountConditionValidator> {
  private final Provider<Counter> counterProvider;

  private final Provider<Logger> loggerProvider;

  @Override 
  public CountConditionValidator get() {
    return build();
  }

  /**
   * The constructor only stores the providers. Nothing is resolved until get or build is called,
   * so creating the factory does not touch the dependencies.
   */
  public ExperienceConditionProvider(Provider<Counter> counterProvider,
                                     Provider<Logger> loggerProvider) {
    this.counterProvider = counterProvider;
    this.loggerProvider = loggerProvider;
  }

  public CountConditionValidator build() {
    return new CountConditionValidator(counterProvider.get(), loggerProvider.get());
  }

  public static ExperienceConditionProvider of(Provider<Counter> counterProvider,
                                               Provider<Logger> loggerProvider) {
    return new ExperienceConditionProvider(counterProvider, loggerProvider);
  }
}
