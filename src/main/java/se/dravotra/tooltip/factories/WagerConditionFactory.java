/*
 * get() fetches a WagerValidator from its provider and hands it with the module to the static
 * provideCondition. A null conversion result becomes a NullPointerException and is never returned.
 * The factory keeps no instance between calls, so each get() asks the provider again.
 */
package se.dravotra.tooltip.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.tooltip.experience.conditions.Validator;
import se.dravotra.tooltip.experience.conditions.wagers.WagerValidator;

/**
 * Dagger factory that exposes a WagerValidator as a Validator<?> through
 * ValidatorCasts.asSingleWagerValidator.
 */
public final class WagerConditionFactory implements Factory<Validator<?>> {
  private final ValidatorCasts module;

  private final Provider<WagerValidator> provider;

  public WagerConditionFactory(ValidatorCasts module, Provider<WagerValidator> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Validator<?> get() {
    return provideCondition(module, provider.get());
  }

  public static WagerConditionFactory create(ValidatorCasts module, Provider<WagerValidator> provider) {
    return new WagerConditionFactory(module, provider);
  }

  public static Validator<?> provideCondition(ValidatorCasts module, WagerValidator validator) {
    // The asSingleWagerValidator call decides this binding; the sibling factories for
    // WagerValidator call other methods on the same module.
    return Preconditions.checkNotNull(module.asSingleWagerValidator(validator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
