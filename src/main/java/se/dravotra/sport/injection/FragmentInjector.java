/*
 * Declares one inject method per fragment type that needs dependencies. MatchinfoFragment gets an
 * instance through FragmentInjectorProvider in onCreate and passes itself in.
 */
package se.dravotra.sport.injection;

import se.dravotra.sport.details.MatchinfoFragment;
import se.dravotra.sport.details.NewsFragment;
import se.dravotra.sport.details.OddsetDrawDetailsHeaderFragment;
import se.dravotra.sport.details.TeamFormationFragment;
import se.dravotra.sport.details.leaguetable.LeagueTableFragment;
import se.dravotra.sport.details.matchstatistics.MatchStatisticsFragment;

public interface FragmentInjector {
    /**
     * MatchinfoFragment calls this in onCreate, before reading matchUtil, logger or any other
     * injected field.
     */
    void inject(MatchinfoFragment matchinfoFragment);

    void inject(TeamFormationFragment teamFormationFragment);

    void inject(LeagueTableFragment leagueTableFragment);

    void inject(MatchStatisticsFragment matchStatisticsFragment);

    void inject(OddsetDrawDetailsHeaderFragment oddsetDrawDetailsHeaderFragment);

    void inject(NewsFragment newsFragment);
}
