package se.dravotra.baseapplication.tracking;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.tools.logging.Logger;

/**
 * Each get() constructs a new EventTracker from the current provider values. No instance is shared
 * between calls.
 */
public final class EventTrackerFactory implements Factory<EventTracker> {
  private final Provider<Logger> logger;

  private final Provider<ExternalUrlLauncher> analyticsTracker;

  public EventTrackerFactory(Provider<Logger> logger,
      Provider<ExternalUrlLauncher> analyticsTracker) {
    this.logger = logger;
    this.analyticsTracker = analyticsTracker;
  }

  @Override
  public EventTracker get() {
    return createEventTracker();
  }

  public EventTracker createEventTracker() {
    return new EventTracker(logger.get(), analyticsTracker.get());
  }

  /**
   * Static creation point, equivalent to calling the constructor.
   */
  public static EventTrackerFactory newFactory(Provider<Logger> logger,
      Provider<ExternalUrlLauncher> analyticsTracker) {
    return new EventTrackerFactory(logger, analyticsTracker);
  }
}
