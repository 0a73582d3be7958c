/*
 * Holds the data behind the match statistics list and turns it into an ordered list of adapter
 * items. The package-private with... methods copy the state under its own lock and set only their
 * own fields. The presenter swaps in whole new states instead of editing one. buildItems first
 * derives matchId from the live statistics, then appends up to four sections in a fixed order:
 * live statistics, mutual meetings, last matches and league table. It stores the result for
 * getItems. Which sections and item types appear depends on the sport id and on whether the needed
 * data is present. Every item id is prefixed with matchId.
 */
package se.dravotra.sport.details.matchstatistics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.dravotra.api.sport.model.LiveStatistics;
import se.dravotra.api.sport.model.MatchStatistic;
import se.dravotra.api.sport.model.StatisticsSport;
import se.dravotra.api.sport.model.TeamTable;
import se.dravotra.baseapplication.AppResources;
import se.dravotra.gui.listitems.CircleComparisonListItem;
import se.dravotra.gui.listitems.FormListItems;
import se.dravotra.gui.listitems.HockeyShotsListItem;
import se.dravotra.gui.listitems.SingleSelectorListItem;
import se.dravotra.gui.listitems.SpaceListItems;
import se.dravotra.gui.listitems.SportserviceTableListItem;
import se.dravotra.gui.listitems.TeamGoalAverageListItem;
import se.dravotra.gui.listitems.TeamLastMatchItem;
import se.dravotra.gui.listitems.TeamMeetingsMatchListItem;
import se.dravotra.gui.listitems.TennisHeaderListItem;
import se.dravotra.gui.listitems.TennisStatsListItem;
import se.dravotra.gui.listitems.TennisTeamMeetingsItem;
import se.dravotra.gui.listitems.TableHeaderListItem;
import se.dravotra.gui.listitems.ThreeBarsComparisonListItem;
import se.dravotra.gui.listitems.TitleDividerItem;
import se.dravotra.gui.listitems.TwoBarsComparisonListItem;
import se.dravotra.gui.listitems.TwoSpinnerSelectorsListItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.init.SportInitRepository;
import se.dravotra.init.model.Status;
import se.dravotra.modelutils.EventTextFormatter;
import se.dravotra.modelutils.SportserviceStatsUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.sport.SportResources;
import se.dravotra.swagger.model.ApiDrawParticipant;
import se.dravotra.swagger.model.ApiSearchMatch;
import se.dravotra.swagger.model.ApiSearchMatchContainer;
import se.dravotra.swagger.model.ApiSearchTeam;
import se.dravotra.swagger.model.GetMatchStatisticsReply;
import se.dravotra.swagger.model.GetTeamLastMatchesReply;
import se.dravotra.swagger.model.GetTeamsMutualMeetingsReply;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.logging.Logger;

/**
 * Presenter state model for {@link MatchStatisticsPresenter}
 */
class MatchStatisticsState {
    /**
     * Filled only by buildItems. copy does not carry it over, so a fresh state returns an empty
     * list until buildItems runs.
     */
    protected List<GroupListAdapter.DataHolder<?>> items = new ArrayList<>();
    /**
     * Starts as an empty object, so buildItems can read it before any reply has arrived.
     */
    private LiveStatistics liveStatistics = new LiveStatistics();
    private ApiDrawParticipant homeParticipant;
    private ApiDrawParticipant awayParticipant;
    /**
     * These three lists stay null until withData, which puts an empty list in place of any null
     * result.
     */
    private List<ApiSearchMatchContainer> homeLastMatches;
    private List<ApiSearchMatchContainer> awayLastMatches;
    private List<ApiSearchMatchContainer> mutualMatches;
    /**
     * Set from the second spinner: 0 is all, 1 is home, 2 is away. In addLastMatches, 2 filters by
     * away team and any other non-zero value filters by home team.
     */
    private int matchesFilter = 0;
    /**
     * Number of last-match rows to show. The default 5 is one of the spinner options 10 down to 3.
     */
    private int displayCount = 5;
    /**
     * -1 means no period has been picked yet. It is passed on unchanged to the selector item and
     * to getPeriodStats.
     */
    private int selectedPeriod = -1;
    /**
     * Recomputed by each buildItems and used as the prefix of every item id.
     */
    private String matchId = "";
    private final Logger logger;

    private final Context context;
    private final SportserviceStatsUtil statsUtil;
    private final AmountFormatter formatter;
    private final EventTextFormatter statsHelper;
    private final SportInitRepository sportInitProvider;

