package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.DateFormatter;

/**
 * Dagger factory. Each get() builds a new SportserviceStatsUtil from the three providers.
 */
public final class SportserviceStatsUtilProvider implements Factory<SportserviceStatsUtil> {
  private final Provider<DateFormatter> formatterProvider;

  private final Provider<AmountFormatter> rowFormatterProvider;

  private final Provider<MatchUtil> matchUtilProvider;

  public SportserviceStatsUtilProvider(Provider<DateFormatter> formatterProvider,
      Provider<AmountFormatter> rowFormatterProvider, Provider<MatchUtil> matchUtilProvider) {
    this.formatterProvider = formatterProvider;
    this.rowFormatterProvider = rowFormatterProvider;
    this.matchUtilProvider = matchUtilProvider;
  }

  @Override
  public SportserviceStatsUtil get() {
    return create();
  }

  public SportserviceStatsUtil create() {
    // Order follows the constructor: formatterProvider supplies the DateFormatter and
    // rowFormatterProvider the AmountFormatter, then MatchUtil.
    return new SportserviceStatsUtil(formatterProvider.get(), rowFormatterProvider.get(), matchUtilProvider.get());
  }

  public static SportserviceStatsUtilProvider of(Provider<DateFormatter> formatterProvider,
      Provider<AmountFormatter> rowFormatterProvider, Provider<MatchUtil> matchUtilProvider) {
    return new SportserviceStatsUtilProvider(formatterProvider, rowFormatterProvider, matchUtilProvider);
  }
}
