/*
 * Dagger factory with one shared instance from getInstance. Each get or createInstance call
 * returns a new WagerCounterUtil built with no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class WagerCounterUtilFactory  implements Factory {
  private static final WagerCounterUtilFactory INSTANCE = new WagerCounterUtilFactory();

  @Override
  public Object get(){
    return createInstance();
  }

  public WagerCounterUtil createInstance() {
    return new WagerCounterUtil();
  }

  public static WagerCounterUtilFactory getInstance() {
    return INSTANCE;
  }
}
