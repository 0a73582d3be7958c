/*
 * Dagger factory that builds Analytics objects. Each get() builds a new Analytics from the Logger
 * and AnalyticsEventHelper2 its two providers yield at that moment.
 */
package se.dravotra.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

public final class AnalyticsData_Factory implements Factory<Analytics> {
  private final Provider<Logger> loggerProvider;

  private final Provider<AnalyticsEventHelper2> eventHelperProvider;

  public AnalyticsData_Factory(
      Provider<Logger> loggerProvider, Provider<AnalyticsEventHelper2> eventHelperProvider) {
    this.loggerProvider = loggerProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  /**
   * Both providers are called on every get(), so any scoping or caching comes from the providers
   * and not from this factory.
   */
  @Override
  public Analytics get() {
    return new Analytics(loggerProvider.get(), eventHelperProvider.get());
  }

  /**
   * Static entry point that only wraps the two providers; nothing is resolved until get() is
   * called.
   */
  public static AnalyticsData_Factory create(
      Provider<Logger> loggerProvider, Provider<AnalyticsEventHelper2> eventHelperProvider) {
    return new AnalyticsData_Factory(loggerProvider, eventHelperProvider);
  }
}
