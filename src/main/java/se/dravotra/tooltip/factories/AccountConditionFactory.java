/*
 * Dagger factory that presents a CountConditionValidator as a Validator<?>. get() fetches the
 * validator from its provider and passes it with the ValidatorCasts module to the static
 * provideCondition. provideCondition can also be called with an instance already in hand, and it
 * calls asCountValidator to do the conversion.
 */
package se.dravotra.tooltip.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.tooltip.experience.conditions.Validator;
import se.dravotra.tooltip.experience.conditions.providers.CountConditionValidator;

public final class AccountConditionFactory implements Factory<Validator<?>> {
  private final ValidatorCasts module;

  private final Provider<CountConditionValidator> provider;

  public AccountConditionFactory(ValidatorCasts module, Provider<CountConditionValidator> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Validator<?> get() {
    return provideCondition(module, provider.get());
  }

  public static AccountConditionFactory create(ValidatorCasts module, Provider<CountConditionValidator> provider) {
    return new AccountConditionFactory(module, provider);
  }

  public static Validator<?> provideCondition(ValidatorCasts module, CountConditionValidator validator) {
    // checkNotNull throws a NullPointerException with this message if asCountValidator returns
    // null, so a null never reaches the caller.
    return Preconditions.checkNotNull(module.asCountValidator(validator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
