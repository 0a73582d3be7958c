package se.dravotra.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

/**
 * Each call to get builds a new Analytics. It pulls a logger and a helper from the providers at
 * that moment and caches nothing.
 */
public final class AnalyticsData_Factory implements Factory<Analytics> {
  private final Provider<Logger> loggerProvider;

  private final Provider<AnalyticsEventHelper2> analyticsProvider;

  public AnalyticsData_Factory(
      Provider<Logger> loggerProvider, Provider<AnalyticsEventHelper2> analyticsProvider) {
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Analytics get() {
    return new Analytics(loggerProvider.get(), analyticsProvider.get());
  }

  public static AnalyticsData_Factory create(
      Provider<Logger> loggerProvider, Provider<AnalyticsEventHelper2> analyticsProvider) {
    return new AnalyticsData_Factory(loggerProvider, analyticsProvider);
  }
}
