package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.nassaumodels.DiamondLeagues;

/**
 * Dagger factory. Each get() builds a new LeagueUtil with the DiamondLeagues fetched from the
 * provider.
 */
public final class LeagueUtilProvider implements Factory<LeagueUtil> {
  private final Provider<DiamondLeagues> nassauModelsProvider;

  public LeagueUtilProvider(Provider<DiamondLeagues> nassauModelsProvider) {
    this.nassauModelsProvider = nassauModelsProvider;
  }

  @Override
  public LeagueUtil get() {
    return create();
  }

  public LeagueUtil create() {
    return new LeagueUtil(nassauModelsProvider.get());
  }

  public static LeagueUtilProvider of(Provider<DiamondLeagues> nassauModelsProvider) {
    return new LeagueUtilProvider(nassauModelsProvider);
  }
}
