package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.tools.logging.Logger;

/**
 * Hands the analytics helper out as a CrashlyticsHook, fetching it from analyticsProvider on every
 * get().
 */
public final class TrackerFactory implements Factory<Logger.CrashlyticsHook> {
  private final LoggerModule module;

  private final Provider<AnalyticsEventHelper2> analyticsProvider;

  public TrackerFactory(LoggerModule module, Provider<AnalyticsEventHelper2> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Logger.CrashlyticsHook get() {
    return proxyAsTracker(module, analyticsProvider.get());
  }

  public static TrackerFactory create(LoggerModule module,
      Provider<AnalyticsEventHelper2> analyticsProvider) {
    return new TrackerFactory(module, analyticsProvider);
  }

  public static Logger.CrashlyticsHook proxyAsTracker(LoggerModule instance,
      AnalyticsEventHelper2 tracker) {
    // A null from asTracker fails here with a NullPointerException instead of reaching the logger.
    return Preconditions.checkNotNull(instance.asTracker(tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