    MatchStatisticsState(Context context, Logger logger, AmountFormatter amountFormatter,
                         SportserviceStatsUtil statsUtil, EventTextFormatter statsHelper,
                         SportInitRepository sportInitProvider) {
        this.context = context;
        this.statsUtil = statsUtil;
        this.formatter = amountFormatter;
        this.logger = logger;
        this.statsHelper = statsHelper;
        this.sportInitProvider = sportInitProvider;
    }

    /**
     * Returns a new instance of the model with the same content as the current
     */
    private MatchStatisticsState copy() {
        // The data fields are shared by reference, not duplicated. matchId and items are not
        // copied and are recomputed by buildItems.
        MatchStatisticsState model = new MatchStatisticsState(context, logger, formatter, statsUtil, statsHelper, sportInitProvider);
        model.liveStatistics = this.liveStatistics;
        model.homeParticipant = this.homeParticipant;
        model.awayParticipant = this.awayParticipant;
        model.homeLastMatches = this.homeLastMatches;
        model.awayLastMatches = this.awayLastMatches;
        model.mutualMatches = this.mutualMatches;
        model.displayCount = this.displayCount;
        model.matchesFilter = this.matchesFilter;
        model.selectedPeriod = this.selectedPeriod;
        return model;
    }

    /**
     * Returns a new state with the updated participant info
     *
     * @param home the updated home team/player
     * @param away the updated away team/player
     */
    MatchStatisticsState withParticipants(ApiDrawParticipant home, ApiDrawParticipant away) {
        synchronized (this) {
            MatchStatisticsState state = this.copy();
            state.homeParticipant = home != null ? home : new ApiDrawParticipant();
            state.awayParticipant = away != null ? away : new ApiDrawParticipant();
            return state;
        }
    }

    /**
     * Returns a new state with the updated data
     *
     * @param stats          statistics response to display
     * @param homeLastGames  home team's last games response to display
     * @param awayLastGames  away team's last games response to display
     * @param mutualMeetings mutual meetings response to display
     */
    MatchStatisticsState withData(GetMatchStatisticsReply stats, GetTeamLastMatchesReply homeLastGames,
                                  GetTeamLastMatchesReply awayLastGames, GetTeamsMutualMeetingsReply mutualMeetings) {
        synchronized (this) {
            MatchStatisticsState state = this.copy();
            // The reply objects must be non-null; only their contents are null-checked.
            state.liveStatistics = stats.getStatistics() != null ? stats.getStatistics() : new LiveStatistics();
            state.homeLastMatches = homeLastGames.getResult() != null ? homeLastGames.getResult() : new ArrayList<>();
            state.awayLastMatches = awayLastGames.getResult() != null ? awayLastGames.getResult() : new ArrayList<>();
            state.mutualMatches = mutualMeetings.getResult() != null ? mutualMeetings.getResult() : new ArrayList<>();
            return state;
        }
    }

    /**
     * Returns a new state with the updated selections for the display of the past matches
     *
     * @param newDisplayCount   number of last matches to show
     * @param newMatchesFilter  filter for the last matches (all, home or away)
     */
    MatchStatisticsState withCounts(int newDisplayCount, int newMatchesFilter) {
        synchronized (this) {
            MatchStatisticsState state = this.copy();
            // No range check is made; the values come straight from the spinner options.
            state.displayCount = newDisplayCount;
            state.matchesFilter = newMatchesFilter;
            return state;
        }
    }

    /**
     * Returns a new state with the updated selection for the hockey period statistics
     *
     * @param selectedPeriod    the selected period
     */
    MatchStatisticsState withSelectedPeriod(int selectedPeriod) {
        synchronized (this) {
            MatchStatisticsState state = this.copy();
            state.selectedPeriod = selectedPeriod;
            return state;
        }
    }

    /**
     * Returns a new state with the updated live statistics
     *
     * @param liveStats    the updated live statistics
     */
    MatchStatisticsState withLiveStatistics(GetMatchStatisticsReply liveStats) {
        synchronized (this) {
            MatchStatisticsState state = this.copy();
            state.liveStatistics = liveStats.getStatistics() != null ? liveStats.getStatistics() : new LiveStatistics();
            return state;
        }
    }

    /**
     * Returns the {@link List} of statistics {@link GroupListAdapter.DataHolder} items.
     */
    public synchronized List<GroupListAdapter.DataHolder<?>> getItems() {
        return items;
    }

