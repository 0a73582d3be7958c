/*
 * get() fetches a LoginCountValidator from its provider and passes it with the module to the
 * static provideCondition. That method leaves the conversion to ValidatorCasts and turns a null
 * result into a NullPointerException carrying the message below. create only wraps the constructor
 * and keeps no instance.
 */
package se.dravotra.tooltip.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.tooltip.experience.conditions.Validator;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCountValidator;

/**
 * Dagger factory that exposes a LoginCountValidator as a Validator<?> through
 * ValidatorCasts.asNoLoginValidator.
 */
public final class EventConditionFactory implements Factory<Validator<?>> {
  private final ValidatorCasts module;

  private final Provider<LoginCountValidator> provider;

  public EventConditionFactory(ValidatorCasts module, Provider<LoginCountValidator> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Validator<?> get() {
    return provideCondition(module, provider.get());
  }

  public static EventConditionFactory create(ValidatorCasts module, Provider<LoginCountValidator> provider) {
    return new EventConditionFactory(module, provider);
  }

  public static Validator<?> provideCondition(ValidatorCasts module, LoginCountValidator validator) {
    // The asNoLoginValidator call is what sets this binding apart from the other factories that
    // take a LoginCountValidator.
    return Preconditions.checkNotNull(module.asNoLoginValidator(validator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
