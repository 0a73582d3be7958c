/*
 * Shows match information for one draw match as a sticky list. In onLoadData, a single multifetch
 * loads two news-filter queries plus the match events and odds. These are merged into a
 * MatchinfoViewState and rendered through onResult. While the fragment is resumed, two socket
 * subscribers push new events and odds. Each push derives a fresh state with withEvents or
 * withOdds and renders it through the same onResult path. onCreate must run its injection before
 * any injected field is read. Every with method returns a copy that shares the unchanged models
 * and rebuilds its list items on first request.
 */
package se.dravotra.sport.details;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.api.socket.Subscriber;
import se.dravotra.api.sport.model.ExtendedTime;
import se.dravotra.api.sport.model.matchesevents.AdditionalInfo;
import se.dravotra.api.sport.model.matchesevents.ChronologicalEvent;
import se.dravotra.api.sport.model.matchesevents.Distribution;
import se.dravotra.api.sport.model.matchesevents.Events;
import se.dravotra.api.sport.model.odds.Odds;
import se.dravotra.api.sport.model.odds.OddsInfo;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.request.RequestManager.RequestHandler;
import se.dravotra.multifetch.Multifetcher;
import se.dravotra.gui.listitems.DistributionLabels;
import se.dravotra.gui.listitems.KeyValueRowFactory;
import se.dravotra.gui.listitems.NewsFilterDelegate;
import se.dravotra.gui.listitems.OddsetRowFactory;
import se.dravotra.gui.listitems.PredictionListItem;
import se.dravotra.gui.listitems.ThreeBarsComparisonListItem;
import se.dravotra.gui.listitems.ChronologicalTitleDividerFactory;
import se.dravotra.gui.listitems.TipsInfoRowFactory;
import se.dravotra.gui.listitems.TitleDividerItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.modelutils.EventFormatter;
import se.dravotra.modelutils.EventTextFormatter;
import se.dravotra.modelutils.MatchUtil;
import se.dravotra.modelutils.NewsContentMapper;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.sport.SportResources;
import se.dravotra.sport.injection.FragmentInjectorProvider;
import se.dravotra.sport.listitems.ChronologicalListItem;
import se.dravotra.swagger.BasicFilterApi;
import se.dravotra.swagger.SportApi;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.ApiSearchTeam;
import se.dravotra.swagger.model.ApiSport;
import se.dravotra.swagger.model.Content;
import se.dravotra.swagger.model.GetBasicFilterReply;
import se.dravotra.swagger.model.GetEventsForMatchReply;
import se.dravotra.swagger.model.GetOddsForMatchReply;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;

public class MatchinfoFragment extends BaseFragmentNoMVP implements RequestHandler<MatchinfoFragment.MatchinfoViewState> {

    SportApi swaggerService;
    DateFormatter matchFormatter;
    AmountFormatter priceFormatter;
    MatchUtil matchUtil;
    EventFormatter listItemMapper;
    EventTextFormatter sportUtil;
    NewsContentMapper contentUtil;
    SocketCore socket;
    Multifetcher multiFetcher;
    OddsetDetailsAdapter adapter;
    Logger logger;
    BasicFilterApi drawApi;

    private final List<Subscriber<?>> subscribers = new ArrayList<>();
    private StickyRecyclerView recyclerView;
    private MatchinfoViewState viewState;
    private ApiDrawMatch drawMatch;
    private boolean isPreMatch = true;

