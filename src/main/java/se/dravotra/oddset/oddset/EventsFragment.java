/*
 * A tab that lists the open betting events of one draw and lets the user add or remove their
 * outcomes on the betslip. The draw arrives through a numbered AppSettings slot: newInstance
 * stores it, onCreate reads it back, and onSaveInstanceState stores it again. The list is filled
 * in two ways: the request made in onLoadData ends in onResult or onEmpty, and socket pushes,
 * subscribed from onResume until onStop, rebuild the items through updateExistingData. Clicks on
 * outcome buttons go through toggleOutcome to the betslip engine, and every betslip change redraws
 * the whole list so button states match it.
 */
package se.dravotra.oddset.oddset;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Provider;

import se.dravotra.api.socket.SocketCore;
import se.dravotra.api.socket.Subscriber;
import se.dravotra.baseapplication.BaseFragmentNoMVP;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.component.ComponentProvider;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.oddset.R;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oge.V8OddsetGameEngine;
import se.dravotra.sport.details.MatchinfoAdapter;
import se.dravotra.sport.listitems.OddsetEventGroupListItem.OddsetEventGroupItem;
import se.dravotra.sport.listitems.OddsetEventGroupListItem.OddsetEventGroupViewHolder;
import se.dravotra.sport.listitems.OddsetEventListItem.OddsetEventModel;
import se.dravotra.sport.listitems.OddsetEventListItem.OddsetEventViewHolder;
import se.dravotra.sport.listitems.OddsetOutcomeRowListItem;
import se.dravotra.sport.listitems.OddsetOutcomeRowListItem.OddsetOutcomeRowItem;
import se.dravotra.sport.listitems.OddsetOutcomeRowListItem.OddsetOutcomeRowModel;
import se.dravotra.swagger.DrawsApi;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.swagger.model.GetOddsetDrawOnlyOpenEventsReply;
import se.dravotra.tools.assets.AppSettings;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.logging.Logger;

public class EventsFragment extends BaseFragmentNoMVP implements RequestManager.RequestHandler<OddsetDrawListBuilder> {
    StickyRecyclerView recyclerView;
    @Inject MatchinfoAdapter adapter;
    @Inject Provider<OddsetDrawListBuilder> dataProvider;
    @Inject LoginUserSettingsManager loginHelper;
    @Inject AppSettings storage;
    @Inject Logger logger;
    @Inject DrawsApi oddsetApi;
    @Inject V8OddsetGameEngine outcomeBetslipManager;
    @Inject SocketCore socket;
    @Inject OddsetAnalyticsTracker oddsetTracker;

    /**
     * Set in onCreate from the storage slot; read by the socket path, by toggleOutcome and by
     * onLoadData.
     */
    private ApiOddsetDraw draw;
    /**
     * Built in onCreate once draw is set, because its subscription path reads the draw id.
     */
    private Subscriber<GetOddsetDrawOnlyOpenEventsReply> openEventsSubscriber;

    /**
     * Base for the AppSettings keys. Each instance gets its own key, kept in the arguments Bundle,
     * and the draw is passed through that slot.
     */
    private static final int drawKey = "events_fragment_draw".hashCode();
    /**
     * Arguments key under which each instance keeps its own slot number.
     */
    private static final String ARG_DRAW_KEY = "events_fragment_draw_key";
    /**
     * Shared by all instances; incrementAndGet hands each newInstance call the next number, even
     * across threads.
     */
    private static final AtomicInteger nextDrawKey = new AtomicInteger(drawKey);

    public static EventsFragment newInstance(Resources res, ApiOddsetDraw draw, AppSettings storage) {
        // Each call uses its own slot, so onCreate reads the draw stored for this instance.
        int key = nextDrawKey.incrementAndGet();
        storage.put(key, draw);
        // Tab title comes from resources and the theme is the Oddset one.
        Bundle arguments = newArguments(res.getString(R.string.oddset_details_fragment_odds), 0, R.style.ThemeOddset);
        arguments.putInt(ARG_DRAW_KEY, key);
        EventsFragment f = new EventsFragment();
        f.setArguments(arguments);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider cp = (ComponentProvider) getActivity().getApplication();
        cp.getComponent().inject(this);

        // Reads the draw saved under this instance's key, which newInstance or onSaveInstanceState
        // put there.
        draw = storage.take(getArguments().getInt(ARG_DRAW_KEY), ApiOddsetDraw.class);

        createOpenEventsSubscriber();

        // Adapter callbacks for group taps, event taps, outcome taps and outcome long presses.
        adapter.bindListeners(
                this::onGroupClicked,
                this::onEventClicked,
                this::onOutcomeClicked,
                this::onOutcomeLongClicked
        );
    }

