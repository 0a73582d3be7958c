/*
 * Dagger factory that builds AnalyticsEventHelper2 objects, each holding a lazy handle to
 * Analytics instead of an Analytics instance.
 */
package se.dravotra.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<AnalyticsEventHelper2> {
  private final Provider<Analytics> analyticsProvider;

  public Analytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Because of DoubleCheck.lazy, building the helper does not resolve an Analytics; the first
   * get() on that Lazy does, and the Lazy then caches the result.
   */
  @Override
  public AnalyticsEventHelper2 get() {
    // The provider itself, not a resolved Analytics, is passed into DoubleCheck.lazy.
    return new AnalyticsEventHelper2(dagger.internal.DoubleCheck.lazy(analyticsProvider));
  }

  public static Analytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new Analytics_Factory(analyticsProvider);
  }
}
