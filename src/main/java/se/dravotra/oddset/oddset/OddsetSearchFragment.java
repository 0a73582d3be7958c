/*
 * Provides a search screen for Oddset draws. Text typed in the SearchView waits 400 ms on a
 * Handler before submitQuery stores it in the QuerySearchFilter and reloads. Separately, each
 * change is pushed to a 5000 ms Debouncer that feeds analytics. onLoadData requests the first page
 * through disposer and passes this fragment as the handler for onResult, onPageLoaded and onEmpty.
 * Reaching the last row calls loadNextPage, which continues from lastPageToken. With no query the
 * search history is shown, and tapping a history entry sets the filter and reloads. onDestroyView
 * nulls the view fields, so the asynchronous callbacks check refreshLayout or searchHistory before
 * touching views.
 */
package se.dravotra.oddset.oddset;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import se.dravotra.api.socket.DrawSubscriberBuilder;
import se.dravotra.api.socket.SocketCore;
import se.dravotra.baseapplication.BaseBetslipActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.request.ProgressCallback;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheManager;
import se.dravotra.component.ComponentProvider;
import se.dravotra.debounce.Debouncer;
import se.dravotra.gui.listitems.TitleDividerListItem;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.gui.lists.ViewDataHolderProvider;
import se.dravotra.gui.lists.WagerItemFactory;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SvsProgress;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.oddset.R;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.search.SearchHistory;
import se.dravotra.search.searchfilters.QuerySearchFilter;
import se.dravotra.search.searchfilters.SearchFilter;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.tools.DeviceUtil;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.logging.Logger;

public class OddsetSearchFragment extends BaseFragmentNoMVP implements SwipeRefreshLayout.OnRefreshListener, RequestManager.PagedRequestHandler<OddsetListBuilder> {

    /**
     * These package-private fields are filled by the component's inject(this) in onCreate, so none
     * of them may be used before onCreate has run.
     */
    OddsetDrawListAdapter sportAdapter;
    OddsetDrawItemClickListenerBuilder minaSpelState;
    OddsetDrawUtil modelUtils;
    WagerItemFactory listAdapterFactory;
    V8OddsetGameEngine oddsetDrawService;
    CacheManager cache;
    SocketCore socketCore;
    DrawSubscriberBuilder drawSubscriberBuilder;
    WatchManager watchService;
    DeviceUtil betslipController;
    Provider<OddsetListBuilder> searchResultProvider;
    OddsetAnalyticsTracker searchLogger;
    OddsetDrawSearcher searchService;
    Logger logger;
    OddsetDetailsNavigator minaSpelHelper;
    SearchHistory history;

