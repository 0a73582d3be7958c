/*
 * A grouped list adapter with two row delegates, one for sport filters and one for league filters.
 * The constructor hands both delegates to GroupListAdapter and also keeps its own references. The
 * setters use those references to share one ItemFilter between the two delegates and to attach a
 * separate click listener to each.
 */
package se.dravotra.oddset.oddset;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.gui.listitems.LeagueFilterDelegate;
import se.dravotra.gui.listitems.SportFilterDelegate;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.ItemFilter;
import se.dravotra.search.searchfilters.LeagueFilterModel;
import se.dravotra.tools.logging.Logger;

public class LeagueFilterListAdapter extends GroupListAdapter<Void> {

    private final SportFilterDelegate sportFilterDelegate;
    private final LeagueFilterDelegate leagueFilterDelegate;

    public LeagueFilterListAdapter(
            SocketCore socketCore,
            Logger logger,
            SportFilterDelegate sportFilterDelegate,
            LeagueFilterDelegate leagueFilterDelegate
    ) {
        super(socketCore, logger, sportFilterDelegate, leagueFilterDelegate);
        this.sportFilterDelegate = sportFilterDelegate;
        this.leagueFilterDelegate = leagueFilterDelegate;
    }

    public void setFilter(ItemFilter<LeagueFilterModel> filter) {
        // Both delegates get the same filter instance; calling setFilter again replaces it on
        // both.
        sportFilterDelegate.setFilterListener(filter);
        leagueFilterDelegate.setFilterListener(filter);
    }

    public void setItemClickListeners(
            OnItemClickListener<SportFilterDelegate.SportFilterHolder> sportFilterClicker,
            OnItemClickListener<LeagueFilterDelegate.LeagueFilterHolder> leagueFilterClicker
    ) {
        sportFilterDelegate.setItemClickListener(sportFilterClicker);
        leagueFilterDelegate.setItemClickListener(leagueFilterClicker);
    }
}
