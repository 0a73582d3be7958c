/*
 * Dagger factory for SportserviceStatsUtil. Each get or create call takes one DateFormatter, one
 * AmountFormatter and one MatchUtil from their providers and builds a new util from them, so
 * whether these collaborators are shared depends on the providers. The static of method wraps the
 * three providers in a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.DateFormatter;

public final class SportserviceStatsUtilProvider implements Factory<SportserviceStatsUtil> {
  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<AmountFormatter> amountFormatterProvider;

  private final Provider<MatchUtil> matchUtilProvider;

  public SportserviceStatsUtilProvider(Provider<DateFormatter> dateFormatterProvider,
      Provider<AmountFormatter> amountFormatterProvider, Provider<MatchUtil> matchUtilProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
    this.amountFormatterProvider = amountFormatterProvider;
    this.matchUtilProvider = matchUtilProvider;
  }

  @Override
  public SportserviceStatsUtil get() {
    return create();
  }

  public SportserviceStatsUtil create() {
    // Arguments go in the util's constructor order: date formatter, amount formatter, then match
    // util.
    return new SportserviceStatsUtil(dateFormatterProvider.get(), amountFormatterProvider.get(), matchUtilProvider.get());
  }

  public static SportserviceStatsUtilProvider of(Provider<DateFormatter> dateFormatterProvider,
      Provider<AmountFormatter> amountFormatterProvider, Provider<MatchUtil> matchUtilProvider) {
    return new SportserviceStatsUtilProvider(dateFormatterProvider, amountFormatterProvider, matchUtilProvider);
  }
}
