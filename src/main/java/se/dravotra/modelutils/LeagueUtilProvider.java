/*
 * Dagger factory that builds a new LeagueUtil from whatever DiamondLeagues the provider returns on
 * each get or create call; of wraps a DiamondLeagues provider in a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.nassaumodels.DiamondLeagues;

public final class LeagueUtilProvider implements Factory<LeagueUtil> {
  private final Provider<DiamondLeagues> diamondLeaguesProvider;

  public LeagueUtilProvider(Provider<DiamondLeagues> diamondLeaguesProvider) {
    this.diamondLeaguesProvider = diamondLeaguesProvider;
  }

  @Override
  public LeagueUtil get() {
    return create();
  }

  public LeagueUtil create() {
    return new LeagueUtil(diamondLeaguesProvider.get());
  }

  public static LeagueUtilProvider of(Provider<DiamondLeagues> diamondLeaguesProvider) {
    return new LeagueUtilProvider(diamondLeaguesProvider);
  }
}
