package se.dravotra.tooltip.experience.conditions.wagers;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tooltip.experience.conditions.providers.CountConditionValidator;

/**
 * WagerValidator needs a WagerCounter and a CountConditionValidator, so building one resolves both
 * providers, which may construct further objects.
 */
public final class WagerConditionProvider implements Factory<WagerValidator> {
  private final Provider<WagerCounter> wagerRuleProvider;

  private final Provider<CountConditionValidator> conditionProvider;

  @Override 
  public WagerValidator get() {
    return build();
  }

  public WagerConditionProvider(Provider<WagerCounter> wagerRuleProvider,
                                Provider<CountConditionValidator> conditionProvider) {
    this.wagerRuleProvider = wagerRuleProvider;
    this.conditionProvider = conditionProvider;
  }

  public WagerValidator build() {
    // WagerCounter is resolved before CountConditionValidator; a new WagerValidator is returned
    // each time.
    return new WagerValidator(wagerRuleProvider.get(), conditionProvider.get());
  }

  public static WagerConditionProvider of(Provider<WagerCounter> wagerRuleProvider,
                                          Provider<CountConditionValidator> conditionProvider) {
    return new WagerConditionProvider(wagerRuleProvider, conditionProvider);
  }
}