    private void onGroupClicked(OddsetEventGroupViewHolder holder, View view) {
        OddsetEventGroupItem item = holder.getDataHolder();
        logger.debug("group; onItemClicked: " + item);
        adapter.toggleItem(item);
    }

    private void onEventClicked(OddsetEventViewHolder holder, View view) {
        OddsetEventModel item = holder.getDataHolder();
        logger.debug("event; onItemClicked: " + item);
        adapter.toggleItem(item);
    }

    /**
     * Maps the pressed button to index 0, 1 or 2 for toggleOutcome; taps on any other view in the
     * row do nothing.
     */
    private void onOutcomeClicked(OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder holder, View view) {
        OddsetOutcomeRowItem outcomeRowItem = holder.getDataHolder();
        logger.debug("outcome; onItemClicked: " + outcomeRowItem);

        if (view == holder.outcome1Button) {
            toggleOutcome(outcomeRowItem, 0);
            // Flips the button at once so it shows the new state before onBetslipChanged redraws
            // the list.
            view.setSelected(!view.isSelected());
        } else if (view == holder.outcome2Button) {
            toggleOutcome(outcomeRowItem, 1);
            view.setSelected(!view.isSelected());
        } else if (view == holder.outcome3Button) {
            toggleOutcome(outcomeRowItem, 2);
            view.setSelected(!view.isSelected());
        }
    }

    /**
     * Returns true only for the three outcome buttons, so the long press is consumed there and
     * left to other handlers elsewhere.
     */
    private boolean onOutcomeLongClicked(OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder holder, View view) {
        if (view == holder.outcome1Button
                || view == holder.outcome2Button
                || view == holder.outcome3Button) {
            logger.debug("Bet button long-pressed");
            OddsetOutcomeRowModel model = holder.getDataHolder().getModel();
            // The if above already limits the view to the three buttons, so outcome3 is the
            // remaining case.
            ApiOddsetEventOutcomeItem outcomeItem = view == holder.outcome1Button
                    ? model.outcome1
                    : view == holder.outcome2Button
                    ? model.outcome2
                    : model.outcome3;
            // Uses the draw carried by the row model rather than this fragment's draw field.
            outcomeBetslipManager.onOutcomeSelected(model.draw, model.event, outcomeItem);

            oddsetTracker.trackQuickAddToCoupon();

            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater lfi = LayoutInflater.from(getContext());
        View v = lfi.inflate(R.layout.oddset_details_odds_fragment, container, false);

        recyclerView = (StickyRecyclerView) v.findViewById(R.id.oddset_details_odds_fragment_recyclerview);

        recyclerView.setAdapter(adapter);
        // Change animations are off; every betslip change redraws rows with notifyDataSetChanged.
        recyclerView.setSupportsChangeAnimations(false);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The injected adapter outlives the view, so it is detached before the reference is
        // dropped.
        recyclerView.setAdapter(null);
        recyclerView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts the draw back under the same key so a recreated instance can read it in onCreate.
        storage.put(getArguments().getInt(ARG_DRAW_KEY), draw);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Betslip changes are delivered on the main thread, where the adapter is updated.
        addSubscription(
                outcomeBetslipManager.observeWrappers()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onBetslipChanged)
        );
        // Paired with the unsubscribe in onStop.
        socket.subscribe(openEventsSubscriber);
        // Redraws in case the betslip changed while this tab was not resumed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        socket.unsubscribe(openEventsSubscriber);
    }

