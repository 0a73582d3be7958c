/*
 * Dagger factory for ConditionEvaluator: each get() fetches the validator map and a Logger from
 * its providers and builds a new evaluator from them; create wraps the constructor.
 */
package se.dravotra.tooltip.experience;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;
import se.dravotra.tooltip.experience.conditions.Validator;

public final class ExperienceFactory implements Factory<ConditionEvaluator> {
  /**
   * The map's values are themselves providers, and they reach ConditionEvaluator unresolved, so no
   * validator is built here.
   */
  private final Provider<Map<Class<?>, Provider<Validator<?>>>> validatorsProvider;

  private final Provider<Logger> loggerProvider;

  public ExperienceFactory(Provider<Map<Class<?>, Provider<Validator<?>>>> validatorsProvider, Provider<Logger> loggerProvider) {
    this.validatorsProvider = validatorsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ConditionEvaluator get() {
    return new ConditionEvaluator(validatorsProvider.get(), loggerProvider.get());
  }

  public static ExperienceFactory create(Provider<Map<Class<?>, Provider<Validator<?>>>> validatorsProvider, Provider<Logger> loggerProvider) {
    return new ExperienceFactory(validatorsProvider, loggerProvider);
  }
}