    /**
     * Builds the statistics {@link GroupListAdapter.DataHolder} items and stores the
     * result in the internal state.
     */
    void buildItems() {
        List<GroupListAdapter.DataHolder<?>> items = new ArrayList<>();

        // Must come first, because every add method below prefixes its item ids with matchId.
        matchId = String.valueOf(liveStatistics.getMatchId());

        // The call order sets the order of the sections in the list. Each method appends to the
        // same local list, which replaces items only at the end.
        addLiveSection(items);

        addMutualMatches(items);

        addLastMatches(items);

        addLeagueTable(items);

        this.items = items;
    }

    private void addLiveSection(List<GroupListAdapter.DataHolder<?>> items) {
        // The live section needs statistics and a sport id. A sport id outside the switch gets the
        // divider but no statistic rows.
        if (statsUtil.hasMatchStatistics(liveStatistics)) {
            List<MatchStatistic> matchStats = liveStatistics.getMatchStatistics();
            StatisticsSport sport = liveStatistics.getSport();
            if (sport != null && sport.getId() != null) {
                Integer sportId = sport.getId();

                addSectionDivider(items, matchId + "sportservice_livestats_divider", context.getString(SportResources.StringRes.match_statistics_livestats_title));

                switch (sportId) {
                    case 1000002:
                        addGenericLiveStats(items, matchStats);
                        break;
                    case 1000003:
                        // Hockey reads per-period statistics from the whole object rather than the
                        // flat matchStats list.
                        addHockeyStatistics(items, liveStatistics);
                        break;
                    case 1000007:
                        addTennisLiveStats(items, matchStats, sportId);
                        break;
                }
            }
        }
    }

    private void addLeagueTable(List<GroupListAdapter.DataHolder<?>> items) {
        if (liveStatistics.getLeague() != null) {
            addSectionDivider(items, matchId + "sportservice_league_table_divider", context.getString(SportResources.StringRes.match_statistics_league_table_title));

            // The team with the lower position number is listed first.
            int homePos = statsUtil.getTablePosition(liveStatistics.getLeague().getHomeTeam());
            int awayPos = statsUtil.getTablePosition(liveStatistics.getLeague().getAwayTeam());

            // For example, homePos 2 and awayPos 5 put the home team first. Equal positions put
            // the away team first, because the comparison is strict.
            ApiSearchTeam firstTeam = homePos < awayPos ? liveStatistics.getHomeTeam() : liveStatistics.getAwayTeam();
            ApiSearchTeam secondTeam = homePos < awayPos ? liveStatistics.getAwayTeam() : liveStatistics.getHomeTeam();

            TeamTable firstTeamTable = homePos < awayPos ? liveStatistics.getLeague().getHomeTeam() : liveStatistics.getLeague().getAwayTeam();
            TeamTable secondTeamTable = homePos < awayPos ? liveStatistics.getLeague().getAwayTeam() : liveStatistics.getLeague().getHomeTeam();

            Integer sportId = statsUtil.getSportId(liveStatistics);

            items.add(new TableHeaderListItem.TableHeaderItem(matchId + "_league_table_header", sportId));
            items.add(new SportserviceTableListItem.SportserviceTableRowItem(matchId + "_league_table_team_1", statsUtil, sportId, firstTeam, firstTeamTable));
            items.add(new SportserviceTableListItem.SportserviceTableRowItem(matchId + "_league_table_team_2", statsUtil, sportId, secondTeam, secondTeamTable));
        }
    }

    private void addLastMatches(List<GroupListAdapter.DataHolder<?>> items) {
        List<ApiSearchMatchContainer> filteredHomeMatches;
        List<ApiSearchMatchContainer> filteredAwayMatches;
        // For example, filter 2 keeps each team's last matches that statsUtil.filterByAwayTeam
        // selects for that team's id.
        switch (matchesFilter) {
            case 0:
                filteredHomeMatches = homeLastMatches;
                filteredAwayMatches = awayLastMatches;
                break;
            case 2:
                filteredHomeMatches = statsUtil.filterByAwayTeam(homeParticipant.getId(), homeLastMatches);
                filteredAwayMatches = statsUtil.filterByAwayTeam(awayParticipant.getId(), awayLastMatches);
                break;
            default:
                filteredHomeMatches = statsUtil.filterByHomeTeam(homeParticipant.getId(), homeLastMatches);
                filteredAwayMatches = statsUtil.filterByHomeTeam(awayParticipant.getId(), awayLastMatches);
        }

        // The divider and the rows below are added even when the match lists are empty. Only the
        // selectors depend on a known sport.
        addSectionDivider(items, matchId + "sportservice_last_matches_divider", context.getString(SportResources.StringRes.match_statistics_last_matches_title));

        addLastMatchesSelectors(items);

        addInfoForm(items, filteredHomeMatches, filteredAwayMatches);

        // Separates the form row from the goal average and match rows that follow.
        items.add(horizontalSpacer("_info_form_divider"));

        addGoalAverage(items, filteredHomeMatches, filteredAwayMatches);

        addLastMatchItems(items, filteredHomeMatches, filteredAwayMatches);
    }