    public static MatchinfoFragment newInstance(Resources resources, ApiDrawMatch draw, ApiSport sport, int themeId) {
        androidx.loader.app.LoaderManager.enableDebugLogging(true);
        MatchinfoFragment matchinfoFragment = new MatchinfoFragment();
        // Base arguments are built from the localized title, the caller's theme and the details
        // style. The match and sport are added under keys that onCreate reads back.
        Bundle argument = BaseFragment.newArguments(resources.getString(SportResources.StringRes.match_info_fragment_matchinfo), themeId, SportResources.StyleRes.ThemeOddsetDetails);
        argument.putSerializable("arg_draw_match", draw);
        argument.putSerializable("arg_draw_sport", sport);
        matchinfoFragment.setArguments(argument);
        return matchinfoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must implement FragmentInjectorProvider, otherwise this cast throws.
        // Injection fills matchUtil, logger and the other package-visible fields used below, so it
        // has to come first.
        FragmentInjectorProvider application = (FragmentInjectorProvider) getActivity().getApplication();
        application.getFragmentInjector().inject(this);

        Bundle args = getArguments();
        drawMatch = (ApiDrawMatch) args.getSerializable("arg_draw_match");

        ApiSport drawSport = (ApiSport) args.getSerializable("arg_draw_sport");
        // This is only an initial value, computed from the sport passed in the arguments. onResult
        // recomputes it from the sport found in the latest events.
        boolean liveEnabled = matchUtil.isDrawEnabled(drawMatch, drawSport);

        boolean isMatchStatusSuddenDeath = matchUtil.isSuddenDeathEnabled(drawMatch, drawSport);
        // isPreMatch is the inverse of the sudden-death check and is later passed to getItems as
        // its live flag.
        isPreMatch = !isMatchStatusSuddenDeath;

        // A missing match id is only logged. Creation continues, and the subscriptions and
        // buildViewState both skip work when getMatchId on the model is null.
        if (matchUtil.getMatchId(drawMatch) == 0) {
            String conditionExplanation = "MatchinfoFragment should not be instantiated when match doesn't contain any match Id";
            logger.error(conditionExplanation);
        }

        // The starting state holds empty Events, empty OddsInfo and empty content lists, so the
        // section builders can read them before any data arrives.
        viewState = new MatchinfoViewState(getResources(), listItemMapper, matchFormatter, priceFormatter, sportUtil, contentUtil, liveEnabled);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with an inflater taken from the fragment's context rather than the
        // inflater supplied to this method.
        LayoutInflater themedInflater = LayoutInflater.from(getContext());
        View view = themedInflater.inflate(SportResources.LayoutRes.oddset_details_matchinfo_fragment, container, false);
        recyclerView = view.findViewById(SportResources.IdRes.oddset_details_matchinfo_fragment_recyclerview);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is dropped so the destroyed view hierarchy is not held after the view goes
        // away.
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setSupportsChangeAnimations(false);

        recyclerView.setAdapter(adapter);
        // Taps on news rows are routed to bindItem, which toggles that item's read state through
        // the adapter.
        GroupListAdapter.OnItemClickListener<NewsFilterDelegate.NewsFilterHolder> bindItem = (viewHolder, itemView) -> bindItem(viewHolder, itemView);
        adapter.bindListener(bindItem);
    }

    private void bindItem(NewsFilterDelegate.NewsFilterHolder holder, View view) {
         holder.getDataHolder().toggleRead(adapter);
    }

