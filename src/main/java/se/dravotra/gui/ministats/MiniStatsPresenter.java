/*
 * Builds and shows the mini statistics section for one match as child rows under a collapsible
 * holder in a grouped list. A show call either starts a load or, when the holder already has
 * children, just toggles it and scrolls to it. A load fetches the mini statistics, plus the home
 * and away teams' last matches when team ids are known, off the main thread. The replies are
 * turned into list items chosen by match state and sport id. When drawing is enabled for the
 * match, a socket subscriber later rebuilds the rows from pushed statistics and swaps them into
 * the holder. The isLoading flag, the item key prefix and the two team ids are shared state that
 * each load overwrites.
 */
package se.dravotra.gui.ministats;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.api.socket.Subscriber;
import se.dravotra.api.sport.model.GoalkeeperStat;
import se.dravotra.api.sport.model.LeagueTable;
import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.api.sport.model.PlayerStat;
import se.dravotra.api.sport.model.Statistics;
import se.dravotra.api.sport.model.StatisticsParticipant;
import se.dravotra.api.sport.model.Suspension;
import se.dravotra.api.sport.model.TeamTable;
import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.multifetch.Multifetcher;
import se.dravotra.gui.Resources2;
import se.dravotra.gui.text.EventTextFormatter;
import se.dravotra.gui.listitems.KeyValueRowFactory;
import se.dravotra.gui.listitems.TableHeaderListItem;
import se.dravotra.gui.listitems.SportserviceTableListItem;
import se.dravotra.gui.listitems.TennisHeaderListItem;
import se.dravotra.gui.listitems.TennisStatsListItem;
import se.dravotra.gui.listitems.TickerItem;
import se.dravotra.gui.listitems.ThreeBarsComparisonListItem;
import se.dravotra.gui.listitems.TwoBarsComparisonListItem;
import se.dravotra.gui.listitems.EmptyStateListItem;
import se.dravotra.gui.listitems.SimpleDividerListItem;
import se.dravotra.gui.listitems.SpaceListItems;
import se.dravotra.gui.listitems.FormListItems;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.StatisticsUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.SportApi;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.ApiSearchMatchContainer;
import se.dravotra.swagger.model.ApiSport;
import se.dravotra.swagger.model.GetMatchMiniStatisticsReply;
import se.dravotra.swagger.model.GetTeamLastMatchesReply;
import se.dravotra.tooltip.TooltipManager;
import se.dravotra.tooltip.experience.conditions.providers.Counter;
import se.dravotra.tools.StringUtils;
import se.dravotra.tools.logging.Logger;

/**
 * One instance keeps a single load in flight at a time, and its fields carry state from the load
 * call into the asynchronous reply handlers and the row builders.
 */
public class MiniStatsPresenter {
    /**
     * Style resource passed to every list item this presenter creates, so all rows share one
     * theme.
     */
    private static final int themeRes = Resources2.StyleIds.AppThemeBase;
    private final Context context;
    private final SportApi apiService;
    private final StatisticsUtil statsModelUtil;
    private final MatchUtil matchUtil;
    private final SportserviceStatsUtil sportserviceStats;
    private final EventTextFormatter eventTextFormatter;
    private final Multifetcher multifetcher;
    private final SocketCore socket;
    private final Counter tooltipCounter;
    private final Logger logger;
    /**
     * Team ids captured by loadMiniStats and later read by addFormTrend when the form row is
     * built; loadMiniStatsById leaves them unchanged from any earlier load.
     */
    private Integer homeLastMatchesId;
    private Integer awayLastMatchesId;
    /**
     * Prepended to every row key so rows of different matches get distinct keys; it stays empty
     * until the first load and is replaced by the match id on each load.
     */
    private String  itemKeyPrefix = "";
    /**
     * Set when a load starts and cleared in populateAdapter or onLoadFailed; while true, any
     * further load request is dropped instead of queued.
     */
    private boolean isLoading     = false;

    public MiniStatsPresenter(Context context,
                              SportApi apiService,
                              StatisticsUtil statsModelUtil,
                              MatchUtil matchUtil,
                              SportserviceStatsUtil sportserviceStats,
                              EventTextFormatter eventTextFormatter,
                              Multifetcher multifetcher,
                              SocketCore socket,
                              Counter tooltipCounter,
                              Logger logger) {
        this.context = context;
        this.apiService = apiService;
        this.statsModelUtil = statsModelUtil;
        this.matchUtil = matchUtil;
        this.sportserviceStats = sportserviceStats;
        this.eventTextFormatter = eventTextFormatter;
        this.multifetcher = multifetcher;
        this.socket = socket;
        this.tooltipCounter = tooltipCounter;
        this.logger = logger;
    }

