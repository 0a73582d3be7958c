/*
 * Builds a WagerValidator for Dagger by pairing a WagerCounter with a CountConditionValidator,
 * both obtained from Providers at build time. Its providers can be the WagerRuleProvider and
 * ExperienceConditionProvider factories. Both of those in turn need a Counter, so one build here
 * may construct a whole chain of objects.
 */
package se.dravotra.tooltip.experience.conditions.wagers;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tooltip.experience.conditions.providers.CountConditionValidator;

public final class WagerConditionProvider implements Factory<WagerValidator> {
  private final Provider<WagerCounter> wagerCounterProvider;

  private final Provider<CountConditionValidator> countValidatorProvider;

  @Override 
  public WagerValidator get() {
    return build();
  }

  public WagerConditionProvider(Provider<WagerCounter> wagerCounterProvider,
                                Provider<CountConditionValidator> countValidatorProvider) {
    this.wagerCounterProvider = wagerCounterProvider;
    this.countValidatorProvider = countValidatorProvider;
  }

  public WagerValidator build() {
    // Each call constructs one new WagerValidator from whatever the two providers return at that
    // moment.
    return new WagerValidator(wagerCounterProvider.get(), countValidatorProvider.get());
  }

  public static WagerConditionProvider of(Provider<WagerCounter> wagerCounterProvider,
                                          Provider<CountConditionValidator> countValidatorProvider) {
    return new WagerConditionProvider(wagerCounterProvider, countValidatorProvider);
  }
}