    private void addMutualMatches(List<GroupListAdapter.DataHolder<?>> items) {
        StatisticsSport sport = liveStatistics.getSport();
        // Mutual meetings need a non-empty list and a sport id, since both the bar and the rows
        // depend on the sport.
        boolean hasMutualMatches = ValueUtil.isNotEmpty(mutualMatches);
        boolean hasSport = sport != null && sport.getId() != null;
        if (hasMutualMatches && hasSport) {
            addSectionDivider(items, matchId + "sportservice_mutual_matches_divider", context.getString(SportResources.StringRes.match_statistics_info_mutuals_title));

            addMutualMatchesBar(items, mutualMatches, sport.getId());

            items.add(bigSpacer("_mutual_matches_space"));

            addMutualMatchItems(items);
        }
    }

    private void addMutualMatchItems(List<GroupListAdapter.DataHolder<?>> items) {
        // Only matches that were actually added are counted, and the loop stops at 5. For example,
        // with 7 containers where the second has no result, containers 1, 3, 4, 5 and 6 are shown.
        int count = 0;
        for (ApiSearchMatchContainer game : mutualMatches) {
            if (addMutualMatch(items, game, liveStatistics.getSport())) {
                count++;
            }
            if (count == 5) {
                break;
            }
        }
    }

    private boolean addMutualMatch(List<GroupListAdapter.DataHolder<?>> items, ApiSearchMatchContainer matchContainer, StatisticsSport sport) {
        // Returns false for a null container, a null match, a missing sport id or a match with no
        // result, so these do not count toward the limit of five.
        if (matchContainer != null && matchContainer.getMatch() != null && sport.getId() != null) {
            ApiSearchMatch mutualMatch = matchContainer.getMatch();
            if (!statsUtil.hasResult(mutualMatch)) return false;

            switch (sport.getId()) {
                case 1000002:
                case 1000003:
                case 1000006:
                    items.add(new TeamMeetingsMatchListItem.TeamMeetingsMatchItem(matchId + "_mutual_match", statsUtil, mutualMatch, sport));
                    break;
                case 1000007:
                    items.add(new TennisTeamMeetingsItem.TennisTeamMeetingsModel(context, matchId + "_mutual_match", statsUtil, mutualMatch, sport));
                    break;
            }
            return true;
        }
        return false;
    }

    private void addMutualMatchesBar(List<GroupListAdapter.DataHolder<?>> items, List<ApiSearchMatchContainer> matches, Integer sportId) {
        // Two of the sport ids get a three-bar comparison and one gets a two-bar comparison. Any
        // other id adds no bar.
        switch (sportId) {
            case 1000002:
            case 1000003:
            case 1000006:
                items.add(new ThreeBarsComparisonListItem.ThreeBarsComparisonItem(matchId + "_mutual_matches_bar", context.getResources(), statsUtil, matches, liveStatistics.getHomeTeam(), liveStatistics.getAwayTeam(), 5));
                break;
            case 1000007:
                items.add(new TwoBarsComparisonListItem.TwoBarsComparisonItem(matchId + "_mutual_matches_bar", statsUtil, matches, liveStatistics.getHomeTeam(), liveStatistics.getAwayTeam(), 5));
                break;
        }
    }

