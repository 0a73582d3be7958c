/*
 * Shows the Oddset draw list and lets the user narrow it with quick sport buttons, a hot toggle
 * and an advanced league filter opened as a child screen. Every filter change goes through
 * setFilter, which saves the filter state through a one-second debouncer, syncs the buttons and
 * optionally reloads. A load builds an Observable of OddsetListBuilder pages and hands it to the
 * disposer's request manager, which calls back into onResult, onPageLoaded, onEmpty or onEmptyPage
 * to fill listAdapter. The loadingDraws flag ties those callbacks to the scroll listener, so a
 * further page is not requested while one is pending. Views are nulled in onDestroyView, and each
 * result callback returns early when refreshLayout is null so late results are dropped.
 */
package se.dravotra.oddset.oddset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import se.brarobex.pool.data.DataCacher;
import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.BaseBetslipActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.ChildActivity;
import se.dravotra.baseapplication.appconfig.OddsetConfigRepository;
import se.dravotra.baseapplication.request.ProgressCallback;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheManager;
import se.dravotra.component.ComponentProvider;
import se.dravotra.debounce.Debouncer;
import se.dravotra.gui.filter.FilterIconProvider;
import se.dravotra.gui.listitems.TitleDividerListItem;
import se.dravotra.gui.lists.EmptyStateDataSource;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.gui.lists.ViewDataHolderProvider;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.gui.tooltip.TooltipView;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.LongClickTooltip;
import se.dravotra.gui.widget.SvsProgress;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.OddsetEventUtils;
import se.dravotra.nassaumodels.OddsetConfig;
import se.dravotra.nassaumodels.QuickFilter;
import se.dravotra.oddset.R;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oddset.settings.SettingsStore;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.search.searchfilters.HotSearchFilter;
import se.dravotra.search.searchfilters.LeagueSearchFilter;
import se.dravotra.search.searchfilters.OpenDrawSearchFilter;
import se.dravotra.search.searchfilters.QuickSearchFilter;
import se.dravotra.search.searchfilters.SearchFilter;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.GetOddsetDrawsReply;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.formatters.DateFormatter;
import se.dravotra.tools.logging.Logger;
import se.dravotra.tooltip.TooltipManager;
import se.dravotra.tooltip.experience.conditions.bindings.LoginCountCondition;
import se.dravotra.tooltip.experience.conditions.providers.CountCondition;
import se.dravotra.tooltip.experience.conditions.providers.Counter;

/**
 * Acts as its own paged request handler: loadDraws starts a first-page request answered by
 * onResult or onEmpty, and loadMoreDraws starts follow-up pages answered by onPageLoaded or
 * onEmptyPage.
 */
public class OddsetFragment extends BaseFragmentNoMVP implements SwipeRefreshLayout.OnRefreshListener, RequestManager.PagedRequestHandler<OddsetListBuilder> {

    /**
     * Pairs the draws shown as the main list with the list that buildPage narrows by sport. For
     * the hot filter both slots hold the same list; for a search, draws holds the search page and
     * leagueDraws holds the hot list.
     */
    class DrawPair {

        final List<ApiOddsetDraw> draws;

        final List<ApiOddsetDraw> leagueDraws;

        DrawPair(final List<ApiOddsetDraw> draws, final List<ApiOddsetDraw> leagueDraws) {
            this.draws = draws;
            this.leagueDraws = leagueDraws;
        }

    }

    @Inject
    OddsetDrawListAdapter watchListAdapter;

    /**
     * Guards the watch-event subscription so that a second one is not added when onViewCreated
     * runs again for a recreated view of the same fragment instance.
     */
    private boolean watchSubscriptionAdded;

    @Inject
    DrawsApi apiClient;

    /**
     * Wraps the single "hot" draws request built in onCreate; loadDraws calls fetch with true from
     * onLoadData and with false from a pull to refresh.
     */
    private DataCacher<List<ApiOddsetDraw>> drawsResource;

    @Inject
    SettingsStore settings;

    @Inject
    OddsetDrawSearcher searchService;

    @Inject
    OddsetDrawItemClickListenerBuilder listItemBuilder;

    @Inject
    OddsetDrawListAdapter listAdapter;

    @Inject
    OddsetEventUtils modelUtils;

    @Inject
    DateFormatter formatter;

    @Inject
    DeviceUtil dataHolder;

    @Inject
    Logger logger;

