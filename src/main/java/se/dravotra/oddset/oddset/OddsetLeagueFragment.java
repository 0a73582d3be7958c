/*
 * Shows a paged list of Oddset draws for the league and sport passed in the fragment arguments.
 * onCreate reads both from the arguments and selects the league on searchFilter. onLoadData
 * requests the first page, and scrolling to the last row calls loadNextPage for more. Both
 * requests go through disposer with this fragment as the PagedRequestHandler, so results come back
 * to onResult, onEmpty, onPageLoaded or onEmptyPage. listState carries the last built item from
 * one page to the builder of the next. Watch events and betslip changes redraw rows without
 * fetching again, and pull-to-refresh clears the list and cache and reloads.
 */
package se.dravotra.oddset.oddset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import se.dravotra.baseapplication.BaseBetslipActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.FragmentHolder;
import se.dravotra.baseapplication.request.RequestManager.PagedRequestHandler;
import se.dravotra.cache.CacheManager;
import se.dravotra.component.ComponentProvider;
import se.dravotra.gui.listitems.TitleDividerListItem;
import se.dravotra.gui.lists.EmptyStateDataSource;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.gui.lists.ViewDataHolderProvider;
import se.dravotra.oddset.R;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.search.searchfilters.LeagueFilterModel;
import se.dravotra.search.searchfilters.LeagueSearchFilter;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.swagger.model.ApiOddsetFilteredLeague;
import se.dravotra.swagger.model.ApiOddsetFilteredSport;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.logging.Logger;

