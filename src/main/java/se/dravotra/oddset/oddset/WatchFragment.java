/*
 * Lists the Oddset draws the user watches. onLoadData builds an OR filter of draw ids from
 * watchManager's watches and searches with it. The result refills the adapter after
 * watchManager.removeMissing receives the returned draws. Later watch events change drawList
 * directly and reset the adapter items without a new request, while betslip changes redraw the
 * visible rows. onCreateView finds the views and onDestroyView nulls them, so the result callbacks
 * check recyclerView; the two long-lived subscriptions are added once in onActivityCreated.
 */
package se.dravotra.oddset.oddset;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.baseapplication.BaseBetslipActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.FragmentHolder;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.component.ComponentProvider;
import se.dravotra.gui.lists.EmptyStateDataSource;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.oddset.R;
import se.dravotra.oddset.minaspel.OddsetDrawItemClickListenerBuilder;
import se.dravotra.oddset.minaspel.OddsetDetailsNavigator;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.search.OddsetDrawSearcher;
import se.dravotra.search.searchfilters.DrawIdSearchFilter;
import se.dravotra.sport.adapters.OddsetDrawListAdapter;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.logging.Logger;

public class WatchFragment extends BaseFragment implements RequestManager.RequestHandler<OddsetDrawList> {

    RequestManager requestManager;
    OddsetDrawList drawList;
    OddsetDetailsNavigator minaSpelHelper;
    Logger logger;

    private StickyRecyclerView recyclerView;
    private ViewGroup stickyHeader;

    WatchManager watchManager;
    OddsetDrawListAdapter sportAdapter;
    OddsetDrawItemClickListenerBuilder minaSpelState;
    OddsetDrawSearcher searchService;

    /**
     * Only its observeWrappers stream is used, to learn when the betslip changes.
     */
    BetslipEngineCallback<?, ?> listSource;

    /**
     * Rewritten by updateDrawIdFilter before every load, so its content always reflects the
     * watches at that moment.
     */
    protected DrawIdSearchFilter drawIdFilter = new DrawIdSearchFilter();

    /**
     * onActivityCreated runs again whenever the view is recreated; this flag keeps one
     * subscription of each kind for the fragment's lifetime.
     */
    private boolean subscriptionsAdded;

    public static Bundle createArguments(Context context) {
        int titleColor = androidx.core.content.ContextCompat.getColor(context, R.color.oddset_fragment_color);
        return BaseFragment.newArguments("Bevakningar", titleColor, 0);
    }

