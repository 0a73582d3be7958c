/*
 * Dagger factory for WagerHelper. Each get or create call takes an AmountFormatter, an
 * OddsItemUtil and an OddsetDrawUtil from their providers and builds a new helper; of wraps the
 * three providers in a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.tools.formatters.AmountFormatter;

public final class WagerHelperProvider implements Factory<WagerHelper> {
  private final Provider<AmountFormatter> formatterProvider;

  private final Provider<OddsItemUtil> helperProvider;

  private final Provider<OddsetDrawUtil> drawInfoProvider;

  public WagerHelperProvider(Provider<AmountFormatter> formatterProvider,
      Provider<OddsItemUtil> helperProvider, Provider<OddsetDrawUtil> drawInfoProvider) {
    this.formatterProvider = formatterProvider;
    this.helperProvider = helperProvider;
    this.drawInfoProvider = drawInfoProvider;
  }

  @Override
  public WagerHelper get() {
    return create();
  }

  public WagerHelper create() {
    // helperProvider supplies the OddsItemUtil passed as the second argument.
    return new WagerHelper(formatterProvider.get(), helperProvider.get(), drawInfoProvider.get());
  }

  public static WagerHelperProvider of(Provider<AmountFormatter> formatterProvider,
      Provider<OddsItemUtil> helperProvider, Provider<OddsetDrawUtil> drawInfoProvider) {
    return new WagerHelperProvider(formatterProvider, helperProvider, drawInfoProvider);
  }
}