public class OddsetLeagueFragment extends BaseFragmentNoMVP
        implements SwipeRefreshLayout.OnRefreshListener, PagedRequestHandler<OddsetListBuilder> {

    /**
     * Keys under which createArguments stores the league and sport; onCreate reads them back with
     * the same keys.
     */
    private static final String ARG_FILTER_LEAGUE = "arg_filter_league";
    private static final String ARG_FILTER_SPORT = "arg_filter_sport";

    @Inject
    CacheManager cache;
    @Inject
    OddsetDrawItemClickListenerBuilder minaSpelHelper;
    @Inject
    OddsetDrawSearcher searchService;
    @Inject
    WatchManager watchingService;
    @Inject
    V8OddsetGameEngine betslipStore;
    @Inject
    OddsetDrawListAdapter listAdapter;
    @Inject
    OddsetDetailsNavigator minaSpelSettings;
    @Inject
    Logger logger;
    @Inject
    Provider<OddsetListBuilder> resultProvider;

    private Toolbar toolbar;
    private StickyRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Keeps the watch subscription to one, since onViewCreated runs again whenever the view is
     * recreated while a destroy-lifetime subscription is still active.
     */
    private boolean watchSubscriptionAdded;

    /**
     * Last item of the most recent page, set in onPageLoaded and handed to buildMoreResult;
     * buildResult passes null instead, so the first page starts fresh.
     */
    private TitleDividerListItem.TitleDividerItem listState;
    private boolean showTitles = true;
    /**
     * Built once per instance; onCreate selects the league on it, and getSearchQuery derives the
     * request key from it.
     */
    private LeagueSearchFilter searchFilter = new LeagueSearchFilter();
    private ApiOddsetFilteredLeague filteredLeague;
    private ApiOddsetFilteredSport filteredSport;

    /**
     * The league must be non-null because its name goes into the base arguments, and both objects
     * are stored with putSerializable.
     */
    public static Bundle createArguments(Context ctx, ApiOddsetFilteredLeague league, ApiOddsetFilteredSport sport) {
        Bundle args = BaseFragment.newArguments(league.getName(), 0, R.style.ThemeOddset);
        args.putSerializable(ARG_FILTER_LEAGUE, league);
        args.putSerializable(ARG_FILTER_SPORT, sport);
        return args;
    }

    /**
     * Returns a FragmentHolder holding the class and its arguments rather than a fragment
     * instance.
     */
    public static FragmentHolder newInstance(Context ctx, ApiOddsetFilteredLeague league, ApiOddsetFilteredSport sport) {
        return FragmentHolder.wrap(OddsetLeagueFragment.class, createArguments(ctx, league, sport));
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ComponentProvider) getActivity().getApplication()).getComponent().inject(this);

        Bundle args = getArguments();
        filteredLeague = (ApiOddsetFilteredLeague) args.getSerializable(ARG_FILTER_LEAGUE);
        filteredSport = (ApiOddsetFilteredSport) args.getSerializable(ARG_FILTER_SPORT);
        // The league is selected on the filter only when a sport is present; filteredLeague is
        // still kept for getAnalyticsName either way.
        if (filteredSport != null) {
            LeagueFilterModel leagueFilterModel = new LeagueFilterModel(filteredSport.getId(), filteredSport.getName(), filteredLeague);
            searchFilter.selectLeague(leagueFilterModel);
        }
    }

    @Override
    public String getKey() {
        return super.getKey() + "list";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oddset_league_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.oddset_league_fragment_toolbar);
        recyclerView = view.findViewById(R.id.oddset_league_fragment_list);
        refreshLayout = view.findViewById(R.id.oddset_league_fragment_refresh);
        ViewGroup stickyHeader = view.findViewById(R.id.oddset_league_fragment_list_sticky);

        recyclerView.setAdapter(listAdapter);
        recyclerView.setSupportsChangeAnimations(false);

        // isRefreshEnabled is public, so a subclass returning false gets a disabled refresh layout
        // instead of a listener.
        if (isRefreshEnabled()) {
            refreshLayout.setOnRefreshListener(this);
        } else {
            refreshLayout.setEnabled(false);
        }

        // Gives the adapter the empty-state source built from the header and body strings.
        listAdapter.setFailedProvider(createEmptyState());
        listAdapter.bindListeners(createListCallback(), createListHelper());

        addRecyclerScrollListener(recyclerView, true, false);
        recyclerView.setStickyHeader(stickyHeader);

        // Each scroll that leaves the last row visible requests the next page through
        // loadNextPage.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because this listener is added only to the StickyRecyclerView.
                if (((StickyRecyclerView) recyclerView).isLastItemVisible()) {
                    loadNextPage();
                }
            }
        });
        // Bound to the fragment's destroy lifetime. Each watch event redraws that draw's row,
        // found by id; the draw stays in the list.
        if (!watchSubscriptionAdded) {
            watchSubscriptionAdded = true;
            addDestroySubscription(watchingService.getEvents()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onWatchEvent, this::logWatchError)
            );
        }
    }

    /**
     * Serves as the onError consumer of the watch stream, so a stream error is logged instead of
     * reaching RxJava as an unhandled error.
     */
    private void logWatchError(Throwable throwable) throws Exception {
        logger.wtf("Failed to observe watch events in OddsetFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped here, which is why onPageLoaded and onEmptyPage check
        // refreshLayout for null when a result arrives after the view is gone.
        toolbar = null;
        recyclerView = null;
        refreshLayout = null;
    }

    private void onWatchEvent(WatchManager.DrawEvent event) {
        listAdapter.notifyItemChangedById(event.getDraw().getId());
    }

    protected ViewDataHolderProvider createEmptyState() {
        return new EmptyStateDataSource(getContext(),
                R.string.oddset_fragment_empty_state_header,
                R.string.oddset_fragment_empty_state_body
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables navigation on the shared click helper each time the fragment resumes.
        minaSpelHelper.allowNavigation = true;

        // Subscribed on every resume; each betslip change redraws the visible rows, so they
        // reflect the betslip without reloading the list.
        addSubscription(betslipStore
                .observeWrappers()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBetslipChanged));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listAdapter.unsubscribeAll();
    }

    @Override
    public void onLoadData() {
        // Cancels requests still managed by disposer before starting over, so an older page cannot
        // be appended after the new first page.
        disposer.cancelAll();
        // First page: the search is called with 0 and 20 plus the filter, and each result list is
        // mapped through buildResult.
        io.reactivex.Observable<OddsetListBuilder> observable = searchService.search(0, 20, searchFilter).map(this::buildResult);
            // Managed under the key from getSearchQuery, with this fragment as handler for the
            // OddsetListBuilder result.
            disposer.manageRequest(observable,
                getSearchQuery(),
                this,
                OddsetListBuilder.class,
                null);


    }

    /**
     * Differs from buildMoreResult in passing null as the previous item and true as the last flag,
     * so the list is built without continuing from an earlier page.
     */
    private OddsetListBuilder buildResult(List games) throws Exception {
        return resultProvider.get().build(games, null, true, showTitles, false, true, true);
    }

    private String getSearchQuery() {
        return searchService.getFilterKey(searchFilter);
    }

    /**
     * Runs on every scroll event that leaves the last row visible; it uses the filter-only search
     * and is managed as a paged request under the same query key as the first page.
     */
    protected void loadNextPage() {
        io.reactivex.Observable<OddsetListBuilder> observable = searchService.search(searchFilter).map(this::buildMoreResult);
        disposer.managePagedRequest(observable, getSearchQuery(), this, OddsetListBuilder.class, null);
    }

    private OddsetListBuilder buildMoreResult(List games) throws Exception {
        return resultProvider.get().build(games, listState, true, showTitles, false, true, false);
    }

    private GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder> createListCallback() {
        // Requires the hosting activity to be a BaseBetslipActivity; it is called from
        // onViewCreated, after recyclerView has been set.
        return minaSpelHelper.createClickListener((BaseBetslipActivity) getActivity(), this, recyclerView, listAdapter, minaSpelSettings);
    }

    private GroupListAdapter.OnItemLongPressListener<BuilderListItemOddsetDraw.ViewHolder> createListHelper() {
        return minaSpelHelper.createLongClickListener();
    }

    @Override
    public void resetState() {
        // recyclerView is null after onDestroyView.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onResult(OddsetListBuilder result) {
        // A full result replaces the list: items are cleared, then onPageLoaded appends the new
        // ones and stores listState.
        listAdapter.clearItems();
        onPageLoaded(result);
    }

    @Override
    public void onEmpty() {
        listAdapter.clearItems();
        onEmptyPage();
    }

    @Override
    public void onPageLoaded(OddsetListBuilder result) {
        // Stored so that the next page's builder continues from this page's last item.
        listState = result.getLastItem();
        final ArrayList<GroupListAdapter.DataHolder> records = result.getItems();
        listAdapter.addItems(records);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onEmptyPage() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void onRefresh() {
        listAdapter.clearItems();
        // Clears this fragment's cache entries so that the following onLoadData fetches fresh
        // results.
        cache.clear(this);
        onLoadData();
    }

    private void onBetslipChanged(BetslipHolder betslipHolder) {
        recyclerView.notifyVisibleItemsChanged();
    }

    @Override
    public String getAnalyticsName() {
        // For example, sport "Hockey" and league "Elite" give "a_to_z_Hockey_Elite"; without a
        // sport the result is "a_to_z_Elite".
        return "a_to_z" + (filteredSport != null ? "_" + filteredSport.getName() : "") + (filteredLeague != null ? "_" + filteredLeague.getName(): "");
    }

    @Override
    public boolean handleBack() {
        // Does not consume the back press.
        return false;
    }

    public boolean isRefreshEnabled() {
        return true;
    }
}