    private List<Subscriber<?>> getSubscribers() {
        // The two subscribers are created only once, and only when the match has an id. Later
        // calls return the same list, so subscribe and unsubscribe see identical instances.
        // Without an id the list stays empty.
        if (drawMatch != null && drawMatch.getMatchId() != null && subscribers.isEmpty()) {
            subscribers.add(new Subscriber<GetEventsForMatchReply>() {
                @Override
                public void update(GetEventsForMatchReply model) {
                    synchronized (subscribers) {
                        // Each push replaces viewState with a copy carrying only the new events,
                        // keeping the current odds and news. The copy is then rendered. Locking on
                        // the list serializes this with the odds subscriber.
                        viewState = viewState.withEvents(model);

                        onResult(viewState);
                    }

                }

                @Override
                public Class<GetEventsForMatchReply> getModelClass() {
                    return GetEventsForMatchReply.class;
                }

                @Override
                public String getSubscriptionPath() {
                    // The placeholder is replaced by the match id. For example, id 42 gives
                    // "/sport/matches/42/events".
                    return "/sport/matches/:matchId/events"
                            .replace(":matchId", String.valueOf(drawMatch.getMatchId()));
                }

                @Override
                public String getAlias() {
                    return "matchinfo_events";
                }

                @Override
                public boolean shouldSendInitialUpdates() {
                    // No initial push is requested, because onLoadData fetches the starting events
                    // and odds itself.
                    return false;
                }
            });
            subscribers.add(new Subscriber<GetOddsForMatchReply>() {
                @Override
                public void update(GetOddsForMatchReply model) {
                    synchronized (subscribers) {
                        // Same pattern as the events subscriber, but only oddsInfo is replaced.
                        viewState = viewState.withOdds(model);

                        onResult(viewState);
                    }
                }

                @Override
                public Class<GetOddsForMatchReply> getModelClass() {
                    return GetOddsForMatchReply.class;
                }

                @Override
                public String getSubscriptionPath() {
                    return "/sport/matches/:matchId/odds"
                            .replace(":matchId", String.valueOf(drawMatch.getMatchId()));
                }

                @Override
                public String getAlias() {
                    return "matchinfo_odds";
                }

                @Override
                public boolean shouldSendInitialUpdates() {
                    return false;
                }
            });
            return subscribers;
        } else {
            return subscribers;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribe and unsubscribe get the same list instances, which getSubscribers guarantees.
        socket.subscribe(getSubscribers());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Receives the same subscriber instances that onResume subscribed, because getSubscribers
        // never rebuilds a non-empty list.
        socket.unsubscribe(getSubscribers());
    }

    /**
     * Four calls are built in a fixed order: game analysis news, latest news, events, odds. The
     * deserializer classes must be added in the same order. buildViewState reads results by the
     * same indexes 0 to 3, so all three places must change together.
     */
    @Override
    public void onLoadData() {
        logger.debug("MatchinfoFragment.loadData");
        int matchId = matchUtil.getMatchId(drawMatch);
        //prepare requests
        List calls = new ArrayList<>();
        // Both news-filter calls differ only in the work area tag. Each is restricted to the
        // match's sport event tag; for example, match 42 gives "svs-domain-sport-events/42".
        calls.add(drawApi.getBasicFilterCall(
                "0", "1", null, "svs-workarea-articles-gameanalyzestt",
                null, null, "svs-domain-prefs-channels-andhybrmob",
                null, "published", "desc", null,
                new io.swagger.client.CollectionFormats.CSVParams("svs-domain-sport-events/" + matchId), null));
        calls.add(drawApi.getBasicFilterCall(
                "0", "1", null, "svs-workarea-articles-newstt",
                null, null, "svs-domain-prefs-channels-andhybrmob",
                null, "published", "desc", null,
                new io.swagger.client.CollectionFormats.CSVParams("svs-domain-sport-events/" + matchId), null));
        calls.add(swaggerService.getEventsForMatch(matchId, null));
        calls.add(swaggerService.getOddsForMatch(matchId, null));
        // This is 4 here. buildViewState rejects any result list of a different size.
        int expectedSize = calls.size();

        //prepare deserializers
        List classes = new ArrayList<>(calls.size());
        classes.add(GetBasicFilterReply.class);
        classes.add(GetBasicFilterReply.class);
        classes.add(GetEventsForMatchReply.class);
        classes.add(GetOddsForMatchReply.class);

        // One deserializer is created per class, in the same order as the calls.
        ArrayList objects = multiFetcher.createDeserializers(classes);

        //fetch data
        Observable<MatchinfoViewState> request = multiFetcher.fetchWithDeserializers(calls, objects, false).map(list -> mapMultiFetch(expectedSize, (List) list));
        // The request is registered under the "matchinfo" key, with this fragment passed as its
        // handler.
        disposer.manageRequest(request, "matchinfo", this, MatchinfoViewState.class, null);
    }

    private MatchinfoViewState mapMultiFetch(int expectedSize, List list) throws Exception {
        return buildViewState(list, expectedSize);
    }

    /**
     * Returns the current state unchanged in three cases: no match id, a result list whose size is
     * not the expected one, or an element that fails its cast. For example, a list of 3 replies is
     * logged as an error and the previous state is kept.
     */
    private MatchinfoViewState buildViewState(List<?> list, int expectedSize) {
        if (drawMatch == null || drawMatch.getMatchId() == null) {
            return viewState;
        }

        logger.debug(TAG3 + " received data from the multifetch request for matchId:" + drawMatch.getMatchId());
        if (list.size() != expectedSize) {
            logger.error(TAG3 + " Data received doesn't contain the expected amount of information");
            return viewState;
        }

        try {
            GetBasicFilterReply gameAnalysisTTNews = (GetBasicFilterReply) list.get(0);
            GetBasicFilterReply latestTTNews = (GetBasicFilterReply) list.get(1);
            GetEventsForMatchReply matchEvents = (GetEventsForMatchReply) list.get(2);
            GetOddsForMatchReply oddsetOdds = (GetOddsForMatchReply) list.get(3);
            // The field is assigned here as well, so a socket update arriving before onResult
            // already builds on the fetched data.
            this.viewState = viewState.withFetchedData(gameAnalysisTTNews, latestTTNews, matchEvents, oddsetOdds);
            return this.viewState;
        } catch (Exception e) {
            logger.error(TAG3 + " Data received doesn't contain the expected type of information");
            return viewState;
        }
    }

    /**
     * Synchronized so fetch results and socket pushes render one at a time. liveEnabled is
     * recomputed from the sport in the result's own events, the adapter is filled, and the state
     * is stored. The list is scrolled back to the top only when the first item is already visible,
     * so a user who has scrolled down stays in place.
     */
    @Override
    public synchronized void onResult(MatchinfoViewState result) {
        ApiSport sport = sportUtil.sport(result.events);
        result.liveEnabled = matchUtil.isDrawEnabled(drawMatch, sport);

        addItems(result);
        viewState = result;

        if (recyclerView.isFirstItemVisible()) {
            recyclerView.scrollToPosition(0);
        }
    }

    private void addItems(MatchinfoViewState result) {
        // A state whose items were already built with the same flag returns its cached list. A
        // fresh copy from a with method always builds anew.
        List<GroupListAdapter.DataHolder<?>> items = result.getItems(isPreMatch);
        adapter.setItems(items, false);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public boolean handleBack() {
        // Returning false leaves back handling to the host.
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public String getAnalyticsName() {
        return "matchdetail_matchinfo";
    }

    /**
     * A snapshot of everything the list shows: events, odds and two news lists, plus the
     * formatters needed to turn them into rows. Updates never change a snapshot's models in place.
     * Instead, the with methods copy it and swap one or more models. The rows are built lazily and
     * cached per value of the live flag.
     */
    static class MatchinfoViewState {
        private final Resources resources;
        private final EventFormatter eventUtil;
        private final DateFormatter dateFormatter;
        private final AmountFormatter priceFormatter;
        private final EventTextFormatter sportUtil;
        private final NewsContentMapper contentUtil;

        /**
         * Null until getItems first runs, and never copied by copy(), so each new snapshot builds
         * its own rows.
         */
        private List<GroupListAdapter.DataHolder<?>> items;
        private Events events = new Events();
        private OddsInfo oddsInfo = new OddsInfo();
        private List<Content> newsContent = new ArrayList<>();
        private List<Content> analysisContent = new ArrayList<>();

        /**
         * Records the flag the cached items were built with. addEvents reads it to pick the live
         * or the typed event layout.
         */
        boolean live = false;
        /**
         * Set by onResult after each update. It gates the live header above the event rows.
         */
        boolean liveEnabled;

        MatchinfoViewState(Resources resources, EventFormatter eventUtil, DateFormatter dateFormatter,
                           AmountFormatter priceFormatter, EventTextFormatter sportUtil, NewsContentMapper contentUtil,
                           boolean liveEnabled) {
            this.resources = resources;
            this.eventUtil = eventUtil;
            this.dateFormatter = dateFormatter;
            this.priceFormatter = priceFormatter;
            this.sportUtil = sportUtil;
            this.contentUtil = contentUtil;
            this.liveEnabled = liveEnabled;
        }

        /**
         * Creates a copy of the viewState.
         *
         * @return the new state
         */
        private MatchinfoViewState copy() {
            // Only the models and liveEnabled are carried over. The model objects are shared with
            // the source, while items and live start fresh.
            MatchinfoViewState state = new MatchinfoViewState(resources, eventUtil, dateFormatter,
                    priceFormatter, sportUtil, contentUtil, liveEnabled);
            state.events = events;
            state.oddsInfo = oddsInfo;
            state.newsContent = newsContent;
            state.analysisContent = analysisContent;
            return state;
        }

        /**
         * Creates a copy of this {@link MatchinfoViewState} with new data.
         */
        MatchinfoViewState withFetchedData(GetBasicFilterReply newsFilterGameAnalysis,
                                           GetBasicFilterReply newsFilterNews,
                                           GetEventsForMatchReply eventsForMatchReply,
                                           GetOddsForMatchReply oddsetOdds) {
            synchronized (this) {
                MatchinfoViewState state = copy();
                // A reply counts only when it exists and its result list is non-empty. Otherwise
                // that section gets an empty list and is left out of the rows.
                boolean hasSpelAnalysis = newsFilterGameAnalysis != null && !ValueUtil.isEmpty(newsFilterGameAnalysis.getResult());
                boolean hasContent = newsFilterNews != null && !ValueUtil.isEmpty(newsFilterNews.getResult());

                // Take the models out of the replies
                state.events = toEvents(eventsForMatchReply);
                state.oddsInfo = toOddsInfo(oddsetOdds);
                state.analysisContent = !hasSpelAnalysis ? new ArrayList<>() : newsFilterGameAnalysis.getResult();
                state.newsContent = !hasContent ? new ArrayList<>() : newsFilterNews.getResult();
                return state;
            }
        }

        /**
         * Only the events change. Odds and both news lists are shared with the source snapshot.
         */
        MatchinfoViewState withEvents(GetEventsForMatchReply eventsForMatchReply) {
            synchronized (this) {
                MatchinfoViewState state = copy();
                state.events = toEvents(eventsForMatchReply);
                return state;
            }
        }

        MatchinfoViewState withOdds(GetOddsForMatchReply oddsForMatchReply) {
            synchronized (this) {
                MatchinfoViewState state = copy();
                state.oddsInfo = toOddsInfo(oddsForMatchReply);
                return state;
            }
        }

        /**
         * Falls back to an empty OddsInfo for a null reply or payload, so addOdds and
         * addFavourites can call getters without null checks.
         */
        private OddsInfo toOddsInfo(GetOddsForMatchReply oddsetOdds) {
            if (oddsetOdds == null || oddsetOdds.getOddsInfo() == null) {
                return new OddsInfo();
            } else {
                return oddsetOdds.getOddsInfo();
            }
        }

        /**
         * Falls back to an empty Events for a null reply or payload, for the same reason.
         */
        private Events toEvents(GetEventsForMatchReply eventsForMatchReply) {
            if (eventsForMatchReply == null || eventsForMatchReply.getEvents() == null) {
                return new Events();
            } else {
                return eventsForMatchReply.getEvents();
            }
        }

        /**
         * Rows are rebuilt when none exist yet or when the flag differs from the one they were
         * built with. For example, rows built with true and then requested with false are rebuilt.
         */
        public List<GroupListAdapter.DataHolder<?>> getItems(boolean newIsLive) {
            if (items == null || live != newIsLive) {
                refresh(newIsLive);
            }
            return items;
        }

        private void addNews(List<GroupListAdapter.DataHolder<?>> refreshed) {
            // The header and the news rows appear only when there is news. Every row is added
            // unread.
            if (ValueUtil.isNotEmpty(newsContent)) {
                refreshed.add(new TitleDividerItem.TitleDividerModel(
                        "news_divider",
                        resources
                                .getString(SportResources.StringRes.match_info_fragment_latest_from_tt),
                        SportResources.ColorRes.transparent));
                for (Content content : newsContent) {
                    refreshed.add(new NewsFilterDelegate.NewsFilterItem(contentUtil, content, "", false));
                }
            }
        }

        private void addGameAnalysis(List<GroupListAdapter.DataHolder<?>> refreshed) {
            if (ValueUtil.isNotEmpty(analysisContent)) {
                refreshed.add(new TitleDividerItem.TitleDividerModel(
                        "spelAnalysis_divider",
                        resources
                                .getString(SportResources.StringRes.match_info_fragment_game_analysis),
                        SportResources.ColorRes.transparent));
                // The disclaimer is looked up once and attached to every analysis row.
                String disclaimer = resources.getString(SportResources.StringRes.ttnews_disclamer);
                for (Content content : analysisContent) {
                    refreshed.add(new PredictionListItem.PredictionItem(contentUtil, content, disclaimer));
                }
            }
        }

        private void addOdds(List<GroupListAdapter.DataHolder<?>> refreshed) {

            // The section header and the "1 X 2" column header are added when either money-line
            // odds or distributions exist. The odds row comes next, then one row per distribution.
            boolean hasDistributions = ValueUtil.isNotEmpty(events.getDistributions());
            boolean hasMoneyLine = oddsInfo.getOdds() != null;
            if (hasMoneyLine || hasDistributions) {
                refreshed.add(new TitleDividerItem.TitleDividerModel(
                        "odd_info_divider",
                        resources
                                .getString(SportResources.StringRes.match_info_fragment_stats_before_match),
                        SportResources.ColorRes.transparent));
                refreshed.add(new TipsInfoRowFactory.TipsInfoRowItem("", "1",
                        "X", "2", ""));
            }

            if (hasMoneyLine) {
                Odds distribution = oddsInfo.getOdds();
                refreshed.add(new OddsetRowFactory.OddsetRowItem(distribution));
            }

            if (hasDistributions) {
                for (Distribution distribution : events.getDistributions()) {
                    refreshed.add(new DistributionLabels.DistributionItem(distribution));
                }
            }

        }

        private void addFavourites(List<GroupListAdapter.DataHolder<?>> refreshed) {
            // The section is shown only when the odds carry a favourite. The bar item also
            // receives the events so it can relate the favourite to the match.
            boolean hasFavourite = oddsInfo.getFavourite() != null;
            if (hasFavourite) {
                refreshed.add(new TitleDividerItem.TitleDividerModel(
                        "fav_from_odds_divider",
                        resources
                                .getString(SportResources.StringRes.match_info_fragment_favourite_odds),
                        SportResources.ColorRes.transparent));

                ThreeBarsComparisonListItem.ThreeBarsComparisonItem predictionBars = new ThreeBarsComparisonListItem.ThreeBarsComparisonItem(
                        "favourites_from_odds", resources, priceFormatter, sportUtil, oddsInfo.getFavourite(), events);
                refreshed.add(predictionBars);
            }
        }

        private void addGeneralInfo(List<GroupListAdapter.DataHolder<?>> refreshed) {
            refreshed
                    .add(new TitleDividerItem.TitleDividerModel(
                            "general_info_divider",
                            resources
                                    .getString(SportResources.StringRes.match_info_fragment_general_info),
                            SportResources.ColorRes.transparent));
            // The date row and the time row are both derived from the same start time.
            refreshed
                    .add(new KeyValueRowFactory.KeyValueRowItem(
                            "general_info",
                            resources
                                    .getString(SportResources.StringRes.match_info_fragment_date),
                            dateFormatter.formatLongDateTime(events.getStartTime(), false)));
            refreshed
                    .add(new KeyValueRowFactory.KeyValueRowItem(
                            "general_info",
                            resources
                                    .getString(SportResources.StringRes.match_info_fragment_time),
                            dateFormatter.formatTime(events.getStartTime())));

            String leagueName = sportUtil.leagueName(events);
            // For sport id 1000007, the row shows the tournament label with the league short name.
            // For any other sport, a non-empty league name becomes the row key, with the round
            // text as its value.
            if (sportUtil.sportId(events) == 1000007) {
                String leagueShortName = sportUtil.leagueShortName(events);
                refreshed.add(new KeyValueRowFactory.KeyValueRowItem(
                        "general_info",
                        resources.getString(SportResources.StringRes.match_info_fragment_tournament),
                        leagueShortName));
            } else if (leagueName.length() != 0) {

                String eventRoundText = sportUtil.eventRoundText(events);
                refreshed.add(new KeyValueRowFactory.KeyValueRowItem(
                        "general_info",
                        leagueName, eventRoundText));
            }
            // The arena is shown as a key with an empty value.
            if (events.getArena() != null) {
                refreshed.add(new KeyValueRowFactory.KeyValueRowItem("general_info",
                        events.getArena(), ""));
            }
            if (events.getAdditionalInfos() != null) {
                for (AdditionalInfo item : events.getAdditionalInfos()) {
                    // Entries missing a description or a value are skipped. Only the "Total
                    // prissumma" entry has its value formatted as an amount; all others are shown
                    // raw.
                    if (item.getDescription() != null && item.getValue() != null) {
                        String value = item.getValue();
                        if ("Total prissumma".equals(item.getDescription())) {
                            value = priceFormatter.getAmountFromStringDefault(value);
                        }
                        refreshed.add(new KeyValueRowFactory.KeyValueRowItem("general_info",
                                item.getDescription(), value));
                    }
                }
            }

            // The follow-match row is added only when media are listed, and its value comes from
            // sportUtil.mediaNames.
            if (ValueUtil.isNotEmpty(events.getMedia())) {
                refreshed.add(new KeyValueRowFactory.KeyValueRowItem("general_info",
                        resources
                                .getString(SportResources.StringRes.match_info_fragment_general_info_follow_match),
                        sportUtil.mediaNames(events)));
            }
        }

        /**
         * In live mode, the match's chronological list is filtered by sport. Otherwise a list is
         * assembled by type in this order: penalty, substitution, card, goal, custom penalty goal.
         * Both lists are then walked backwards. For example, penalties [p1] and goals [g1, g2]
         * give [p1, g1, g2]. These are emitted as g2, g1, p1, with a type divider before g2 and
         * another before p1.
         */
        private void addEvents(List<GroupListAdapter.DataHolder<?>> refreshed) {
            String lastEventType = null;
            ExtendedTime currentExtendTime = null;

            //Create a list of chronological events to be added
            List<ChronologicalEvent> chronoEvents;
            if (live) {
                ApiSport sport = sportUtil.sport(events);
                chronoEvents = eventUtil.filterEventsBySport(events.getChronologicalList(), sport);
            } else {
                //For pre-match, collect the events of each type and tag them with that type.
                chronoEvents = new ArrayList<>();
                addEventsWithType(chronoEvents, eventUtil.penaltiesWithPlayer(events), "penalty");
                addEventsWithType(chronoEvents, events.getSubstitutions(), "substitution");
                addEventsWithType(chronoEvents, events.getCards(), "card");
                addEventsWithType(chronoEvents, eventUtil.goalsWithoutLastPeriod(events), "goal");
                addEventsWithType(chronoEvents, eventUtil.chronologicalEventsOfPeriod99(events), "penalty_goal_custom_type");
            }

            // The null check covers a null result from filterEventsBySport.
            if (chronoEvents != null) {
                // The live header needs all three conditions: events to show, live layout, and
                // live enabled.
                if (!chronoEvents.isEmpty() && live && liveEnabled) {
                    refreshed.add(new TitleDividerItem.TitleDividerModel(
                            "events_divider",
                            resources
                                    .getString(SportResources.StringRes.match_info_fragment_live),
                            SportResources.ColorRes.transparent));
                }

                ApiSearchTeam homeTeam = events.getHomeTeam();
                ApiSearchTeam awayTeam = events.getAwayTeam();

                //Walk the events in reverse order.
                for (ListIterator<ChronologicalEvent> pos = chronoEvents.listIterator(chronoEvents.size()); pos.hasPrevious(); ) {
                    ChronologicalEvent prevItem = pos.previous();

                    // Returning the current type lets the next iteration compare against it.
                    if (!live) {
                        //Divider between event types is only visible for pre-match.
                        lastEventType = addTypeDivider(refreshed, lastEventType, prevItem);
                    }

                    // Period dividers are added in both modes. The first event is compared against
                    // a null time.
                    currentExtendTime = addTimeDivider(refreshed, currentExtendTime, prevItem);

                    ChronologicalListItem.ChronologicalItem item = new ChronologicalListItem.ChronologicalItem(prevItem, homeTeam, awayTeam);
                    refreshed.add(item);
                }
            }
        }

        /**
         * A period title is added when eventUtil reports a change from the previous event's
         * extended time. This event's time is returned so the caller carries it into the next
         * step.
         */
        private ExtendedTime addTimeDivider(List<GroupListAdapter.DataHolder<?>> refreshed, ExtendedTime currentExtendTime, ChronologicalEvent prevItem) {
            ExtendedTime nextExtendTime = prevItem.getExtendedTime();
            if (eventUtil.hasPeriodChanged(currentExtendTime, nextExtendTime)) {
                String text = eventUtil.formatPeriodName(events, prevItem);
                refreshed.add(new ChronologicalTitleDividerFactory.TitleItem(text));
            }
            return nextExtendTime;
        }

        private String addTypeDivider(List<GroupListAdapter.DataHolder<?>> refreshed, String lastEventType, ChronologicalEvent prevItem) {
            String currentEventType = prevItem.getType();
            // The returned type can be null, which resets the comparison. An event of type A, then
            // one with no type, then another of type A therefore produces two A dividers.
            if (currentEventType != null && !currentEventType.equals(lastEventType)) {
                refreshed.add(new TitleDividerItem.TitleDividerModel(
                        "events_type_divider",
                        eventUtil.groupHeader(prevItem),
                        SportResources.ColorRes.transparent));
            }
            return currentEventType;
        }

        /**
         * Events are tagged in place before being appended, so their type field changes on the
         * shared model objects. A null or empty list adds nothing.
         */
        private void addEventsWithType(List<ChronologicalEvent> chronoEvents, List<ChronologicalEvent> eventsToBeAdded, String eventType) {
            if (ValueUtil.isNotEmpty(eventsToBeAdded)) {
                for (ChronologicalEvent event : eventsToBeAdded) {
                    event.setType(eventType);
                }
                chronoEvents.addAll(eventsToBeAdded);
            }
        }

        private void refresh(boolean live) {
            // The flag is set before any rows are built, because addEvents reads it. Rows are
            // collected into a new list and assigned only at the end. The sections appear in this
            // order: events, news, odds, analysis, favourites, general info.
            this.live = live;

            List<GroupListAdapter.DataHolder<?>> items = new ArrayList<>();
            addEvents(items);
            addNews(items);
            addOdds(items);
            addGameAnalysis(items);
            addFavourites(items);
            addGeneralInfo(items);
            this.items = items;
        }
    }
}
