/*
 * Dagger factory that builds a new AmountFormatter on each get call. It passes the formatter the
 * Locale its provider returns at that moment, and the static create method is an alternative to
 * the constructor.
 */
package se.dravotra.tools.formatters;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class LocaleFormatterFactory implements Factory<AmountFormatter> {
  private final Provider<Locale> localeProvider;

  public LocaleFormatterFactory(Provider<Locale> localeProvider) {
    this.localeProvider = localeProvider;
  }

  @Override
  public AmountFormatter get() {
    return createFormatter();
  }

  public AmountFormatter createFormatter() {
    return new AmountFormatter(localeProvider.get());
  }

  public static LocaleFormatterFactory create(Provider<Locale> localeProvider) {
    return new LocaleFormatterFactory(localeProvider);
  }
}
