/*
 * Presents the A to Z list at two levels. With no sport, it requests every sport from the draws
 * API and shows them sorted by name. With a sport restored from state, it shows that sport's
 * leagues in the league sorter's order and makes no request. Both paths end in a SportsHolder of
 * rows, which onResult shows after clearing the list; onEmpty shows the empty state instead, and
 * both stop the refresh spinner. Clicking a sport opens this same screen for that sport in a new
 * child activity, and clicking a league opens the league screen.
 */
package se.dravotra.oddset.oddset.azlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.dravotra.baseapplication.BasePresenter;
import se.dravotra.baseapplication.BetslipChildActivity;
import se.dravotra.baseapplication.FragmentHolder;
import se.dravotra.baseapplication.betslip.CompactBetslipFragment;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.baseapplication.request.RequestManager.RequestHandler;
import se.dravotra.cache.CacheManager;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.modelutils.OddsetLeagueSorter;
import se.dravotra.oddset.R;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oddset.azlist.AzLeagueItemBuilder;
import se.dravotra.oddset.azlist.AzLeagueItemBuilder.LeagueViewHolder;
import se.dravotra.oddset.azlist.SportItemBuilder;
import se.dravotra.oddset.azlist.SportItemBuilder.SportViewHolder;
import se.dravotra.oddset.betslip.OddsetExpandedBetslipFragment;
import se.dravotra.oddset.oddset.OddsetLeagueFragment;
import se.dravotra.oddset.oddset.azlist.OddsetAZListContract.AZListPresenter;
import se.dravotra.oddset.oddset.azlist.OddsetAZListContract.AZListView;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.model.ApiOddsetFiltered;
import se.dravotra.swagger.model.ApiOddsetFilteredLeague;
import se.dravotra.swagger.model.ApiOddsetFilteredSport;
import se.dravotra.swagger.model.GetOddsetFilterReply;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;

public class AZListPresenterImpl extends BasePresenter<AZListView> implements RequestHandler<AZListPresenterImpl.SportsHolder>, AZListPresenter {

    /**
     * Null at the top level. It is set only by restoreState from the "arg_sport" entry, and it
     * decides which branch loadSports takes.
     */
    private ApiOddsetFilteredSport sport;
    private final DateFormatter formatter;
    private final DrawsApi api;
    private final OddsetLeagueSorter leagueSorter;
    private final OddsetAnalyticsTracker oddsetTracker;

    AZListPresenterImpl(Context context, CacheManager cache, RequestManager requestManager, DateFormatter formatter, OddsetAnalyticsTracker oddsetTracker, DrawsApi api, Logger logger, OddsetLeagueSorter leagueSorter) {
        super(context, cache, requestManager, logger);

        this.formatter = formatter;
        this.api = api;
        this.leagueSorter = leagueSorter;
        this.oddsetTracker = oddsetTracker;
    }

    @Override
    protected void restoreState(Bundle state) {
        this.sport = (ApiOddsetFilteredSport) state.getSerializable("arg_sport");
    }

    @Override
    protected void onDataChanged(final RequestManager requestManager) {
        loadSports(requestManager);
    }

    @Override
    public void refresh() {
        view.setRefreshing(true);
        view.clearList();
        initialize();
    }

    /**
     * The list is cleared first, so a repeat result, for example after refresh, replaces the rows
     * instead of adding to them.
     */
    @Override
    public void onResult(@NonNull final SportsHolder sports) {
        view.clearList();
        view.showItems(sports);
        view.setRefreshing(false);
    }

    @Override
    public void onEmpty() {
        view.clearList();
        view.showEmptyState();
        view.setRefreshing(false);
    }

    private void loadSports(@NonNull final RequestManager requestManager) {
        if (sport != null) {
            onResult(new SportsHolder(leagueSorter, sport));
        } else {
            requestManager.cancelAll();

            final String date = formatter.formatNow();

            // Requests all sports dated now. The reply is mapped to a SportsHolder before the
            // request manager hands it to onResult or onEmpty on this presenter, under the
            // "sports" tag.
            requestManager.manageRequest(api.getOddsetFilter("All", date, null, null).map(AZListPresenterImpl::toSportsHolder), "sports", this, SportsHolder.class, null);
        }
    }