    private void createOpenEventsSubscriber() {
        openEventsSubscriber = new Subscriber<GetOddsetDrawOnlyOpenEventsReply>() {
            @Override
            public void update(GetOddsetDrawOnlyOpenEventsReply model) {
                handleReply(model);
            }

            @Override
            public Class<GetOddsetDrawOnlyOpenEventsReply> getModelClass() {
                return GetOddsetDrawOnlyOpenEventsReply.class;
            }

            @Override
            public String getSubscriptionPath() {
                // For a draw with id 42 the path is "/draw/oddset/draws/42/onlyopenevents".
                return "/draw/oddset/draws/:drawId/onlyopenevents".replace(":drawId", String.valueOf(draw.getId()));
            }

            @Override
            public String getAlias() {
                return "OnlyOpenEvents";
            }

            @Override
            public boolean shouldSendInitialUpdates() {
                // No update is sent on subscribing; only later pushes reach handleReply.
                return false;
            }

            public void handleReply(GetOddsetDrawOnlyOpenEventsReply openEventsReply) {
                updateExistingData(openEventsReply.getDraw());
            }
        };
    }

    /**
     * Index 1 selects outcome2; if matchesOutcome reports it already on the betslip it is removed
     * and tracked as a removal, otherwise it is added and tracked as an add.
     */
    private void toggleOutcome(OddsetOutcomeRowItem item, int outcomeNr) {
        OddsetOutcomeRowModel model = item.getModel();
        ApiOddsetEvent event = model.event;

        ApiOddsetEventOutcomeItem outcome;
        switch (outcomeNr) {
            case 0:
                outcome = model.outcome1;
                break;
            case 1:
                outcome = model.outcome2;
                break;
            case 2:
                outcome = model.outcome3;
                break;
            // Any index outside 0 to 2 is logged and leaves the betslip and balance untouched.
            default:
                logger.warn("Warning, unknown outcome index pressed: " + outcomeNr);
                return;
        }

        boolean isSelected = outcomeBetslipManager.matchesOutcome(draw, event, outcome);
        if (isSelected) {
            outcomeBetslipManager.onOutcomeRemoved(draw, event, outcome);
            oddsetTracker.trackRemoveFromCoupon();
        } else {
            outcomeBetslipManager.onOutcomeAdded(draw, event, outcome);
            oddsetTracker.trackAddToCoupon();
        }

        // Runs after either branch, so adds and removals both reach it.
        loginHelper.updateBalanceIfNeeded();
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    @Nullable
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onLoadData() {
        logger.debug("EventsFragment.loadData");

        // Fetches only the open events of this draw, unwraps the draw from the reply and turns it
        // into a list builder.
        io.reactivex.Observable<OddsetDrawListBuilder> observable = oddsetApi.getOddsetDrawOnlyOpenEvents(draw.getId(), null)
                .map(GetOddsetDrawOnlyOpenEventsReply::getDraw)
                .map(this::createDrawData);
        // The request tag carries the draw id, for example "events42"; the outcome is delivered to
        // onResult or onEmpty.
        disposer.manageRequest(observable, "events" + draw.getId(), this, OddsetDrawListBuilder.class, null);
    }

    @NonNull
    private OddsetDrawListBuilder createDrawData(ApiOddsetDraw draw) throws Exception {
        return dataProvider.get().withDraw(draw);
    }

    private void updateExistingData(@NonNull ApiOddsetDraw draw) {
        logger.debug("EventsFragment.updateExistingData");

        // Builds the rows from the pushed draw and hands them to the adapter in one call.
        List items = dataProvider.get()
                .withDraw(draw)
                .getItems();
        adapter.setItems(items, false);
    }

    /**
     * The events tab has no loading indicator of its own: its requests are managed without a
     * progress callback, so there is nothing to hide.
     */
    private void hideLoading() {
    }

    @Override
    public void onResult(OddsetDrawListBuilder data) {
        hideLoading();
        // Old rows are cleared first so a reload replaces the list instead of adding to it.
        adapter.clearItems();
        adapter.addItems(data.getItems());
    }

    @Override
    public void onEmpty() {
        hideLoading();
        // An empty reply leaves the tab with no rows.
        adapter.clearItems();
    }

    /**
     * Redraws every row so outcome buttons show the current betslip selection.
     */
    public void onBetslipChanged(BetslipHolder data) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getAnalyticsName() {
        return "matchdetail_odds";
    }
}