    /**
     * onCreate subscribes it and onQueryTextChange feeds it. Its 5000 ms window is independent of
     * the 400 ms search delay in scheduleSearch, so analytics and searching run on different
     * timings.
     */
    private Debouncer<String> queryDebouncer = new Debouncer<>(5000L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

    private ProgressCallback loadingController;
    /**
     * Keeps the watch-event subscription in onViewCreated to one per fragment instance, even when
     * the view is destroyed and recreated.
     */
    private boolean watchSubscriptionAdded;
    private StickyRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the current query and is shared by onLoadData, loadNextPage, currentQueryKey,
     * submitQuery and onHistoryQuery; its query starts unset until a search or history tap sets
     * it.
     */
    private final SearchFilter searchFilter = new QuerySearchFilter();
    /**
     * Last item of the most recently loaded page. toPagedResult hands it to the builder so the
     * next page continues after it; toSearchResult passes null instead for a fresh first page.
     */
    private TitleDividerListItem.TitleDividerItem lastPageToken;
    /**
     * Holds at most one pending delayed search, because scheduleSearch and submitQuery remove
     * every queued callback before or instead of posting.
     */
    private final Handler debounceHandler = new Handler();
    private SearchView searchView;
    private View searchEditFrame;
    private View searchHistory;
    private View searchHistoryHeader;
    private LinearLayout searchHistoryItems;
    private View emptyView;

    /**
     * Passed unchanged to both result builders, so neither first nor later pages are built with
     * titles.
     */
    private boolean showTitles = false;

    /**
     * The toolbar title is a space followed by the search icon, sized to 70 percent of the themed
     * action bar height; for example a 56 px action bar gives (int) 39.2 = 39 px.
     */
    public static OddsetSearchFragment newInstance(Context context) {

        // mutate() gives this drawable its own state, so changes made to it when it is embedded in
        // the title do not affect other uses of the same resource.
        Drawable searchIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_search).mutate();

        int toolbarTextColor = ViewUtilsKt.getThemedColor(context, R.attr.colorToolbarText);

        int searchIconSize = (int) (ViewUtilsKt.getThemedDimenValue(context, R.attr.actionBarSize) * 0.7);
        android.text.Spannable title = new StyledText.Builder(context)
            .appendColored(toolbarTextColor, " ")
            .appendDrawable(searchIconSize, searchIcon)
            .build();

        int headerColor = androidx.core.content.ContextCompat.getColor(context, R.color.oddset_fragment_color);

        Bundle arguments = BaseFragment
            .newArguments(title, headerColor, R.style.ThemeOddset);

        OddsetSearchFragment fragment = new OddsetSearchFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the Application to implement ComponentProvider; any other Application
        // type throws ClassCastException here.
        ComponentProvider componentProvider = (ComponentProvider)getActivity().getApplication();
        componentProvider.getComponent().inject(this);
        // This subscription is ended in onDestroy() through queryDebouncer.unsubscribe().
        queryDebouncer.subscribe(this::saveQuery, this::logDebounceError);
    }

    /**
     * Receives only what the Debouncer emits and forwards that query to analytics; it does not
     * touch the search itself.
     */
    private void saveQuery(String query) throws Exception {
        searchLogger.trackSearch(query);
    }

