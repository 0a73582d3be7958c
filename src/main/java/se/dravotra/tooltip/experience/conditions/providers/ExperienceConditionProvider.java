package se.dravotra.tooltip.experience.conditions.providers;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.logging.Logger;

/**
 * Dagger factory; keeps providers, not instances, so dependencies are resolved on each build.
 */
public final class ExperienceConditionProvider implements Factory<CountConditionValidator> {
  private final Provider<Counter> configProvider;

  private final Provider<Logger> contextProvider;

  @Override 
  public CountConditionValidator get() {
    return build();
  }

  public ExperienceConditionProvider(Provider<Counter> configProvider,
                                     Provider<Logger> contextProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  public CountConditionValidator build() {
    // Every call makes a new validator; Counter is resolved before Logger, as Java evaluates
    // arguments left to right.
    return new CountConditionValidator(configProvider.get(), contextProvider.get());
  }

  public static ExperienceConditionProvider of(Provider<Counter> configProvider,
                                               Provider<Logger> contextProvider) {
    return new ExperienceConditionProvider(configProvider, contextProvider);
  }
}
