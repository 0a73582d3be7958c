package se.dravotra.tooltip.experience.conditions.wagers;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tooltip.experience.conditions.MaxValueStore;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

/**
 * Dagger factory pairing a Counter with a MaxValueStore to build WagerCounter.
 */
public final class WagerRuleProvider implements Factory<WagerCounter> {
  private final Provider<Counter> configProvider;

  private final Provider<MaxValueStore> ruleProvider;

  @Override 
  public WagerCounter get() {
    return build();
  }

  public WagerRuleProvider(Provider<Counter> configProvider,
                           Provider<MaxValueStore> ruleProvider) {
    this.configProvider = configProvider;
    this.ruleProvider = ruleProvider;
  }

  public WagerCounter build() {
    // Providers are queried in argument order, Counter first, and a new WagerCounter results on
    // every call.
    return new WagerCounter(configProvider.get(), ruleProvider.get());
  }

  public static WagerRuleProvider of(Provider<Counter> configProvider,
                                     Provider<MaxValueStore> ruleProvider) {
    return new WagerRuleProvider(configProvider, ruleProvider);
  }
}
