/*
 * Dagger factory in which each get or createInstance call builds a new OddsItemUtil. It asks the
 * stored provider for an AmountFormatter at that moment, not at construction. The static of method
 * only wraps the constructor.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;
import javax.inject.Provider;
import se.dravotra.tools.formatters.AmountFormatter;

public final class OddsItemUtilFactory  implements Factory {
  private final Provider<AmountFormatter> formatterProvider;

  @Override
  public Object get(){
    return createInstance();
  }

  public OddsItemUtilFactory(Provider<AmountFormatter> formatterProvider) {
    this.formatterProvider = formatterProvider;
  }

  public OddsItemUtil createInstance() {
    return new OddsItemUtil(formatterProvider.get());
  }

  public static OddsItemUtilFactory of(Provider<AmountFormatter> formatterProvider) {
    return new OddsItemUtilFactory(formatterProvider);
  }
}
