/*
 * get() fetches a fresh LoginCountValidator from its provider and hands it with the module to the
 * static provideCondition. provideCondition rejects a null result with a NullPointerException.
 * Several factories in this package take the same LoginCountValidator type, and the ValidatorCasts
 * method each one calls decides which binding comes out.
 */
package se.dravotra.tooltip.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.tooltip.experience.conditions.Validator;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCountValidator;

/**
 * Dagger factory that exposes a LoginCountValidator as a Validator<?> through
 * ValidatorCasts.asSingleLoginValidator.
 */
public final class BetConditionFactory implements Factory<Validator<?>> {
  private final ValidatorCasts module;

  private final Provider<LoginCountValidator> provider;

  public BetConditionFactory(ValidatorCasts module, Provider<LoginCountValidator> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Validator<?> get() {
    return provideCondition(module, provider.get());
  }

  public static BetConditionFactory create(ValidatorCasts module, Provider<LoginCountValidator> provider) {
    return new BetConditionFactory(module, provider);
  }

  public static Validator<?> provideCondition(ValidatorCasts module, LoginCountValidator validator) {
    // The result is passed through without change once checkNotNull has confirmed it is not null.
    return Preconditions.checkNotNull(module.asSingleLoginValidator(validator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
