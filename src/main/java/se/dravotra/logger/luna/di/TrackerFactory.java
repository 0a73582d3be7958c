/*
 * Adapts the analytics helper to the Logger.CrashlyticsHook type needed by EventSinkFactory, going
 * through LoggerModule.asTracker.
 */
package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.tools.logging.Logger;

/**
 * Hands the analytics helper out as a CrashlyticsHook, fetching it from eventHelperProvider on
 * every get().
 */
public final class TrackerFactory implements Factory<Logger.CrashlyticsHook> {
  private final LoggerModule module;

  private final Provider<AnalyticsEventHelper2> eventHelperProvider;

  public TrackerFactory(LoggerModule module, Provider<AnalyticsEventHelper2> eventHelperProvider) {
    this.module = module;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public Logger.CrashlyticsHook get() {
    return proxyAsTracker(module, eventHelperProvider.get());
  }

  public static TrackerFactory create(LoggerModule module,
      Provider<AnalyticsEventHelper2> eventHelperProvider) {
    return new TrackerFactory(module, eventHelperProvider);
  }

  public static Logger.CrashlyticsHook proxyAsTracker(LoggerModule instance,
      AnalyticsEventHelper2 tracker) {
    // asTracker returns its argument unchanged, so this check fails only when eventHelperProvider
    // yields null.
    return Preconditions.checkNotNull(instance.asTracker(tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
