/*
 * Dagger factory in which each get or createInstance call asks the stored provider for an
 * OddsetDrawUtil and hands it to a new OddsetEventUtils. The static of method only wraps the
 * constructor.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OddsetEventUtilsFactory  implements Factory {
  private final Provider<OddsetDrawUtil> provider;

  @Override
  public Object get(){
    return createInstance();
  }

  public OddsetEventUtilsFactory(Provider<OddsetDrawUtil> provider) {
    this.provider = provider;
  }

  public OddsetEventUtils createInstance() {
    return new OddsetEventUtils(provider.get());
  }

  public static OddsetEventUtilsFactory of(Provider<OddsetDrawUtil> provider) {
    return new OddsetEventUtilsFactory(provider);
  }
}
