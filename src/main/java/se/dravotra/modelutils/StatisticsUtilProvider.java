/*
 * Dagger factory for StatisticsUtil. Each get or create call takes a MatchUtil, a
 * PersonNameFormatter and an AmountFormatter from their providers and builds a new util, so
 * whether these are shared depends on the providers. The static of method wraps the three
 * providers in a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.tools.formatters.AmountFormatter;

public final class StatisticsUtilProvider implements Factory<StatisticsUtil> {
  private final Provider<MatchUtil> matchUtilProvider;

  private final Provider<PersonNameFormatter> personNameFormatterProvider;

  private final Provider<AmountFormatter> formatterProvider;

  public StatisticsUtilProvider(Provider<MatchUtil> matchUtilProvider, Provider<PersonNameFormatter> personNameFormatterProvider,
      Provider<AmountFormatter> formatterProvider) {
    this.matchUtilProvider = matchUtilProvider;
    this.personNameFormatterProvider = personNameFormatterProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public StatisticsUtil get() {
    return create();
  }

  public StatisticsUtil create() {
    // Arguments go in the constructor's order: match util, person name formatter, then amount
    // formatter.
    return new StatisticsUtil(matchUtilProvider.get(), personNameFormatterProvider.get(), formatterProvider.get());
  }

  public static StatisticsUtilProvider of(Provider<MatchUtil> matchUtilProvider,
      Provider<PersonNameFormatter> personNameFormatterProvider,
      Provider<AmountFormatter> formatterProvider) {
    return new StatisticsUtilProvider(matchUtilProvider, personNameFormatterProvider, formatterProvider);
  }
}