    private void addLastMatchesSelectors(List<GroupListAdapter.DataHolder<?>> items) {
        if (liveStatistics.getSport() != null) {
            List<TwoSpinnerSelectorsListItem.SpinnerOption> first = new ArrayList<>();
            int preselected = 0;

            // Builds options for 10 down to 3. For example, with displayCount 5 the match is at i
            // = 5, so preselected is 5. A count not in 10..3, such as 0, leaves the first option
            // preselected.
            for (int i = 0; i < 8; i++) {
                int amount = 10 - i;
                first.add(new TwoSpinnerSelectorsListItem.SpinnerOption(amount, context.getString(SportResources.StringRes.match_statistics_last_matches_matcher, amount)));
                if (amount == displayCount) {
                    preselected = i;
                }
            }

            TwoSpinnerSelectorsListItem.SpinnerOption all = new TwoSpinnerSelectorsListItem.SpinnerOption(0, context.getString(SportResources.StringRes.match_statistics_last_matches_all));
            TwoSpinnerSelectorsListItem.SpinnerOption home = new TwoSpinnerSelectorsListItem.SpinnerOption(1, context.getString(SportResources.StringRes.match_statistics_last_matches_home));
            TwoSpinnerSelectorsListItem.SpinnerOption away = new TwoSpinnerSelectorsListItem.SpinnerOption(2, context.getString(SportResources.StringRes.match_statistics_last_matches_away));

            List<TwoSpinnerSelectorsListItem.SpinnerOption> second;
            if (statsUtil.getSportId(liveStatistics) != 1000007) {
                // The filter values 0, 1 and 2 equal the positions of these options, which is why
                // matchesFilter can be passed below as the selected index.
                second = Arrays.asList(all, home, away);
            } else {
                second = Arrays.asList(all);
            }

            int postSelected = matchesFilter;

            items.add(new TwoSpinnerSelectorsListItem.TwoSpinnerItem(matchId + "last_matches_selectors", first, second, preselected, postSelected));

            items.add(defaultSpacer("last_matches_selectors_space"));
        }
    }

    private void addLastMatchItems(List<GroupListAdapter.DataHolder<?>> items, List<ApiSearchMatchContainer> filteredHomeMatches, List<ApiSearchMatchContainer> filteredAwayMatches) {
        // A null or empty list becomes an empty list, so getMatchOrDefault always gets a list.
        if (ValueUtil.isEmpty(filteredHomeMatches)) {
            filteredHomeMatches = new ArrayList<>();
        }
        if (ValueUtil.isEmpty(filteredAwayMatches)) {
            filteredAwayMatches = new ArrayList<>();
        }

        // One shared default fills the missing rows. For example, with 3 home matches and
        // displayCount 5, home rows 3 and 4 use it while the away side may still have matches.
        ApiSearchMatch defaultContainer = new ApiSearchMatch();
        for (int i = 0; i < displayCount; i++) {
            ApiSearchMatch homeMatch = statsUtil.getMatchOrDefault(filteredHomeMatches, i, defaultContainer);
            ApiSearchMatch awayMatch = statsUtil.getMatchOrDefault(filteredAwayMatches, i, defaultContainer);
            items.add(new TeamLastMatchItem.TeamLastMatchModel(matchId + "_last_matches_item" + i, homeMatch, awayMatch));
        }
    }

    private void addGoalAverage(List<GroupListAdapter.DataHolder<?>> items, List<ApiSearchMatchContainer> filteredHomeMatches, List<ApiSearchMatchContainer> filteredAwayMatches) {
        Integer sportId = statsUtil.getSportId(liveStatistics);
        // A goal-average row is added for only two sport ids; other sports skip it.
        switch (sportId) {
            case 1000002:
            case 1000003:
                items.add(new TeamGoalAverageListItem.TeamGoalAverageItem(matchId + "last_matches_goal_average", homeParticipant.getId(), awayParticipant.getId(), filteredHomeMatches, filteredAwayMatches, displayCount));
                break;
        }
    }

    private void addInfoForm(List<GroupListAdapter.DataHolder<?>> items, List<ApiSearchMatchContainer> filteredHomeMatches, List<ApiSearchMatchContainer> filteredAwayMatches) {
        Integer homeId = homeParticipant.getId();
        Integer awayId = awayParticipant.getId();

        // Null ids become 0, matching the ids the presenter used in its requests.
        homeId = homeId != null ? homeId : 0;
        awayId = awayId != null ? awayId : 0;

        items.add(new FormListItems.FormItem(matchId + "_info_form", statsUtil, "",
                homeId,
                awayId,
                filteredHomeMatches, filteredAwayMatches, displayCount));
    }