    /**
     * An empty holder means nothing has been loaded yet, so a fetch starts; otherwise the existing
     * children are only toggled and scrolled to. A null match or holder makes the call a no-op.
     */
    public void showForMatch(Fragment fragment, StickyRecyclerView recyclerView, GroupListAdapter adapter, ApiDrawMatch match, ApiSport sport, GroupListAdapter.SubscribableDataHolder holder) {
        if (match == null || holder == null) return;

        if (holder.getChildCount() == 0) {
            loadMiniStats(fragment, recyclerView, adapter, match, sport, holder);
        } else {
            scrollToSection(recyclerView, adapter, holder);
        }
    }

    /**
     * Variant keyed only by match id: no team ids are known, so no last-matches requests are made
     * and no live subscription is started.
     */
    public void showForMatchId(Fragment fragment, StickyRecyclerView recyclerView, GroupListAdapter adapter, Integer matchId, GroupListAdapter.DataHolder holder) {
        if (matchId == null || holder == null) return;

        if (holder.getChildCount() == 0) {
            loadMiniStatsById(fragment, recyclerView, adapter, matchId, holder);
        } else {
            scrollToSection(recyclerView, adapter, holder);
        }
    }

    private void loadMiniStatsById(Fragment fragment, StickyRecyclerView recyclerView, GroupListAdapter adapter, Integer matchId, GroupListAdapter.DataHolder holder) {
        // A second request during a running load is ignored; the first load's result fills the
        // holder.
        if (isLoading) return;

        isLoading = true;
        itemKeyPrefix = String.valueOf(matchId);
        // Passing null team ids limits the fetch to the mini statistics request, so replies holds
        // one element.
        fetchMiniStats(fragment, recyclerView, adapter, holder, matchId, null, null);
    }

    private void loadMiniStats(Fragment fragment, StickyRecyclerView recyclerView, GroupListAdapter adapter, ApiDrawMatch match, ApiSport sport, GroupListAdapter.SubscribableDataHolder holder) {
        if (isLoading) return;

        isLoading = true;
        // The prefix is set before the fetch so that rows built later, in the reply or a socket
        // update, carry this match's id.
        int matchId = matchUtil.getMatchId(match);
        itemKeyPrefix = String.valueOf(matchId);
        // Stored in fields because addFormTrend reads them when building the form row, long after
        // this method returns.
        homeLastMatchesId = matchUtil.findHomeTeamId(match);
        awayLastMatchesId = matchUtil.findAwayTeamId(match);

        fetchMiniStats(fragment, recyclerView, adapter, holder, matchId, homeLastMatchesId, awayLastMatchesId);

        // The subscription starts right after the fetch is issued, not after its reply, so pushed
        // updates can arrive before the holder has children; onReply checks for that.
        if (matchUtil.isDrawEnabled(match, sport)) {
            subscribeToMiniStats(adapter, matchId, holder);
        }
    }