    /**
     * The throwable is not passed to the logger, so only the fixed message is recorded.
     */
    private void logDebounceError(Throwable throwable) throws Exception {
        logger.wtf("Failed to debounce search analytic event");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oddset_search_fragment, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        minaSpelState.allowNavigation = true;

        // refreshBetslip uses recyclerView, which onDestroyView() sets to null.
        addSubscription(oddsetDrawService.observeWrappers()
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::refreshBetslip));
    }

    /**
     * The betslip contents are ignored; redrawing the visible rows is enough for them to repaint
     * their betslip state.
     */
    private void refreshBetslip(BetslipHolder betslipContents) {
        recyclerView.notifyVisibleItemsChanged();
    }

    /**
     * Ends the adapter's subscriptions and the analytics debouncer subscription made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sportAdapter.unsubscribeAll();
        queryDebouncer.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SvsProgress progress = view.findViewById(R.id.oddset_search_fragment_list_progress);
        // Every request in onLoadData and loadNextPage receives this callback, so the progress
        // view follows the requests.
        loadingController = disposer.createLoadingIndicator(progress);

        recyclerView = view.findViewById(R.id.oddset_search_fragment_list);
        refreshLayout = view.findViewById(R.id.oddset_search_fragment_refresh);
        ViewGroup stickyHeader = view.findViewById(R.id.oddset_search_fragment_list_sticky);
        AppBarLayout appBarLayout = view.findViewById(R.id.oddset_search_fragment_app_bar_layout);
        // The chained assignment stores the frame both in the field and in a local; the focus
        // lambda captures the local.
        View searchFrame = searchEditFrame = view.findViewById(R.id.search_edit_frame);
        searchHistoryHeader = view.findViewById(R.id.oddset_search_fragment_search_history_header);

        searchView = view.findViewById(R.id.oddset_search_input);
        searchView.setOnQueryTextFocusChangeListener((source, hasFocus) -> setSearchFrameSelected(searchFrame, source, hasFocus));

        // Override font for search text
        View editText = searchView.findViewById(R.id.search_src_text);
        // Font loading can throw, for example when resources are unavailable; the failure is only
        // logged and the field keeps its default font.
        try {
            if (editText instanceof TextView) {
                Typeface regular = androidx.core.content.res.ResourcesCompat.getFont(editText.getContext(), R.font.dravotra_regular_webfont);
                ((TextView)editText).setTypeface(regular);
                // The single-argument setTextAppearance exists only from API 23 (M), hence the
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((TextView)editText).setTextAppearance(R.style.f400);
                }
            }
        } catch (Exception e) {
            logger.verbose("Failed to set custom font on search text, are we running robolectric test?", e);
        }

        emptyView = view.findViewById(R.id.oddset_search_fragment_search_miss);

        recyclerView.setAdapter(sportAdapter);
        recyclerView.setSupportsChangeAnimations(false);
        // Pull-to-refresh stays off; setHistoryVisible disables it again on each call.
        refreshLayout.setEnabled(false);

        // createEmptyState returns null in this class, so null is passed here unless a subclass
        // overrides it.
        ViewDataHolderProvider emptyState = createEmptyState();
        sportAdapter.setFailedProvider(emptyState);

        GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder> clickListener = createClickListener();
        GroupListAdapter.OnItemLongPressListener<BuilderListItemOddsetDraw.ViewHolder> longClickListener = createLongClickListener();

        sportAdapter.bindListeners(clickListener, longClickListener);
        addAppBarScrollListener(appBarLayout, true, true);
        addRecyclerScrollListener(recyclerView, true, true);

        recyclerView.setStickyHeader(stickyHeader);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                // This check runs on every scroll event while the last row is visible, so
                // loadNextPage can be called several times in a row.
                if (((StickyRecyclerView)scrolledView).isLastItemVisible()) {
                    loadNextPage();
                }

                // Any downward scroll hides the keyboard and records the current query in history
                // through applyQuery.
                if (dy > 0) {
                    applyQuery(searchFilter.getQuery());
                }
            }
        });

        searchHistory = view.findViewById(R.id.oddset_search_fragment_search_history);
        searchHistory.setVisibility(View.VISIBLE);
        searchHistoryItems = searchHistory.findViewById(R.id.oddset_search_fragment_search_history_items);

        searchEditFrame.setVisibility(View.VISIBLE);

        configureSearchView(searchView);
        history.setListener(this::onHistoryQuery);

        // A one-element array lets the lambda remember the last offset it saw across calls.
        final int[] previousOffset = new int[]{0};
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener)(appBar, verticalOffset) -> onAppBarOffsetChanged(previousOffset, appBar, verticalOffset));

        // The flag survives view recreation while addDestroySubscription ties the subscription to
        // the fragment, so a second onViewCreated adds no duplicate.
        if (!watchSubscriptionAdded) {
            watchSubscriptionAdded = true;
            addDestroySubscription(watchService.getEvents()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onWatchEvent, this::logWatchEventError));
        }
    }

    /**
     * source is unused; the frame's selected state simply mirrors the search field's focus.
     */
    private static void setSearchFrameSelected(View searchEditFrame, View source, boolean hasFocus) {
        searchEditFrame.setSelected(hasFocus);
    }

    private GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder> createClickListener() {
        return minaSpelState.createClickListener((BaseBetslipActivity)getActivity(), this, recyclerView, sportAdapter, minaSpelHelper);
    }

    private GroupListAdapter.OnItemLongPressListener<BuilderListItemOddsetDraw.ViewHolder> createLongClickListener() {
        return minaSpelState.createLongClickListener();
    }

    /**
     * recyclerView is read into a local and may be null after onDestroyView; the reload still runs
     * either way.
     */
    public void scrollToTopAndReload() {
        StickyRecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }

        onLoadData();
    }

    /**
     * With a query set, outstanding requests are cancelled and the search runs with the range 0,
     * 20, keyed by currentQueryKey. Without a query, onEmpty clears the list and the history is
     * shown instead.
     */
    @Override
    public void onLoadData() {
        if (searchFilter.hasQuery()) {
            disposer.cancelAll();

            io.reactivex.Observable<OddsetListBuilder> result = searchService
                .search(0, 20, searchFilter)
                .map(this::toSearchResult);

            disposer.manageRequest(result, currentQueryKey(), this, OddsetListBuilder.class, loadingController);
        } else {
            onEmpty();
            setHistoryVisible(true);
        }
    }

    /**
     * Differs from toPagedResult only in passing null instead of lastPageToken and true instead of
     * false as the last flag.
     */
    private OddsetListBuilder toSearchResult(List list) throws Exception {
        return searchResultProvider.get().build(list, null, false, showTitles, false, true, true);
    }

    /**
     * Uses the filter-only search overload rather than the 0, 20 range, and is managed as a paged
     * request under the same key as the first page.
     */
    protected void loadNextPage() {
        io.reactivex.Observable<OddsetListBuilder> request = searchService
            .search(searchFilter)
            .map(this::toPagedResult);

        disposer.managePagedRequest(request, currentQueryKey(), this, OddsetListBuilder.class, loadingController);
    }

    private OddsetListBuilder toPagedResult(List list) throws Exception {
        return searchResultProvider.get().build(list, lastPageToken, false, showTitles, false, true, false);
    }

    /**
     * The same filter yields the same key for the first page and every following page of one
     * query.
     */
    private String currentQueryKey() {
        return searchService.getFilterKey(searchFilter);
    }

    private void configureSearchView(SearchView searchView) {
        // Keeps the field expanded instead of collapsed to an icon, and removes the width cap so
        // it can fill the available space.
        searchView.setIconifiedByDefault(false);
        searchView.setMaxWidth(Integer.MAX_VALUE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit the keyboard is hidden and the text is stored in history first;
                // submitQuery then reloads only if the text differs from the current query.
                applyQuery(query);
                submitQuery(query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke replaces the pending search. Typing "abc" quickly posts three
                // callbacks, but only the one for "abc" survives and runs 400 ms after the last
                // key.
                scheduleSearch(query);
                queryDebouncer.push(query);

                return true;
            }
        });
    }

    /**
     * onDestroyView() clears searchHistory and refreshLayout together, so this check also covers the
     * refreshLayout call below. Pull-to-refresh stays disabled on both paths.
     */
    private void setHistoryVisible(boolean isVisible) {
        if (searchHistory == null) {
            return;
        }

        refreshLayout.setEnabled(false);

        if (isVisible) {
            searchHistory.setVisibility(View.VISIBLE);
            // Passes the header, the row container and the row layout with its text and remove
            // ids, so history can fill searchHistoryItems.
            history.showHistory(
                searchHistoryHeader,
                searchHistoryItems,
                R.layout.search_history_item,
                R.id.search_history_item_query,
                R.id.search_history_item_x
            );
        } else {
            searchHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Called on submit, on downward scroll and on app bar offset changes; each call hides the
     * keyboard using recyclerView and adds the query to history.
     */
    private void applyQuery(String query) {
        betslipController.hideKeyboard(recyclerView);
        history.addSearch(query);
    }

    /**
     * The filter is set before scrollToTopAndReload so the reload uses the history query. A later
     * submitQuery with the same text then finds it equal and does not reload again.
     */
    private void onHistoryQuery(String query) {
        searchFilter.setQuery(query);
        SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.setQuery(query, false);
        }

        scrollToTopAndReload();
    }

    @Override
    public void onResult(OddsetListBuilder result) {
        if (refreshLayout == null) {
            return;
        }

        sportAdapter.clearItems();
        onPageLoaded(result);
    }

    @Override
    public void onEmpty() {
        if (refreshLayout == null) {
            return;
        }

        sportAdapter.clearItems();
        onEmptyPage();
    }

    /**
     * The refreshLayout check returns early when a response arrives after onDestroyView() has run. The
     * no-results view shows only when a query is set and the adapter has no items. With no query,
     * history is shown instead.
     */
    @Override
    public void onPageLoaded(OddsetListBuilder result) {
        if (refreshLayout == null) {
            return;
        }

        // Stored before the items are added, so the next loadNextPage continues after this page.
        lastPageToken = result.getLastItem();
        ArrayList<GroupListAdapter.DataHolder> items = result.getItems();
        sportAdapter.addItems(items);

        refreshLayout.setRefreshing(false);

        String query = searchFilter.getQuery();
        boolean hasQuery = (query != null && query.length() > 0);

        // The count covers every page loaded so far, so the no-results view appears only when the
        // adapter as a whole is empty.
        boolean empty = sportAdapter.getItemCount() == 0;
        boolean showEmpty = hasQuery && empty;
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);

        setHistoryVisible(!searchFilter.hasQuery());
    }

    @Override
    public void onEmptyPage() {
        // Only stops the refresh spinner; items from earlier pages stay in the list.
        SwipeRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setRefreshing(false);
    }

    /**
     * It drops the current items, then calls cache.clear(this) before onLoadData, the
     * same order submitQuery uses.
     */
    @Override
    public void onRefresh() {
        sportAdapter.clearItems();

        cache.clear(this);
        onLoadData();
    }

    private void onAppBarOffsetChanged(int[] previousOffset, AppBarLayout appBar, int offset) {
        // applyQuery runs only when the offset actually changes. For example, moving from 0 to -40
        // calls it once, and a repeated -40 does nothing.
        if (offset != previousOffset[0]) {
            previousOffset[0] = offset;
            applyQuery(searchFilter.getQuery());
        }
    }

    private void onWatchEvent(WatchManager.DrawEvent drawEvent) {
        // Rebinds only the row whose id matches the event's draw, so its watch state is redrawn
        // without reloading the list.
        sportAdapter.notifyItemChangedById(drawEvent.getDraw().getId());
    }

    private void logWatchEventError(Throwable error) throws Exception {
        logger.wtf("Failed to observe watch events in OddsetFragment");
    }

    protected ViewDataHolderProvider createEmptyState() {
        return null;
    }

    private void scheduleSearch(String query) {
        // Passing null removes every pending callback on this handler, not just the last search.
        debounceHandler.removeCallbacksAndMessages(null);
        debounceHandler.postDelayed(() -> onDebouncedQuery(query), 400);
    }

    private void onDebouncedQuery(String query) {
        submitQuery(query);
    }

    private void submitQuery(String query) {
        // The cache for this fragment is cleared before the comparison, so it is dropped even when
        // the query is unchanged and no reload follows.
        cache.clear(this);

        // Cancels a pending delayed search, so an explicit submit is not repeated 400 ms later.
        debounceHandler.removeCallbacksAndMessages(null);

        String currentQuery = searchFilter.getQuery();

        // Reloads only on new text: if the current query is "ab", submitting "ab" does nothing,
        // while "abc" sets the filter and reloads.
        if (currentQuery == null || !currentQuery.equals(query)) {
            searchFilter.setQuery(query);
            scrollToTopAndReload();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops any pending delayed search, so submitQuery cannot run a reload after the view has
        // been torn down.
        debounceHandler.removeCallbacksAndMessages(null);

        // The asynchronous callbacks test these references for null to detect that the view is
        // gone.
        recyclerView = null;
        refreshLayout = null;

        searchEditFrame = null;
        searchHistory = null;
        searchHistoryHeader = null;
        searchHistoryItems = null;
        emptyView = null;
    }

    @Override
    public String getAnalyticsName() {
        return "search";
    }
}
