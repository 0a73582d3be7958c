/*
 * Dagger factory that returns a new Clock on each get call. It is reached through a single static
 * instance.
 */
package se.dravotra.tools.formatters;

import dagger.internal.Factory;

public final class ClockFactory implements Factory<Clock> {
  private static final ClockFactory instance = new ClockFactory();

  @Override
  public Clock get() {
    return createClock();
  }

  public Clock createClock() {
    return new Clock();
  }

  public static ClockFactory getInstance() {
    return instance;
  }
}
