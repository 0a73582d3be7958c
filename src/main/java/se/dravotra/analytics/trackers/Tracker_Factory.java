/*
 * Dagger factory that builds a CrashlyticsTracker in two steps: construct it with a Logger and an
 * Analytics, then inject a Gson into its field through TrackerGsonInjector.
 */
package se.dravotra.analytics.trackers;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.analytics.Analytics;
import se.dravotra.tools.logging.Logger;

public final class Tracker_Factory implements Factory<CrashlyticsTracker> {
  private Provider<Logger> loggerProvider;

  private Provider<Analytics> analyticsProvider;

  private Provider<com.google.gson.Gson> gsonProvider;

  public Tracker_Factory(
      Provider<Logger> loggerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<com.google.gson.Gson> gsonProvider) {
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call resolves all three providers again, and Gson is injected only after the constructor
   * returns.
   */
  @Override
  public CrashlyticsTracker get() {
    CrashlyticsTracker instance =
        new CrashlyticsTracker(loggerProvider.get(), analyticsProvider.get());
    TrackerGsonInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Calls the constructor only, so the tracker it returns has no Gson set.
   */
  public static CrashlyticsTracker newCrashlyticsTracker(Logger logger, Analytics analytics) {
    return new CrashlyticsTracker(logger, analytics);
  }
}