    @NonNull
    private static SportsHolder toSportsHolder(GetOddsetFilterReply reply) throws Exception {
        return new SportsHolder(reply.getDraws());
    }

    @NonNull
    @Override
    public OnItemClickListener<SportViewHolder> getSportClickListener() {
        return this::onSportClicked;
    }

    /**
     * The local sport shadows the field and is the clicked row's model. createDescriptor stores it
     * as "arg_sport" with the toolbar shown, so the new screen opens at the league level.
     */
    private void onSportClicked(final SportViewHolder holder, final View view) {
        final ApiOddsetFilteredSport sport = holder.getDataHolder().getModel();

        final FragmentHolder descriptor = OddsetAZListFragment.createDescriptor(activity, sport);
        BetslipChildActivity.start(activity, descriptor, CompactBetslipFragment.class, OddsetExpandedBetslipFragment.class, null);
        activity.overridePendingTransition(R.anim.activity_transition_enter_horizontal, R.anim.activity_transition_exit_horizontal);
    }

    @NonNull
    @Override
    public OnItemClickListener<LeagueViewHolder> getLeagueClickListener() {
        return this::onLeagueClicked;
    }

    private void onLeagueClicked(final LeagueViewHolder item, final View view) {
        // Tracks the stored sport, not the league. League rows are built only by the SportsHolder
        // constructor that takes this sport.
        oddsetTracker.trackAToZFilter(sport);
        final ApiOddsetFilteredLeague league = item.getDataHolder().getModel();
        final FragmentHolder descriptor = OddsetLeagueFragment.newInstance(activity, league, sport);
        BetslipChildActivity.start(activity, descriptor, CompactBetslipFragment.class, OddsetExpandedBetslipFragment.class, null);
        activity.overridePendingTransition(R.anim.activity_transition_enter_horizontal, R.anim.activity_transition_exit_horizontal);
    }

    /**
     * Holds the finished rows for one level: league rows for a given sport, or sport rows for the
     * top level. It is the result type the request manager delivers to onResult.
     */
    static class SportsHolder {
        final ArrayList<DataHolder> items = new ArrayList<>();

        SportsHolder(OddsetLeagueSorter leagueSorter, ApiOddsetFilteredSport sport) {
            // Row order comes entirely from the league sorter, with one league row per league.
            final List<ApiOddsetFilteredLeague> leagues = leagueSorter.getSortedLeagues(sport);
            for (final ApiOddsetFilteredLeague league : leagues) {
                items.add(new AzLeagueItemBuilder.LeagueItem(league));
            }
        }

        SportsHolder(ApiOddsetFiltered model) {
            // Sorts the list that getSports returns in place before building rows, so the sport
            // rows come out in name order.
            sortSports(model);

            for (final ApiOddsetFilteredSport sport : model.getSports()) {
                items.add(new SportItemBuilder.SportItem(sport));
            }
        }

        private void sortSports(ApiOddsetFiltered model) {
            Collections.sort(model.getSports(), (sport, other) -> SportsHolder.compareSports(sport, other));
        }

        /**
         * A null sport or null name counts as the empty string and sorts first. String.compareTo
         * is case sensitive, so "Tennis", null, "Fotboll" orders as null, "Fotboll", "Tennis", and
         * "Zebra" comes before "alpha".
         */
        private static int compareSports(ApiOddsetFilteredSport sport, ApiOddsetFilteredSport other) {
            final String sportName = sport != null && sport.getName() != null ? sport.getName() : "";
            final String otherSportsName = other != null && other.getName() != null ? other.getName() : "";
            return sportName.compareTo(otherSportsName);
        }

        @NonNull
        ArrayList<DataHolder> getItems() {
            return items;
        }
    }
}