    @Inject
    OddsetConfigRepository appConfig;

    @Inject
    FilterIconProvider quickFilterIconProvider;

    @Inject
    SocketCore socketCore;

    @Inject
    DrawSubscriberBuilder drawSubscriberBuilder;

    @Inject
    BetslipEngineCallback<?, ?> betslipSource;

    @Inject
    WatchManager watchingService;

    @Inject
    CacheManager cache;

    @Inject
    OddsetDetailsNavigator minaSpelHelper;

    @Inject
    Counter tooltipExperience;

    @Inject
    TooltipManager tooltipCombiner;

    @Inject
    WagerItemFactory listItemFactory;

    @Inject
    Provider<OddsetListBuilder> resultProvider;

    @Inject
    OddsetAnalyticsTracker oddsetTracker;

    @Inject
    OddsetDrawUtil drawSportResolver;

    private boolean showTitles = true;

    private ProgressCallback loadState;

    private StickyRecyclerView drawList;

    private ViewGroup sportsFilterContainer;

    private SwipeRefreshLayout refreshLayout;

    private View filterButton;

    private View hotButton;

    /**
     * The three filter fields are replaced in onCreate by the instances held in the stored
     * settings. Later checks compare currentFilter to quickFilter and advancedFilter by reference,
     * so the object currentFilter points at, not its contents, decides which mode the buttons
     * show.
     */
    private QuickSearchFilter quickFilter = new QuickSearchFilter();

    private LeagueSearchFilter advancedFilter = new LeagueSearchFilter();

    private HotSearchFilter hotFilter = new HotSearchFilter();

    private SearchFilter currentFilter = quickFilter;

    /**
     * Set up with a 1000 ms window on the main thread; setupSettingsSaver subscribes
     * persistSettings to it, and saveSettings pushes the store into it on every filter change.
     */
    private Debouncer<SettingsStore> saveDebouncer = new Debouncer<>(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());

    /**
     * Last item of the most recently appended page, handed to buildLeagueResult so the next page
     * is built knowing where the previous one ended.
     */
    private TitleDividerListItem.TitleDividerItem lastFilterState;

    /**
     * One holder per active quick filter in the current config, rebuilt by renderQuickFilters;
     * updateQuickFilterStates walks it to set each button's activated state.
     */
    private final List<OddsetFragment.QuickFilterHolder> quickFilterButtons = new ArrayList<>();

