/*
 * Builds a WagerCounter for Dagger from a Counter and a MaxValueStore. Each is fetched through its
 * Provider only when build runs, so each get or build returns a new WagerCounter.
 */
package se.dravotra.tooltip.experience.conditions.wagers;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tooltip.experience.conditions.MaxValueStore;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

public final class WagerRuleProvider implements Factory<WagerCounter> {
  private final Provider<Counter> counterProvider;

  private final Provider<MaxValueStore> maxValueStoreProvider;

  @Override 
  public WagerCounter get() {
    return build();
  }

  public WagerRuleProvider(Provider<Counter> counterProvider,
                           Provider<MaxValueStore> maxValueStoreProvider) {
    this.counterProvider = counterProvider;
    this.maxValueStoreProvider = maxValueStoreProvider;
  }

  public WagerCounter build() {
    return new WagerCounter(counterProvider.get(), maxValueStoreProvider.get());
  }

  /**
   * Static creation point equivalent to calling the constructor. It leaves the providers
   * unresolved, so the Counter and MaxValueStore are fetched on each later get or build.
   */
  public static WagerRuleProvider of(Provider<Counter> counterProvider,
                                     Provider<MaxValueStore> maxValueStoreProvider) {
    return new WagerRuleProvider(counterProvider, maxValueStoreProvider);
  }
}