    private void addHockeyStatistics(List<GroupListAdapter.DataHolder<?>> items, LiveStatistics liveStatistics) {
        // The selector gets the current selectedPeriod, so a rebuild keeps the picked period.
        items.add(new SingleSelectorListItem.SingleSelectorItem(matchId + "_hockey_period_selector", context.getResources(), liveStatistics.getMatchPeriodStatistics(), selectedPeriod));

        // Only the statistics of the selected period are used, from the selector above onward.
        List<MatchStatistic> statistics = statsUtil.getPeriodStats(liveStatistics.getMatchPeriodStatistics(), selectedPeriod);

        // These three named statistics are pulled out into one shots item. The loop below skips
        // them so they do not appear twice.
        MatchStatistic shots = statsUtil.findStatistic("Skott på mål", statistics);
        MatchStatistic missedShots = statsUtil.findStatistic("Missade skott", statistics);
        MatchStatistic saves = statsUtil.findStatistic("Räddningsprocent", statistics);
        items.add(new HockeyShotsListItem.HockeyShotsItem(matchId + "hockey_shots_stats", shots, missedShots, saves));

        for (MatchStatistic stat : statistics) {
            if (stat != null && !stat.getName().equals("Skott på mål") && !stat.getName().equals("Missade skott") && !stat.getName().equals("Räddningsprocent")) {
                try {
                    // A decimal comma is turned into a point, so "3,5" gives 3.5. Values that are
                    // not numbers are skipped. A statistic that is zero on both sides is left out.
                    float home = Float.valueOf(stat.getHome().replace(",", "."));
                    float away = Float.valueOf(stat.getAway().replace(",", "."));
                    if (home != 0 || away != 0) {
                        items.add(new TwoBarsComparisonListItem.TwoBarsComparisonItem(matchId + "_live_stat_", stat, statsUtil));

                    }
                } catch (NumberFormatException nfe) {
                    // statistics with non-numeric values are skipped
                }
            }
        }
    }

    private void addGenericLiveStats(List<GroupListAdapter.DataHolder<?>> items, List<MatchStatistic> matchStats) {
        for (MatchStatistic stat : matchStats) {
            if (stat != null) {
                // The statistic with this exact name is shown as a circle. Every other one is
                // shown as a pair of bars.
                if ("Bollinnehav".equals(stat.getName())) {
                    items.add(new CircleComparisonListItem.CircleComparisonItem(matchId + "_live_stat_", stat));
                } else {
                    items.add(new TwoBarsComparisonListItem.TwoBarsComparisonItem(matchId + "_live_stat_", stat, statsUtil));
                }
            }
        }
    }

    private void addTennisLiveStats(List<GroupListAdapter.DataHolder<?>> items, List<MatchStatistic> matchStats, Integer sportId) {
        Status status = sportInitProvider.getSportInit(sportId, liveStatistics.getStatus());
        // The server text is shown only when a status is found and its status value is above 0;
        // otherwise an empty string is used.
        String tennisServer = status != null && status.getStatus() > 0 ? statsUtil.formatStatisticName(status) : "";
        // The participant names come from the state, which withParticipants guarantees are
        // non-null objects.
        items.add(new TennisHeaderListItem.TennisHeaderItem(matchId + "_tennis_live_player_names", tennisServer, homeParticipant.getMediumName(), awayParticipant.getMediumName()));

        for (MatchStatistic stat : matchStats) {
            if (stat != null) {
                items.add(new TennisStatsListItem.TennisStatsItem(matchId + "_live_stat_", stat.getName(), stat.getHome(), stat.getAway()));
            }
        }
    }

    private void addSectionDivider(List<GroupListAdapter.DataHolder<?>> items, String id, String text) {
        // Each section title is followed by a small spacer whose id extends the title's id.
        items.add(new TitleDividerItem.TitleDividerModel(id, text, SportResources.ColorRes.transparent));
        items.add(smallSpacer(id + "section_divider_space"));
    }

    // -- Spacers

    private GroupListAdapter.DataHolder horizontalSpacer(String id) {
        // The ids combine matchId, the given id and a size suffix. For example, matchId "42" and
        // "_info_form_divider" give "42_info_form_divider_horizontal".
        return new SpaceListItems.SpaceItem(matchId + id + "_horizontal", AppResources.DimenRes.spacing_6px);
    }

    private GroupListAdapter.DataHolder smallSpacer(String id) {
        return new SpaceListItems.SpaceItem(matchId + id + "_small", AppResources.DimenRes.spacing_12px);
    }

    private GroupListAdapter.DataHolder defaultSpacer(String id) {
        return new SpaceListItems.SpaceItem(matchId + id + "_default", AppResources.DimenRes.spacing_24px);
    }

    private GroupListAdapter.DataHolder bigSpacer(String id) {
        return new SpaceListItems.SpaceItem(matchId + id + "_big", AppResources.DimenRes.spacing_48px);
    }
}
