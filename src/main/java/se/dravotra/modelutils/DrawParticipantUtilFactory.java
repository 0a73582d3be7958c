/*
 * Dagger factory with one shared instance from getInstance. Each get or createInstance call builds
 * a new DrawParticipantUtil, which needs no dependencies.
 */
package se.dravotra.modelutils;

import dagger.internal.Factory;

public final class DrawParticipantUtilFactory  implements Factory {
  private static final DrawParticipantUtilFactory INSTANCE = new DrawParticipantUtilFactory();

  @Override
  public Object get(){
    return createInstance();
  }

  public DrawParticipantUtil createInstance() {
    return new DrawParticipantUtil();
  }

  public static DrawParticipantUtilFactory getInstance() {
    return INSTANCE;
  }
}
