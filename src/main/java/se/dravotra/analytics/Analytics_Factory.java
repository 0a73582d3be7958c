package se.dravotra.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Analytics_Factory implements Factory<AnalyticsEventHelper2> {
  /**
   * Despite its name, this provider supplies Analytics instances, not app versions.
   */
  private final Provider<Analytics> appVersionProvider;

  public Analytics_Factory(Provider<Analytics> appVersionProvider) {
    this.appVersionProvider = appVersionProvider;
  }

  @Override
  public AnalyticsEventHelper2 get() {
    // The provider itself, not a resolved Analytics, is passed into a.a.d.b.
    return new AnalyticsEventHelper2(dagger.internal.DoubleCheck.lazy(appVersionProvider));
  }

  public static Analytics_Factory create(Provider<Analytics> appVersionProvider) {
    return new Analytics_Factory(appVersionProvider);
  }
}