    /**
     * Requests and their model classes are kept in two parallel lists whose positions must match,
     * because the deserializer at index i decodes the reply of request i.
     */
    private void fetchMiniStats(Fragment fragment, StickyRecyclerView recyclerView, GroupListAdapter adapter, GroupListAdapter.DataHolder holder, int matchId, Integer homeTeamId, Integer awayTeamId) {
        List<retrofit2.Call> requests = new ArrayList<>();
        List<Class<? extends java.io.Serializable>> modelClasses = new ArrayList<>();

        // The mini statistics request is always first, which unpackReplies relies on when it reads
        // index 0.
        requests.add(apiService.getMatchMiniStatistics(matchId, null));
        modelClasses.add(GetMatchMiniStatisticsReply.class);

        if (homeTeamId != null) {
            requests.add(apiService.getTeamLastMatches(homeTeamId, null, null, null, null, null));
            modelClasses.add(GetTeamLastMatchesReply.class);
        }
        if (awayTeamId != null) {
            requests.add(apiService.getTeamLastMatches(awayTeamId, null, null, null, null, null));
            modelClasses.add(GetTeamLastMatchesReply.class);
        }

        // Network work runs on the io scheduler and the result is observed on the Android main
        // thread, where the list and adapter are modified; any error goes to onLoadFailed.
        multifetcher.fetchWithDeserializers(requests, multifetcher.createDeserializers(modelClasses), false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(replies -> onMiniStatsResponse(fragment, recyclerView, adapter, holder, replies), this::onLoadFailed);
    }

    private void onMiniStatsResponse(Fragment fragment, StickyRecyclerView recyclerView, GroupListAdapter adapter, GroupListAdapter.DataHolder holder, List<?> replies) throws Exception {
        unpackReplies(fragment, recyclerView, adapter, holder, replies);
    }

    /**
     * Only logs and clears the flag: the holder keeps no children, so the next show call sees a
     * child count of zero and retries the load.
     */
    private void onLoadFailed(Throwable throwable) throws Exception {
        logger.verbose("Failed to get ministats", throwable);
        isLoading = false;
    }

    private void unpackReplies(Fragment fragment, StickyRecyclerView recyclerView, GroupListAdapter adapter, GroupListAdapter.DataHolder holder, List<?> replies) {
        // Replies arrive in request order: mini statistics first, then the optional home and away last matches
        GetMatchMiniStatisticsReply statsData = (GetMatchMiniStatisticsReply) replies.get(0);
        // With one reply both team lists are null; with three, index 1 is read as home and index 2
        // as away. The size checks stop index access past the end.
        GetTeamLastMatchesReply lastMatchesHomeTeam = replies.size() > 1 ? (GetTeamLastMatchesReply) replies.get(1) : null;
        GetTeamLastMatchesReply lastMatchesAwayTeam = replies.size() > 2 ? (GetTeamLastMatchesReply) replies.get(2) : null;

        populateAdapter(fragment, recyclerView, adapter, holder, statsData, lastMatchesHomeTeam, lastMatchesAwayTeam);
    }

    /**
     * The subscriber is both handed to the socket and registered on the holder via addSubscription
     * inside createSubscribers.
     */
    private void subscribeToMiniStats(GroupListAdapter adapter, Integer matchId, GroupListAdapter.SubscribableDataHolder<?> holder) {
        List<Subscriber<?>> subscribers = createSubscribers(adapter, matchId, holder);
        socket.subscribe(subscribers);
    }

    private List<Subscriber<?>> createSubscribers(GroupListAdapter adapter, Integer matchId, GroupListAdapter.SubscribableDataHolder<?> holder) {
        List<Subscriber<?>> subscribers = new ArrayList<>();

        // Anonymous subscriber that captures adapter, matchId and holder, so each subscription is
        // bound to one match and one holder.
        Subscriber<GetMatchMiniStatisticsReply> miniStatsSubscriber = new Subscriber<GetMatchMiniStatisticsReply>() {
            @Override
            public void update(GetMatchMiniStatisticsReply data) {
                // Every pushed update goes through onReply.
                onReply(data);
            }

            public void onReply(GetMatchMiniStatisticsReply data) {
                // A holder whose children list is still null has not been populated by the fetch
                // yet, so the update is dropped.
                if (holder.getChildren() == null) return;

                // Null last-matches lists are passed, so a rebuild through the pre-match path
                // never includes the form trend row.
                List<GroupListAdapter.DataHolder<?>> newChildren = buildItems(data.getStatistics(), null, null);
                reorderItems(adapter, newChildren, holder);
            }

            @Override
            public String getSubscriptionPath() {
                // Fills in the match id, so match 42 gives "/sport/matches/42/ministatistics".
                return "/sport/matches/:matchId/ministatistics".replace(":matchId", String.valueOf(matchId));
            }

            @Override
            public Class<GetMatchMiniStatisticsReply> getModelClass() {
                return GetMatchMiniStatisticsReply.class;
            }

            @Override
            public String getAlias() {
                return "MiniStat subscriber for match: " + String.valueOf(matchId);
            }

            @Override
            public boolean shouldSendInitialUpdates() {
                // Returns false, so the first rows come from fetchMiniStats and this subscriber
                // only handles later pushes.
                return false;
            }
        };

        subscribers.add(miniStatsSubscriber);
        // The holder also keeps a reference to the subscriber, in addition to the socket that
        // receives the list.
        holder.addSubscription(miniStatsSubscriber);

        return subscribers;
    }

    /**
     * For an expanded holder only the holder's children are replaced. Otherwise the children are
     * replaced and the adapter rows right after the holder are patched by diffing the old and new
     * children.
     */
    private void reorderItems(GroupListAdapter<?> adapter, List<GroupListAdapter.DataHolder<?>> newChildren, GroupListAdapter.SubscribableDataHolder<?> holder) {
        if (holder.isExpanded()) {
            holder.setChildren(newChildren);
        } else {
            int indexOfItem = adapter.indexOfItem(holder);
            // If the holder is no longer in the adapter, nothing is replaced, not even the
            // holder's children.
            if (indexOfItem == -1) return;
            // The old children are read before setChildren replaces them, because the diff needs
            // both the old and the new list.
            List<GroupListAdapter.DataHolder<?>> previousChildren = holder.getChildren();
            holder.setChildren(newChildren);
            // Children start right after the holder's own row
            int startPosition = indexOfItem + 1;
            // Example: a holder at adapter index 4 gives startPosition 5, so the diff is applied
            // from the first child row.
            adapter.replaceWithPartialDiff(startPosition, previousChildren, newChildren);
        }
    }

    /**
     * Rows are built only when fragment.isAdded() returns true. isLoading is cleared either way,
     * so a skipped result leaves the holder empty for a later retry.
     */
    private void populateAdapter(Fragment fragment, StickyRecyclerView recyclerView, GroupListAdapter adapter, GroupListAdapter.DataHolder<?> holder, GetMatchMiniStatisticsReply statsData, GetTeamLastMatchesReply lastMatchesHomeTeam, GetTeamLastMatchesReply lastMatchesAwayTeam) {
        if (fragment.isAdded()) {
            // Each list is derived from its reply and, when present, the two are passed to
            // buildItems for the pre-match form row.
            List<ApiSearchMatchContainer> lastMatchesHomeTeamList = sportserviceStats.getLastMatches(lastMatchesHomeTeam);
            List<ApiSearchMatchContainer> lastMatchesAwayTeamList = sportserviceStats.getLastMatches(lastMatchesAwayTeam);

            List<GroupListAdapter.DataHolder<?>> miniStatsData = buildItems(statsData.getStatistics(), lastMatchesHomeTeamList, lastMatchesAwayTeamList);

            holder.setChildren(miniStatsData);
            // The first population also opens the section and scrolls to it, as a show call on an
            // already loaded holder would.
            scrollToSection(recyclerView, adapter, holder);
        }
        isLoading = false;
    }

    /**
     * Toggles the holder and, when toggleItem returns true, counts the opening for the tooltip and
     * scrolls to the holder's last child. Example: a holder at index 4 with 6 children scrolls to
     * position 10.
     */
    private void scrollToSection(StickyRecyclerView recyclerView, GroupListAdapter adapter, GroupListAdapter.DataHolder holder) {
        // The child count is read before toggling and is used as the scroll offset past the
        // holder.
        int count = holder.getChildCount();
        int index = adapter.indexOfItemById(holder);

        // Short-circuit order matters: toggleItem runs only when the holder was found, and the
        // counter and scroll run only when the toggle returns true.
        if (index != -1 && adapter.toggleItem(adapter.getItemAt(index)) && index <= adapter.getItemCount()) {
            tooltipCounter.increment(TooltipManager.MinistatOpenedCondition.INSTANCE);
            recyclerView.smoothScrollToPosition(index + count);
        }
    }

    /**
     * Picks the builder from two flags. In play and not finished gives buildBasicItems. Finished
     * gives buildFallbackItems. Neither, a match not yet started, gives buildPreMatchItems, the
     * only path that uses the last-matches lists. The result is never empty: either content
     * framed by two spacer rows, or a single empty-state row.
     */
    private List<GroupListAdapter.DataHolder<?>> buildItems(Statistics data, List<ApiSearchMatchContainer> homeLastMatches, List<ApiSearchMatchContainer> awayLastMatches) {
        List<GroupListAdapter.DataHolder<?>> miniStats;

        boolean isLive = statsModelUtil.isInPlay(data);
        boolean finished = statsModelUtil.isFinished(data);

        if (isLive && !finished) {
            miniStats = buildBasicItems(data);
        } else if (finished) {
            miniStats = buildFallbackItems(data);
        } else {
            miniStats = buildPreMatchItems(data, homeLastMatches, awayLastMatches);
        }

        // This runs before the emptiness check. Example: if match events is a non-null but empty
        // list, addMatchEvents adds no rows yet returns true, so a lone divider is added; removing
        // it leaves an empty list, which gets the empty-state row.
        removeTrailingDivider(miniStats);

        if (ValueUtil.isEmpty(miniStats)) {
            addEmptyState(miniStats);
        } else {
            // With prefix "42" this key becomes "42_ministats_top_space"; the empty-state key has
            // no underscore and becomes "42ministats_empty_state".
            miniStats.add(0, new SpaceListItems.SpaceItem(itemKeyPrefix + "_ministats_top_space", Resources2.DimenIds.spacing_18px, Resources2.ColorIds.sportservice_900));
            miniStats.add(new SpaceListItems.SpaceItem(itemKeyPrefix + "_ministats_bottom_space", Resources2.DimenIds.spacing_18px, Resources2.ColorIds.sportservice_900));
        }

        return miniStats;
    }

    /**
     * Sections are appended in a fixed order for each sport id, and a divider follows a section
     * only when that section's add method returned true. Any other sport id leaves the list empty,
     * which buildItems turns into the empty-state row.
     */
    private List<GroupListAdapter.DataHolder<?>> buildBasicItems(Statistics data) {
        boolean showDivider;
        List<GroupListAdapter.DataHolder<?>> miniStats = new ArrayList<>();
        int sportId = statsModelUtil.getSportId(data);
        List<StatisticsParticipant> participants = data.getParticipants();
        StatisticsParticipant homeTeam = statsModelUtil.getHomeParticipant(data);
        StatisticsParticipant awayTeam = statsModelUtil.getAwayParticipant(data);

        switch (sportId) {
            // For 1000002 the order is formation, suspensions, match events, player changes, then
            // match statistics.
            case 1000002:
                showDivider = addTeamFormation(homeTeam, awayTeam, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_spelsystem", miniStats, showDivider);

                showDivider = addSuspensions(data, participants, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_spelarej", miniStats, showDivider);

                showDivider = addMatchEvents(data, miniStats, false);
                addDivider(itemKeyPrefix + "simple_divider_events", miniStats, showDivider);

                showDivider = addPlayerChanges(data, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_byten", miniStats, showDivider);

                // The last section gets no divider, so its return value is not needed.
                addMatchStatItems(data, sportId, miniStats);
                break;
            case 1000003:
                // For 1000003 match event rows are built with expansion enabled; for 1000002 it is
                // disabled.
                showDivider = addMatchEvents(data, miniStats, true);
                addDivider(itemKeyPrefix + "simple_divider_events", miniStats, showDivider);

                showDivider = addMatchStatItems(data, sportId, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_live_stats", miniStats, showDivider);

                // Goalkeeper statistics are last, so their return value is not used.
                addGoalkeeperStats(data, miniStats);
                break;
            case 1000007:
                // For 1000007 nothing is added unless match statistics are non-empty; then a
                // players header row precedes the statistic rows, with no dividers.
                if (ValueUtil.isNotEmpty(data.getMatchStatistics())) {
                    addPlayers(homeTeam, awayTeam, miniStats);
                    addMatchStatItems(data, sportId, miniStats);
                }
                break;
        }

        return miniStats;
    }

    /**
     * For 1000002 this matches buildBasicItems without the suspensions section; 1000003 and
     * 1000007 reuse buildBasicItems, and any other id gives an empty list.
     */
    private List<GroupListAdapter.DataHolder<?>> buildFallbackItems(Statistics data) {
        List<GroupListAdapter.DataHolder<?>> miniStats = new ArrayList<>();
        int sportId = statsModelUtil.getSportId(data);
        boolean showDivider;

        switch (sportId) {
            case 1000002:
                StatisticsParticipant homeTeam = statsModelUtil.getHomeParticipant(data);
                StatisticsParticipant awayTeam = statsModelUtil.getAwayParticipant(data);

                showDivider = addTeamFormation(homeTeam, awayTeam, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_spelsystem", miniStats, showDivider);

                showDivider = addMatchEvents(data, miniStats, false);
                addDivider(itemKeyPrefix + "simple_divider_events", miniStats, showDivider);

                showDivider = addPlayerChanges(data, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_byten", miniStats, showDivider);

                addMatchStatItems(data, sportId, miniStats);
                break;
            case 1000003:
            case 1000007:
                // The local list is replaced by the one buildBasicItems returns; the list created
                // above is then unused.
                miniStats = buildBasicItems(data);
                break;
            default:
                break;
        }

        return miniStats;
    }

    /**
     * Only this builder uses the last-matches lists; 1000002 and 1000003 share one section order,
     * 1000007 shows only form and mutual history, and other ids give an empty list.
     */
    private List<GroupListAdapter.DataHolder<?>> buildPreMatchItems(Statistics data, List<ApiSearchMatchContainer> homeLastMatches, List<ApiSearchMatchContainer> awayLastMatches) {
        boolean showDivider;
        List<GroupListAdapter.DataHolder<?>> miniStats = new ArrayList<>();
        List<StatisticsParticipant> participants = data.getParticipants();
        StatisticsParticipant homeTeam = statsModelUtil.getHomeParticipant(data);
        StatisticsParticipant awayTeam = statsModelUtil.getAwayParticipant(data);
        int sportId = statsModelUtil.getSportId(data);

        switch (sportId) {
            case 1000002:
            case 1000003:
                showDivider = addTeamFormation(homeTeam, awayTeam, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_spelsystem", miniStats, showDivider);

                showDivider = addSuspensions(data, participants, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_spelarej", miniStats, showDivider);

                showDivider = addFormTrend(homeLastMatches, awayLastMatches, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_form", miniStats, showDivider);

                showDivider = addMutuals(data, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_mutuals", miniStats, showDivider);

                // The league table is the last section, so no divider follows it.
                addLeagueTable(data, participants, homeTeam, awayTeam, miniStats);
                break;
            case 1000007:
                showDivider = addFormTrend(homeLastMatches, awayLastMatches, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_form", miniStats, showDivider);

                showDivider = addMutuals(data, miniStats);
                addDivider(itemKeyPrefix + "simple_divider_mutuals", miniStats, showDivider);
                break;
            default:
                break;
        }

        return miniStats;
    }

    /**
     * Returns true whenever the statistics list is non-null, even when it is empty or the sport id
     * adds no rows, so the caller may still add a divider.
     */
    private boolean addMatchStatItems(Statistics data, int sportId, List<GroupListAdapter.DataHolder<?>> miniStats) {
        List<MatchStatistic> matchStatistics = data.getMatchStatistics();
        if (matchStatistics == null) return false;

        for (MatchStatistic stat : matchStatistics) {
            switch (sportId) {
                case 1000002:
                case 1000003:
                    // For 1000002 and 1000003 each statistic goes through normalizePossession
                    // before its comparison row is built.
                    MatchStatistic adjustedStat = statsModelUtil.normalizePossession(stat);
                    addMatchStat(itemKeyPrefix + "_livestat", miniStats, adjustedStat);
                    break;
                case 1000007:
                    // For 1000007 each statistic becomes a row showing its name and the home and
                    // away values.
                    addLiveStat(miniStats, stat);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private boolean addLeagueTable(Statistics data, List<StatisticsParticipant> participants, StatisticsParticipant homeTeam, StatisticsParticipant awayTeam, List<GroupListAdapter.DataHolder<?>> miniStats) {
        LeagueTable leagueTable = data.getLeague();
        // Both the table and the participant list are required; without them no rows are added and
        // false is returned.
        boolean isTableAndParticipantsAvailable = leagueTable != null && participants != null;

        if (isTableAndParticipantsAvailable) {
            Integer sportId = statsModelUtil.getSportId(data);
            int homeTeamPosition = sportserviceStats.getTablePosition(leagueTable.getHomeTeam());
            int awayTeamPosition = sportserviceStats.getTablePosition(leagueTable.getAwayTeam());
            // The better placed team is listed first
            StatisticsParticipant firstTeam = (homeTeamPosition < awayTeamPosition) ? homeTeam : awayTeam;
            StatisticsParticipant secondTeam = (homeTeamPosition < awayTeamPosition) ? awayTeam : homeTeam;
            TeamTable firstTeamTable = (homeTeamPosition < awayTeamPosition) ? leagueTable.getHomeTeam() : leagueTable.getAwayTeam();
            TeamTable secondTeamTable = (homeTeamPosition < awayTeamPosition) ? leagueTable.getAwayTeam() : leagueTable.getHomeTeam();

            // The header is followed by exactly two rows, each pairing a participant with the
            // table entry of the same side.
            miniStats.add(new TableHeaderListItem.TableHeaderItem(itemKeyPrefix + "_league_table_header", sportId, themeRes));
            miniStats.add(new SportserviceTableListItem.SportserviceTableRowItem(itemKeyPrefix + "_league_table_first_team", statsModelUtil, sportId, firstTeam, firstTeamTable, themeRes));
            miniStats.add(new SportserviceTableListItem.SportserviceTableRowItem(itemKeyPrefix + "_league_table_second_team", statsModelUtil, sportId, secondTeam, secondTeamTable, themeRes));
        }
        return isTableAndParticipantsAvailable;
    }

    private boolean addMutuals(Statistics data, List<GroupListAdapter.DataHolder<?>> miniStats) {
        // Whether mutual history exists decides both whether a row is added and the returned
        // divider flag.
        boolean showDivider = statsModelUtil.hasMutualHistory(data);
        if (showDivider) {
            switch (statsModelUtil.getSportId(data)) {
                case 1000002:
                case 1000003:
                    // 1000002 and 1000003 use a three-bar comparison of the mutual results;
                    // 1000007 uses a two-bar one.
                    miniStats.add(new ThreeBarsComparisonListItem.ThreeBarsComparisonItem(itemKeyPrefix + "_mutuals", context.getResources(), data.getMutuals(), themeRes));
                    break;
                case 1000007:
                    miniStats.add(new TwoBarsComparisonListItem.TwoBarsComparisonItem(itemKeyPrefix + "_mutuals", context.getResources(), data.getMutuals(), sportserviceStats, themeRes));
                    break;
                default:
                    break;
            }
        }
        return showDivider;
    }

    private boolean addFormTrend(List<ApiSearchMatchContainer> homeLastMatches, List<ApiSearchMatchContainer> awayLastMatches, List<GroupListAdapter.DataHolder<?>> miniStats) {
        // Both lists must be non-null; a load started through showForMatchId and every socket
        // rebuild pass nulls, so no form row is added then.
        boolean showFormDivider = homeLastMatches != null && awayLastMatches != null;
        if (showFormDivider) {
            // The team ids come from the fields set by loadMiniStats, not from the lists passed
            // in.
            miniStats.add(new FormListItems.FormItem(itemKeyPrefix + "form_trend", sportserviceStats, context.getString(Resources2.Strings.ministatistics_form_trend_latest_matches_title), homeLastMatchesId, awayLastMatchesId, homeLastMatches, awayLastMatches, 5, themeRes));
        }
        return showFormDivider;
    }

    private boolean addSuspensions(Statistics data, List<StatisticsParticipant> participants, List<GroupListAdapter.DataHolder<?>> miniStats) {
        List<Suspension> suspensions = data.getSuspensions();
        // The ticker needs at least one suspension and a non-null participant list.
        boolean showDivider = (suspensions != null && suspensions.size() > 0) && participants != null;
        if (showDivider) {
            miniStats.add(new TickerItem.TickerModel(itemKeyPrefix + "_spelar_ej", context, context.getString(Resources2.Strings.ministatistics_suspension_ticker_title), participants, suspensions, eventTextFormatter, themeRes));
        }
        return showDivider;
    }

    /**
     * The caller passes the key, so every statistic row built through addMatchStatItems gets the
     * same key.
     */
    private void addMatchStat(String key, List<GroupListAdapter.DataHolder<?>> miniStats, MatchStatistic matchStat) {
        miniStats.add(new TwoBarsComparisonListItem.TwoBarsComparisonItem(key, sportserviceStats, matchStat, themeRes));
    }

    private void addLiveStat(List<GroupListAdapter.DataHolder<?>> miniStats, MatchStatistic matchStat) {
        miniStats.add(new TennisStatsListItem.TennisStatsItem(itemKeyPrefix + "_livestat", matchStat.getName(), matchStat.getHome(), matchStat.getAway(), themeRes));
    }

    /**
     * Keys are passed in by the caller, with a distinct suffix for each section.
     */
    private void addDivider(String key, List<GroupListAdapter.DataHolder<?>> miniStats, boolean showDivider) {
        if (showDivider) {
            miniStats.add(new SimpleDividerListItem.SimpleDividerItem(key, Resources2.ColorIds.grey_500));
        }
    }

    private void addPlayers(StatisticsParticipant homeTeam, StatisticsParticipant awayTeam, List<GroupListAdapter.DataHolder<?>> miniStats) {
        // The first label is an empty string and the two player names come from
        // getTeamNameFallback.
        miniStats.add(new TennisHeaderListItem.TennisHeaderItem(itemKeyPrefix + "_players", "", statsModelUtil.getTeamNameFallback(homeTeam), statsModelUtil.getTeamNameFallback(awayTeam), themeRes));
    }

    private boolean addTeamFormation(StatisticsParticipant homeTeam, StatisticsParticipant awayTeam, List<GroupListAdapter.DataHolder<?>> miniStats) {
        String homeTeamFormation = statsModelUtil.getFormation(homeTeam);
        String awayTeamFormation = statsModelUtil.getFormation(awayTeam);
        // The formation row is added only when both teams have a non-empty formation; if one is
        // missing, neither is shown.
        boolean showFormationDivider = StringUtils.isNotEmpty(homeTeamFormation) && StringUtils.isNotEmpty(awayTeamFormation);
        if (showFormationDivider) {
            miniStats.add(new KeyValueRowFactory.KeyValueRowItem(itemKeyPrefix + "team_formation", context, context.getString(Resources2.Strings.ministatistics_team_formation_title), homeTeam, awayTeam, statsModelUtil, themeRes));
        }
        return showFormationDivider;
    }

    /**
     * Adds one row per event, all with the same key. A non-null list returns true even if it is
     * empty.
     */
    private boolean addMatchEvents(Statistics data, List<GroupListAdapter.DataHolder<?>> miniStats, boolean isShowExpansion) {
        List<ChronologicalEvent> matchEvents = data.getMatchEvents();
        List<StatisticsParticipant> participants = data.getParticipants();
        boolean showAddedEvents = matchEvents != null;

        if (showAddedEvents) {
            for (ChronologicalEvent event : matchEvents) {
                miniStats.add(new KeyValueRowFactory.KeyValueRowItem(itemKeyPrefix + "_match_event", context, event, participants, isShowExpansion, statsModelUtil, themeRes));
            }
        }
        return showAddedEvents;
    }

    private boolean addPlayerChanges(Statistics data, List<GroupListAdapter.DataHolder<?>> miniStats) {
        List<ChronologicalEvent> playerChanges = data.getPlayerChanges();
        // A non-null changes list gives one ticker row, even when that list is empty.
        boolean showPlayerChanges = playerChanges != null;
        if (showPlayerChanges) {
            miniStats.add(new TickerItem.TickerModel(itemKeyPrefix + "_byten", context, context.getString(Resources2.Strings.ministatistics_player_changes_title), playerChanges, eventTextFormatter, themeRes));
        }
        return showPlayerChanges;
    }

    private boolean addGoalkeeperStats(Statistics data, List<GroupListAdapter.DataHolder<?>> miniStats) {
        // Without goalkeeper data nothing is added and no divider follows.
        GoalkeeperStat goalkeeperStat = data.getGoalkeeperStat();
        if (goalkeeperStat == null) return false;

        List<PlayerStat> homePlayers = goalkeeperStat.getHome();
        List<PlayerStat> awayPlayers = goalkeeperStat.getAway();
        StatisticsParticipant homeTeam = statsModelUtil.getHomeParticipant(data);
        StatisticsParticipant awayTeam = statsModelUtil.getAwayParticipant(data);

        // Both sides need at least one goalkeeper entry. The header row is then added even if
        // every goalkeeper is skipped by the check below.
        boolean showGoalkeeperStats = ValueUtil.isNotEmpty(homePlayers) && ValueUtil.isNotEmpty(awayPlayers);
        if (showGoalkeeperStats) {
            miniStats.add(new KeyValueRowFactory.KeyValueRowItem(itemKeyPrefix + "_goalkeeper_header", context.getString(Resources2.Strings.ministatistics_goalkeeper_header_title), context.getString(Resources2.Strings.ministatistics_goalkeeper_header_value), themeRes));

            // Goalkeepers without any saves are skipped
            for (PlayerStat homePlayer : homePlayers) {
                // The saved-goals percentage is compared as the text "0,00", so the check depends
                // on exactly that formatting of the value.
                if (ValueUtil.isNotEqual("0,00", homePlayer.getMatchSavedGoalsPercent())) {
                    miniStats.add(new KeyValueRowFactory.KeyValueRowItem(itemKeyPrefix + "_goalkeeper_home_team", context, homePlayer, homeTeam, statsModelUtil, themeRes));
                }
            }

            for (PlayerStat awayPlayer : awayPlayers) {
                if (ValueUtil.isNotEqual("0,00", awayPlayer.getMatchSavedGoalsPercent())) {
                    miniStats.add(new KeyValueRowFactory.KeyValueRowItem(itemKeyPrefix + "_goalkeeper_away_team", context, awayPlayer, awayTeam, statsModelUtil, themeRes));
                }
            }
        }

        return showGoalkeeperStats;
    }

    /**
     * Appends to the given list and returns that same list; buildItems ignores the return value.
     */
    private List<GroupListAdapter.DataHolder<?>> addEmptyState(List<GroupListAdapter.DataHolder<?>> miniStats) {
        miniStats.add(new EmptyStateListItem.EmptyStateItem(itemKeyPrefix + "ministats_empty_state", themeRes));
        return miniStats;
    }

    /**
     * Removes at most one divider. Two adjacent dividers at the end, which empty but non-null
     * sections can produce, leave one behind.
     */
    private void removeTrailingDivider(List<GroupListAdapter.DataHolder<?>> miniStats) {
        boolean shouldRemoveFromLastItem = ValueUtil.isNotEmpty(miniStats) && miniStats.get(miniStats.size() - 1) instanceof SimpleDividerListItem.SimpleDividerItem;
        if (shouldRemoveFromLastItem) {
            miniStats.remove(miniStats.size() - 1);
        }
    }
}
