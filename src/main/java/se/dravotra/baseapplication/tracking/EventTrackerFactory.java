/*
 * Creates EventTracker instances for dependency injection from a logger provider and a URL
 * launcher provider. Every get or createEventTracker call builds a new tracker with values freshly
 * taken from the providers. newFactory is a static shortcut to the constructor.
 */
package se.dravotra.baseapplication.tracking;

import dagger.internal.Factory;

import javax.inject.Provider;

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher;
import se.dravotra.tools.logging.Logger;

public final class EventTrackerFactory implements Factory<EventTracker> {
  private final Provider<Logger> logger;

  private final Provider<ExternalUrlLauncher> urlLauncher;

  public EventTrackerFactory(Provider<Logger> logger,
      Provider<ExternalUrlLauncher> urlLauncher) {
    this.logger = logger;
    this.urlLauncher = urlLauncher;
  }

  @Override
  public EventTracker get() {
    return createEventTracker();
  }

  public EventTracker createEventTracker() {
    return new EventTracker(logger.get(), urlLauncher.get());
  }

  public static EventTrackerFactory newFactory(Provider<Logger> logger,
      Provider<ExternalUrlLauncher> urlLauncher) {
    return new EventTrackerFactory(logger, urlLauncher);
  }
}
