/*
 * Dagger factory for MatchUtil, which depends on four collaborators. Each get or create call pulls
 * one instance from each of the four providers and builds a new MatchUtil, so whether
 * collaborators are shared depends on those providers. The static of method wraps the four
 * providers in a new factory.
 */
package se.dravotra.modelutils;

import javax.inject.Provider;

import dagger.internal.Factory;
import se.dravotra.init.SportInitRepository;

public final class MatchUtilProvider implements Factory<MatchUtil> {
  private final Provider<DrawParticipantUtil> participantUtilProvider;

  private final Provider<SportNameFormatter> sportNameFormatterProvider;

  private final Provider<LeagueUtil> leagueUtilProvider;

  private final Provider<SportInitRepository> sportInitRepositoryProvider;

  public MatchUtilProvider(Provider<DrawParticipantUtil> participantUtilProvider,
      Provider<SportNameFormatter> sportNameFormatterProvider, Provider<LeagueUtil> leagueUtilProvider,
      Provider<SportInitRepository> sportInitRepositoryProvider) {
    this.participantUtilProvider = participantUtilProvider;
    this.sportNameFormatterProvider = sportNameFormatterProvider;
    this.leagueUtilProvider = leagueUtilProvider;
    this.sportInitRepositoryProvider = sportInitRepositoryProvider;
  }

  @Override
  public MatchUtil get() {
    return create();
  }

  public MatchUtil create() {
    // Arguments go in MatchUtil's constructor order: participant util, sport name formatter,
    // league util, then sport init repository.
    return new MatchUtil(participantUtilProvider.get(), sportNameFormatterProvider.get(), leagueUtilProvider.get(), sportInitRepositoryProvider.get());
  }

  public static MatchUtilProvider of(Provider<DrawParticipantUtil> participantUtilProvider,
      Provider<SportNameFormatter> sportNameFormatterProvider, Provider<LeagueUtil> leagueUtilProvider,
      Provider<SportInitRepository> sportInitRepositoryProvider) {
    return new MatchUtilProvider(participantUtilProvider, sportNameFormatterProvider, leagueUtilProvider, sportInitRepositoryProvider);
  }
}