    /**
     * True from the moment loadDraws or loadMoreDraws starts a request until onPageLoaded or
     * onEmptyPage runs; the scroll listener ignores scrolls while it is set.
     */
    private boolean loadingDraws = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ComponentProvider)getActivity().getApplication()).getComponent().inject(this);
        // Injection must already have run, because settings is an injected field; these
        // assignments overwrite the field initialisers with the saved filter state.
        advancedFilter = settings.settings.advancedSearchFilter;
        quickFilter = settings.settings.quickSearchFilter;
        currentFilter = settings.settings.getActiveFilter();
        // Built once per fragment and subscribed on the IO scheduler with results observed on the
        // main thread, so list code in the map steps runs on the main thread.
        drawsResource = new DataCacher<>(
            apiClient.getOddsetDraws(null, null, null, "hot", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(GetOddsetDrawsReply::getDraws));
        // Subscribes the debouncer before onViewCreated calls setFilter, so the first pushed save
        // is not lost.
        setupSettingsSaver();
    }

    public static OddsetFragment newInstance(final Context context) {
        // The ImageSpan covers the whole six-character title, so the logo drawable is drawn in
        // place of the text.
        final Spannable title = new SpannableString("ODDSET");
        title.setSpan(
            new ImageSpan(
                context.getApplicationContext(), R.drawable.oddset_logo_header),
            0,
            title.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        final OddsetFragment fragment = new OddsetFragment();

        final int color = ContextCompat.getColor(context, R.color.oddset_fragment_color);
        fragment.setArguments(BaseFragment.newArguments(title, color, R.style.ThemeOddset));
        return fragment;
    }

    @Override
    public String getKey() {
        return super.getKey() + "list";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstance) {
        return inflater.inflate(R.layout.oddset_fragment, parent, false);
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstance) {
        super.onViewCreated(v, savedInstance);
        // This progress callback is passed to every request the disposer manages, so the progress
        // view follows each load.
        loadState = disposer.createLoadingIndicator((SvsProgress)v.findViewById(R.id.oddset_fragment_list_progress));

        final AppBarLayout appBar = v.findViewById(R.id.oddset_fragment_app_bar_layout);
        final View quickFilter = v.findViewById(R.id.oddset_quick_filter);
        sportsFilterContainer = quickFilter.findViewById(R.id.oddset_quick_filter_sports);
        hotButton = quickFilter.findViewById(R.id.oddset_quick_filter_hot);
        filterButton = quickFilter.findViewById(R.id.oddset_quick_filter_filter);

        drawList = v.findViewById(R.id.oddset_fragment_list);
        refreshLayout = v.findViewById(R.id.oddset_fragment_refresh);

        final ViewGroup stickyHeader = v.findViewById(R.id.oddset_fragment_list_sticky);

        // Oddset Events quick filter
        renderQuickFilters(sportsFilterContainer, appConfig.getOddsetConfig());
        filterButton.setOnClickListener(this::onFilterClick);
        LongClickTooltip.attachTooltip(filterButton);
        hotButton.setOnClickListener(this::onHotClick);
        LongClickTooltip.attachTooltip(hotButton);

        drawList.setAdapter(listAdapter);
        drawList.setSupportsChangeAnimations(false);

        // When isRefreshEnabled returns false, pull to refresh is switched off entirely rather
        // than left active without a listener.
        if(isRefreshEnabled()) {
            refreshLayout.setOnRefreshListener(this);
        }
        else {
            refreshLayout.setEnabled(false);
        }

        listAdapter.setFailedProvider(createEmptyState());

        // The same click and long-press listeners are bound to both adapters, so rows in the
        // watched-draw adapter behave like rows in the main list.
        final GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder> clickListener = createDrawClickListener();
        final GroupListAdapter.OnItemLongPressListener<BuilderListItemOddsetDraw.ViewHolder> longClickListener = createDrawLongClickListener();

        listAdapter.bindListeners(clickListener, longClickListener);
        watchListAdapter.bindListeners(clickListener, longClickListener);
        addAppBarScrollListener(appBar, true, true);
        addRecyclerScrollListener(drawList, true, true);
        drawList.setStickyHeader(stickyHeader);

        // Infinite scroll: once the last item is visible and no request is pending, the next page
        // is requested.
        drawList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                if(loadingDraws) {
                    return;
                }

                final StickyRecyclerView list = (StickyRecyclerView) recyclerView;
                if(list.isLastItemVisible()) {
                    loadMoreDraws();
                }
            }
        });

        // Called with reload false, so it only saves, scrolls and syncs buttons for the restored
        // filter; the data itself is loaded through onLoadData.
        setFilter(currentFilter, false);

        // Each config emission rebuilds the quick filter buttons through applyConfig.
        addDestroySubscription(
            appConfig.observeOddsetConfig()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyConfig, this::logConfigError));

        if (!watchSubscriptionAdded) {
            watchSubscriptionAdded = true;
            addDestroySubscription(
                watchingService.getEvents().subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onWatchEvent, this::logWatchError));
        }

        setupTooltips(v);
    }

    private void onFilterClick(final View v) {
        openAdvancedFilter();
    }

    private void onHotClick(final View v) {
        toggleHotFilter();
    }

    private void applyConfig(final OddsetConfig config) throws Exception {
        renderQuickFilters(sportsFilterContainer, config);
    }

    private void logConfigError(final Throwable e) throws Exception {
        logger.fatal("Failed to get configuration", e);
    }

    private void logWatchError(final Throwable e) throws Exception {
        logger.wtf("Failed to observe watch events in OddsetFragment");
    }

    /**
     * Builds three tooltips, one each for the quick, hot and advanced filter buttons. They differ
     * in their LoginCountCondition argument and arrow placement, and each has a CountCondition on
     * the same counter keys that toggleHotFilter, onQuickFilterClick and openAdvancedFilter
     * increment. tooltipCombiner picks at most one, and only that one is bound to the single
     * tooltip view.
     */
    private void setupTooltips(final View v) {
        final TooltipManager.Tooltip quickTooltip = new TooltipManager.Tooltip(
            TooltipManager.QuickFilterId.INSTANCE,
            getResources().getString(R.string.quick_filter_tooltip),
            getResources().getString(R.string.quick_filter_tooltip_long),
            new LoginCountCondition(5),
            new CountCondition(TooltipManager.QuickFilterUsedCondition.INSTANCE, 0, 2))
            .withArrow(51, ViewUtilsKt.dpToPx(getResources(), 80.0f));

        final TooltipManager.Tooltip hotTooltip = new TooltipManager.Tooltip(
            TooltipManager.HotFilterId.INSTANCE,
            getResources().getString(R.string.hot_filter_tooltip),
            getResources().getString(R.string.hot_filter_tooltip_long),
            new LoginCountCondition(7),
            new CountCondition(TooltipManager.HotFilterUsedCondition.INSTANCE, 0, 2))
            .withArrow(51, ViewUtilsKt.dpToPx(getResources(), 30.0f));

        final TooltipManager.Tooltip filterTooltip = new TooltipManager.Tooltip(
            TooltipManager.AdvancedFilterId.INSTANCE,
            getResources().getString(R.string.advanced_filter_tooltip),
            getResources().getString(R.string.advanced_filter_tooltip_long),
            new LoginCountCondition(10),
            new CountCondition(TooltipManager.AdvancedFilterUsedCondition.INSTANCE, 0, 2))
            .withArrow(53, ViewUtilsKt.dpToPx(getResources(), 30.0f));

        final TooltipManager.Tooltip firstTooltip = tooltipCombiner.firstVisible(quickTooltip, hotTooltip, filterTooltip);
        if (firstTooltip != null) {
            final TooltipView tooltip = v.findViewById(R.id.oddset_filter_tooltip);
            tooltip.setData(firstTooltip);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // These views are cleared so the detached layout is not kept alive. The result callbacks
        // check refreshLayout for null to detect this state, but setFilter and the button updates
        // still dereference drawList, filterButton and hotButton.
        drawList = null;
        refreshLayout = null;
        sportsFilterContainer = null;
        filterButton = null;
        hotButton = null;
    }

    /**
     * Turning hot off returns to quickFilter, which was reset when hot was turned on, so the list
     * goes back to an unfiltered quick view. Only turning hot on is tracked and counted for the
     * tooltip condition.
     */
    private void toggleHotFilter() {
        if(currentFilter.getFilterType() == SearchFilter.FilterType.HOT) {
            setFilter(quickFilter, true);
        }
        else {
            quickFilter.reset();
            setFilter(hotFilter, true);
            oddsetTracker.trackQuickFilter("Heta");
            tooltipExperience.increment(
                    TooltipManager.HotFilterUsedCondition.INSTANCE);
        }
    }

    private void onWatchEvent(WatchManager.DrawEvent event) {
        // The row of a draw reported by the watch manager is redrawn; the draw stays in the main list.
        listAdapter.notifyItemChangedById(event.getDraw().getId());
    }

    /**
     * Supplies the header and body strings that listAdapter shows when a load fails.
     */
    protected ViewDataHolderProvider createEmptyState() {
        return new EmptyStateDataSource(getContext(), R.string.oddset_fragment_empty_state_header, R.string.oddset_fragment_empty_state_body);

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 9501 is the request code of the advanced filter screen
        if(requestCode == 9501) {
            if(resultCode == Activity.RESULT_OK) {
                // The returned filter replaces advancedFilter before setFilter runs, so the
                // reference check in updateFilterButtons marks the filter button as active.
                advancedFilter = (LeagueSearchFilter)data.getSerializableExtra("result_filter");
                setFilter(advancedFilter, true);
            }
            else if(resultCode == Activity.RESULT_CANCELED) {
                // On cancel, the advanced filter is cleared and an OpenDrawSearchFilter becomes
                // current; it is neither the quick nor the advanced reference, so the filter
                // button is not activated.
                advancedFilter = new LeagueSearchFilter();
                setFilter(new OpenDrawSearchFilter(), true);
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables navigation from list item clicks each time the fragment becomes visible
        // again.
        listItemBuilder.allowNavigation = true;
        // Redraws the visible rows whenever the betslip emits a change, so selections in rows stay
        // current.
        addSubscription(
            betslipSource.observeWrappers()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBetslipUpdated));

        // Re-syncs the quick buttons on resume; this may reset and reload the quick filter, as
        // described in updateQuickFilterStates.
        updateQuickFilterStates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cache.clear(this);

        listAdapter.unsubscribeAll();
        watchListAdapter.unsubscribeAll();
        // The debouncer is unsubscribed first so a pending delayed save cannot run after
        // destruction; the state is then written once, directly.
        saveDebouncer.unsubscribe();
        persistSettings(settings);
    }

    private void logSaveError(final Throwable e) throws Exception {
        logger.wtf("Failed to debounce save settings");
    }

    private void setupSettingsSaver() {
        saveDebouncer.subscribe(this::persistSettings, this::logSaveError);
    }

    private void saveSettings() {
        saveDebouncer.push(settings);
    }

    private void persistSettings(final SettingsStore toSave) {
        toSave.settings.setFilters(advancedFilter, quickFilter, hotFilter, currentFilter);
        toSave.saveSettings();
    }

    /**
     * Narrows the secondary draw list to one sport. In advanced mode it yields an empty list, so
     * no secondary list is shown. Example: "payload.draw.sport.id;1" splits into two parts,
     * sportId becomes 1, and only draws whose resolved sport id is 1 are kept. A null filter, a
     * different prefix, or "payload.draw.sport.id;" (split leaves one part, so the index throws
     * and is logged) all leave sportId at -1 and return the input unchanged.
     */
    private List<ApiOddsetDraw> filterBySport(final List<ApiOddsetDraw> events) {
        if(currentFilter == advancedFilter) {
            return new ArrayList<>();
        }

        // A single-sport filter is encoded as "payload.draw.sport.id;<sport id>"
        final String sportFilter = currentFilter.getLeagueFilter();
        int sportId = -1;

        if(sportFilter != null && sportFilter.startsWith("payload.draw.sport.id;")) {
            try {
                sportId = Integer.parseInt(sportFilter.split(";")[1]);
            }
            catch(final Exception ignored) {
                logger.wtf("Unexpected filter format: " + sportFilter);
            }
        }

        if(sportId == -1) {
            return events;
        }

        final List<ApiOddsetDraw> filtered = new ArrayList<>();

        for(final ApiOddsetDraw event : events) {
            if(drawSportResolver.getSportId(event) == sportId) {
                filtered.add(event);
            }
        }

        return filtered;
    }

    /**
     * A pull to refresh clears this fragment's cache entries and reloads with fromCache false.
     */
    @Override
    public void onRefresh() {
        cache.clear(this);
        loadDraws(false);
    }

    private void loadDraws(final boolean fromCache) {
        // Outstanding requests are cancelled first, so pages for a previous filter cannot be
        // delivered after the new one is chosen.
        disposer.cancelAll();

        final boolean isHotFilter = currentFilter.getFilterType() == SearchFilter.FilterType.HOT;

        final io.reactivex.Observable<List<ApiOddsetDraw>> events = drawsResource.fetch(fromCache);

        final io.reactivex.Observable<DrawPair> results;
        final String requestId;

        // Hot mode loads only the hot list under a fixed request id. Otherwise the first 20 search
        // results are zipped with the hot list, so a page is built only once both have emitted,
        // and the request id comes from the filter key.
        if(isHotFilter) {
            results = events.map(this::toHotResult);
            requestId = "hot_oddset_draws";
        }
        else {
            results = searchService.search(0, 20, currentFilter).zipWith(events, this::toSearchResult);
            requestId = searchService.getFilterKey(currentFilter);
        }

        final io.reactivex.Observable<OddsetListBuilder> pages = results.map((c) -> buildPage(isHotFilter, c));

        disposer.manageRequest(pages, requestId, this, OddsetListBuilder.class, loadState);

        loadingDraws = true;
    }

    private DrawPair toHotResult(final List<ApiOddsetDraw> events) throws Exception {
        return new DrawPair(events, events);
    }

    private DrawPair toSearchResult(final List<ApiOddsetDraw> events, final List<ApiOddsetDraw> hotEvents) throws Exception {
        return new DrawPair(events, hotEvents);
    }

    /**
     * The hot list, narrowed by filterBySport, goes in as the second list, and three of the
     * boolean flags flip with isHotFilter; watchListAdapter is passed along with the items.
     */
    private OddsetListBuilder buildPage(final boolean isHotFilter, final DrawPair result) throws Exception {
        return resultProvider.get().build(result.draws, filterBySport(result.leagueDraws), null,
            !isHotFilter, showTitles, isHotFilter, true, watchListAdapter, true);
    }

    /**
     * Follow-up pages use the paged request, whose results reach onPageLoaded and are appended
     * rather than replacing the list. Hot mode returns before loadingDraws is set, so the scroll
     * listener may call here repeatedly without any effect.
     */
    private void loadMoreDraws() {
        if(currentFilter.getFilterType() == SearchFilter.FilterType.HOT) { // No paging for hot events
            return;
        }

        final io.reactivex.Observable<List<ApiOddsetDraw>> events = searchService.search(currentFilter);
        final String requestId = searchService.getFilterKey(currentFilter);
        final io.reactivex.Observable<OddsetListBuilder> pages = events.map(this::buildLeagueResult);

        disposer.managePagedRequest(pages, requestId, this, OddsetListBuilder.class, loadState);

        loadingDraws = true;
    }

    /**
     * Follow-up pages carry no secondary list and receive lastFilterState from the previous page.
     */
    private OddsetListBuilder buildLeagueResult(final List<ApiOddsetDraw> c) throws Exception {
        return resultProvider.get().build(c, new ArrayList<>(), lastFilterState, true, showTitles, false, true, watchListAdapter, false);
    }

    /**
     * Must only run while the view exists, because it dereferences drawList and the filter
     * buttons. The save is debounced, so rapid filter taps produce one write. A reload goes
     * through onRefresh, which bypasses the draws cache.
     */
    private void setFilter(final SearchFilter filter, final boolean reload) {
        currentFilter = filter;
        saveSettings();
        drawList.smoothScrollToPosition(0);
        updateFilterButtons();

        if(reload) {
            onRefresh();
        }
    }

    /**
     * Request code 9501 ties this launch to the branch in onActivityResult; the current
     * advancedFilter is handed over so the filter screen starts from it.
     */
    private void openAdvancedFilter() {
        final FragmentActivity activity = getActivity();
        ChildActivity.startForResult(activity, OddsetFilterFragment.createFragment(activity, advancedFilter), this, true, R.style.ThemeOddset, 9501);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        tooltipExperience.increment(TooltipManager.AdvancedFilterUsedCondition.INSTANCE);
    }

    private void renderQuickFilters(final ViewGroup container, final OddsetConfig config) {
        // Both the views and the holders are cleared first, so a repeated config emission replaces
        // the buttons instead of adding duplicates.
        container.removeAllViews();
        quickFilterButtons.clear();

        final List<QuickFilter> quickFilters = config.getActiveQuickFilters();

        for(QuickFilter filter: quickFilters) {
            quickFilterButtons.add(new OddsetFragment.QuickFilterHolder(filter));
        }

        final View.OnClickListener handler = this::onQuickFilterClick;
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (final OddsetFragment.QuickFilterHolder holder : quickFilterButtons) {
            final View view = inflater.inflate(R.layout.quick_filter_sport_button, container, false);
            holder.bindView(view);
            // The QuickFilter is stored as a view tag; onQuickFilterClick and
            // updateQuickFilterStates read it back from there.
            view.setTag(R.id.key_quick_filter, holder.filter);

            container.addView(view);
            view.setOnClickListener(handler);
            LongClickTooltip.attachTooltip(view);
        }

        // Syncs the new buttons with the current filter; if the active quick choice has no button
        // in the new config, updateQuickFilterStates resets it.
        updateFilterButtons();
    }

    /**
     * Tapping an activated button clears the quick filter, and tapping any other applies its
     * filter. In both cases quickFilter becomes current and the list reloads, which also leaves
     * hot or advanced mode.
     */
    private void onQuickFilterClick(final View v) {
        if(v.isActivated()) {
            quickFilter.reset();
        }
        else {
            final QuickFilter filter = (QuickFilter)v.getTag(R.id.key_quick_filter);
            quickFilter.applyQuickFilter(filter);
            oddsetTracker.trackQuickFilter(filter.getDescription());
            tooltipExperience.increment(TooltipManager.QuickFilterUsedCondition.INSTANCE);
        }

        setFilter(quickFilter, true);
    }

    private void updateFilterButtons() {
        filterButton.setActivated(currentFilter == advancedFilter);
        hotButton.setActivated(currentFilter.getFilterType() == SearchFilter.FilterType.HOT);
        updateQuickFilterStates();
    }

    /**
     * Hot or advanced mode deactivates every quick button, while quick mode activates those whose
     * tag quickFilter matches. When quick mode has a non-blank filter that matches no button, the
     * filter is reset and reloaded through setFilter, which calls back into this method.
     */
    private void updateQuickFilterStates() {
        final boolean hot = currentFilter.getFilterType() == SearchFilter.FilterType.HOT;
        final boolean quick = currentFilter == quickFilter;
        final boolean advanced = currentFilter == advancedFilter;
        boolean quickFilterActive = false;

        for (final OddsetFragment.QuickFilterHolder filter : quickFilterButtons) {
            final View singleFilterView = filter.view;

            if (advanced || hot) {
                singleFilterView.setActivated(false);
            }
            else if (quick) {
                final QuickFilter tag = (QuickFilter) singleFilterView.getTag(R.id.key_quick_filter);
                final boolean activated = quickFilter.matchesQuickFilter(tag);
                singleFilterView.setActivated(activated);

                if (activated) quickFilterActive = true;
            }
        }

        final boolean allDisabledOrAdvanced = quick && !hot && !quickFilterActive && !quickFilter.isBlank() && !advanced;
        if (allDisabledOrAdvanced) {
            quickFilter.reset();
            setFilter(quickFilter, true);
        }
    }

    /**
     * The host activity is cast to BaseBetslipActivity, so this fragment must sit in such an
     * activity or the cast throws when the view is created.
     */
    private GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder> createDrawClickListener() {
        return listItemBuilder.createClickListener(
                (BaseBetslipActivity) getActivity(),
                this,
                drawList,
                listAdapter,
                minaSpelHelper);
    }

    private GroupListAdapter.OnItemLongPressListener<BuilderListItemOddsetDraw.ViewHolder> createDrawLongClickListener() {
        return listItemBuilder.createLongClickListener();
    }

    @Override
    public void resetState() {
        drawList.smoothScrollToPosition(0);
    }

    /**
     * A first page replaces the list: items are cleared here and the page is then appended through
     * onPageLoaded, which also clears loadingDraws and the refresh spinner.
     */
    @Override
    public void onResult(final OddsetListBuilder result) {
        if(refreshLayout == null) {
            return; // is destroying
        }

        result.setPromoAdapter(watchListAdapter);
        result.expandAll();
        listAdapter.clearItems();

        onPageLoaded(result);
    }

    /**
     * An empty first result clears the list and then finishes the load through onEmptyPage.
     */
    @Override
    public void onEmpty() {
        if(refreshLayout == null) {
            return; // is destroying
        }

        listAdapter.clearItems();

        onEmptyPage();
    }

    /**
     * Appends one page and remembers its last item for the next paged build; clearing loadingDraws
     * lets the scroll listener request further pages again.
     */
    @Override
    public void onPageLoaded(final OddsetListBuilder result) {
        if(refreshLayout == null) {
            return; // is destroying
        }

        lastFilterState = result.getLastItem();
        final ArrayList<GroupListAdapter.DataHolder> page = result.getItems();
        listAdapter.addItems(page);
        refreshLayout.setRefreshing(false);
        loadingDraws = false;
    }

    @Override
    public void onEmptyPage() {
        if(refreshLayout == null) {
            return; // is destroying
        }

        refreshLayout.setRefreshing(false);
        loadingDraws = false;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onLoadData() {
        cache.clear(this);
        loadDraws(true);
    }

    /**
     * Only the visible rows are rebound, which is enough to show the new betslip state.
     */
    private void onBetslipUpdated(final BetslipHolder holder) {
        drawList.notifyVisibleItemsChanged();
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public String getAnalyticsName() {
        return("odds");
    }

    /**
     * An inner class, so it can use the injected icon provider and the fragment's context. The
     * icon is resolved when the holder is created, and bindView must run before view is read;
     * renderQuickFilters calls it right after creating each holder.
     */
    private class QuickFilterHolder {

        final Drawable icon;

        final QuickFilter filter;

        private View view;

        private TextView titleView;

        private ImageView iconView;

        private QuickFilterHolder(final QuickFilter filter) {
            icon = quickFilterIconProvider.iconForFilter(getContext(), filter);
            this.filter = filter;
        }

        void bindView(final View view) {
            this.view = view;
            this.titleView = view.findViewById(R.id.quick_filter_title);
            this.iconView = view.findViewById(R.id.quick_filter_icon);
            view.setContentDescription(filter.getDescription());

            iconView.setImageDrawable(icon);
            // The icon view is hidden when the provider returned no drawable, so text-only buttons
            // take no space for an icon.
            ViewUtilsKt.setVisibleOrGone(iconView, icon != null);
            ViewUtilsKt.setTextOrHide(titleView, filter.getTitle());
        }

    }

}