    /**
     * Returns a FragmentHolder wrapping the class and its arguments rather than a fragment
     * instance.
     */
    public static FragmentHolder newInstance(Context context) {
        return FragmentHolder.wrap(WatchFragment.class, createArguments(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider componentProvider = (ComponentProvider)getActivity().getApplication();
        componentProvider.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.watch_fragment, container, false);

        recyclerView = view.findViewById(R.id.watch_fragment_list);
        stickyHeader = view.findViewById(R.id.watch_fragment_list_sticky);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setAdapter(sportAdapter);
        recyclerView.setSupportsChangeAnimations(false);
        addRecyclerScrollListener(recyclerView, true, true);

        // Gives the adapter an EmptyStateDataSource built from the watch-screen header and body
        // strings as its failed provider.
        sportAdapter.setFailedProvider(new EmptyStateDataSource(getContext(), R.string.watch_fragment_empty_state_header, R.string.watch_fragment_empty_state_body));
        sportAdapter.bindListeners(createClickListener(), createLongClickListener());

        recyclerView.setStickyHeader(stickyHeader);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Navigation from item clicks is enabled again on every resume.
        minaSpelState.allowNavigation = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        recyclerView = null;
        stickyHeader = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (subscriptionsAdded) {
            return;
        }
        subscriptionsAdded = true;

        // Both subscriptions observe on the main thread because their handlers update the adapter
        // and the list view.
        addDestroySubscription(watchManager.getEvents()
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::updateWatchItem, this::logWatchError));

        addDestroySubscription(listSource.observeWrappers()
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::refreshBetslip, this::logBetslipError));
    }

    private void logWatchError(Throwable error) throws Exception {
        logger.wtf("Error subscribing to WatchManager");
    }

    private void logBetslipError(Throwable error) throws Exception {
        logger.wtf("Error subscribing to betslip in watch fragment");
    }

    /**
     * The subscription outlives the view, so betslip changes that arrive after onDestroyView are
     * ignored.
     */
    private void refreshBetslip(BetslipHolder<?> holder) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.notifyVisibleItemsChanged();
    }

    private GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder> createClickListener() {
        return minaSpelState.createClickListener((BaseBetslipActivity)getActivity(), this, recyclerView, sportAdapter, minaSpelHelper);
    }

    private GroupListAdapter.OnItemLongPressListener<BuilderListItemOddsetDraw.ViewHolder> createLongClickListener() {
        return minaSpelState.createLongClickListener();
    }

    /**
     * For example, a watch on draw 12 with related live draw 34 plus a watch on draw 56 gives
     * "payload.draw.id;0,payload.draw.id;12,payload.draw.id;34,payload.draw.id;56". The filter is
     * rewritten even when there are no watches, and true is returned only if at least one exists.
     */
    private boolean updateDrawIdFilter() {
        StringBuilder queryString = new StringBuilder("payload.draw.id;0");
        ArrayList<WatchManager.WatchEntry> watches = watchManager.getWatches();

        for (WatchManager.WatchEntry watch : watches) {

            int drawId = watch.getDrawId();
            queryString.append(",payload.draw.id;").append(drawId);

            Integer liveDraw = watch.getRelatedLiveDrawNumber();
            if (liveDraw != null) {
                queryString.append(",payload.draw.id;").append(liveDraw);
            }
        }

        drawIdFilter.setOrFilter(queryString.toString());
        return watches.size() > 0;
    }

    @Override
    public void onLoadData() {
        // Earlier requests are cancelled first, so the list is replaced only by the load started
        // here.
        requestManager.cancelAll();

        if (updateDrawIdFilter()) {

            io.reactivex.Observable<OddsetDrawList> request = searchService
                .search(0, 50, drawIdFilter)
                .map(this::toWatchResult);

            // No progress callback is passed, so this request drives no loading indicator.
            requestManager.manageRequest(
                request, searchService.getFilterKey(drawIdFilter),
                this, OddsetDrawList.class, null
            );
        } else {
            onEmpty();
        }
    }

    /**
     * Stores the draws in the shared drawList and returns it, so later watch events add to and
     * remove from this same list.
     */
    private OddsetDrawList toWatchResult(List draws) throws Exception {
        return drawList.setDraws(draws);
    }

    /**
     * The returned draws go to watchManager.removeMissing before the adapter is refilled. It
     * returns early once onDestroyView() has cleared recyclerView.
     */
    @Override
    public void onResult(OddsetDrawList result) {
        if (recyclerView == null) {
            return;
        }

        watchManager.removeMissing(result.getDraws());

        sportAdapter.clearItems();
        ArrayList items = result.getItems();
        sportAdapter.addItems(items);
    }

    @Override
    public void onEmpty() {
        if (recyclerView == null) {
            return;
        }

        // With no watches the list is only cleared; no request is made.
        sportAdapter.clearItems();
    }

    private void updateWatchItem(WatchManager.DrawEvent drawEvent) {
        // Event types 1 and 2 add the event's draw and 3 removes it; any other type leaves the
        // list unchanged. Each case rebuilds the adapter items from drawList.
        switch (drawEvent.getEventType()) {
        case 1:
        case 2:
            sportAdapter.setItems(drawList.addDraw(drawEvent.getDraw()), false);
            break;
        case 3:
            sportAdapter.setItems(drawList.removeDraw(drawEvent.getDraw()), false);
            break;
        }

    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onPause() {
        // Calls watchManager.saveWatches on every pause, after the superclass handling.
        super.onPause();

        watchManager.saveWatches();
    }

    @Override
    public String getAnalyticsName() {
        return "watch_matches";
    }
}
