/*
 * Dagger factory that produces OddsetDrawUtil: each get or create call builds a new one from the
 * MatchUtil the provider returns, and of wraps a provider in a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MatchUtilDependentProvider implements Factory<OddsetDrawUtil> {
  private final Provider<MatchUtil> matchUtilProvider;

  public MatchUtilDependentProvider(Provider<MatchUtil> matchUtilProvider) {
    this.matchUtilProvider = matchUtilProvider;
  }

  @Override
  public OddsetDrawUtil get() {
    return create();
  }

  public OddsetDrawUtil create() {
    return new OddsetDrawUtil(matchUtilProvider.get());
  }

  public static MatchUtilDependentProvider of(Provider<MatchUtil> matchUtilProvider) {
    return new MatchUtilDependentProvider(matchUtilProvider);
  }
}
