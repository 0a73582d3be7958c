/*
 * Dagger factory for DateFormatter. Each get call asks its two providers for a Clock and Resources
 * and builds a new formatter from them.
 */
package se.dravotra.tools.formatters;

import dagger.internal.Factory;

import android.content.res.Resources;

import javax.inject.Provider;

public final class DateFormatterFactory implements Factory<DateFormatter> {
  private final Provider<Clock> clockProvider;

  private final Provider<Resources> resourcesProvider;

  public DateFormatterFactory(
      Provider<Clock> clockProvider,
      Provider<Resources> resourcesProvider) {
    this.clockProvider = clockProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DateFormatter get() {
    return createDateFormatter();
  }

  public DateFormatter createDateFormatter() {
    // Providers are asked at call time, not at construction, so each formatter gets whatever clock
    // and resources they return at that moment.
    return new DateFormatter(clockProvider.get(), resourcesProvider.get());
  }

  public static DateFormatterFactory create(
      Provider<Clock> clockProvider,
      Provider<Resources> resourcesProvider) {
    return new DateFormatterFactory(clockProvider, resourcesProvider);
  }
}
