/*
 * Supplies the Logger event sink. get() takes a CrashlyticsHook from trackerProvider and hands it
 * to LoggerModule.createEventSink through proxyCreateEventSink, which rejects null.
 */
package se.dravotra.logger.luna.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import se.dravotra.tools.logging.Logger;

public final class EventSinkFactory implements Factory<Logger> {
  private final LoggerModule module;

  private final Provider<Logger.CrashlyticsHook> trackerProvider;

  public EventSinkFactory(LoggerModule module, Provider<Logger.CrashlyticsHook> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public Logger get() {
    // createEventSink wraps the hook in a new CrashlyticsLogger, so every get() returns a distinct
    // Logger.
    return proxyCreateEventSink(module, trackerProvider.get());
  }

  public static EventSinkFactory create(LoggerModule module,
      Provider<Logger.CrashlyticsHook> trackerProvider) {
    return new EventSinkFactory(module, trackerProvider);
  }

  public static Logger proxyCreateEventSink(LoggerModule instance, Logger.CrashlyticsHook tracker) {
    return Preconditions.checkNotNull(instance.createEventSink(tracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
