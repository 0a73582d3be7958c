/*
 * Dagger factory with one shared instance from getInstance. Each get or createInstance call
 * returns a new OddsetLeagueSorter built with no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class OddsetLeagueSorterFactory  implements Factory {
  private static final OddsetLeagueSorterFactory INSTANCE = new OddsetLeagueSorterFactory();

  @Override
  public Object get(){
    return createInstance();
  }

  public OddsetLeagueSorter createInstance() {
    return new OddsetLeagueSorter();
  }

  public static OddsetLeagueSorterFactory getInstance() {
    return INSTANCE;
  }
}
