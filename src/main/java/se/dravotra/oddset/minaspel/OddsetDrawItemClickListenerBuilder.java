/*
 * Builds the click and long-press handlers for Oddset draw rows. The click handler compares the
 * tapped view with the holder's sub-views to pick one action: show mini stats, open the draw
 * details through a DrawUpdateListener, add or remove a bet outcome on the betslip, or toggle
 * watching the draw. The long-press handler acts only on the three bet buttons. Both handlers use
 * the helpers given to the constructor. The click handler also checks the public allowNavigation
 * flag before navigating.
 */
package se.dravotra.oddset.minaspel;

import android.view.View;

import se.dravotra.baseapplication.BaseBetslipActivity;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.StickyRecyclerView;
import se.dravotra.gui.ministats.MiniStatsPresenter;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.OddsetEventUtils;
import se.dravotra.oddset.analytics.OddsetAnalyticsTracker;
import se.dravotra.oge.BetslipEngineCallback;
import se.dravotra.sport.details.DrawUpdateListener;
import se.dravotra.sport.listitems.BuilderListItemOddsetDraw;
import se.dravotra.sport.watching.WatchManager;
import se.dravotra.swagger.model.ApiDrawMatch;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.swagger.model.ApiSport;
import se.dravotra.tools.logging.Logger;

public class OddsetDrawItemClickListenerBuilder {

    private final Logger logger;
    private final OddsetAnalyticsTracker oddsetTracker;
    private final OddsetDrawUtil drawLookup;
    private final OddsetEventUtils outcomeLookup;
    private final LoginUserSettingsManager sessionManager;
    private final MiniStatsPresenter miniStatsPresenter;
    private final WatchManager watchingManager;
    private final BetslipEngineCallback<?, ?> selectionHandler;
    /**
     * Cleared when a row tap starts navigation. Nothing in this class sets it back to true, so the
     * owner must reset it, or later row taps only log an error.
     */
    public boolean allowNavigation = true;

    public OddsetDrawItemClickListenerBuilder(Logger logger,
                                              OddsetAnalyticsTracker oddsetTracker,
                                              OddsetDrawUtil drawLookup,
                                              OddsetEventUtils outcomeLookup,
                                              LoginUserSettingsManager sessionManager,
                                              MiniStatsPresenter miniStatsPresenter,
                                              WatchManager watchingManager,
                                              BetslipEngineCallback<?, ?> selectionHandler) {
        this.logger = logger;
        this.oddsetTracker = oddsetTracker;
        this.drawLookup = drawLookup;
        this.outcomeLookup = outcomeLookup;
        this.sessionManager = sessionManager;
        this.miniStatsPresenter = miniStatsPresenter;
        this.watchingManager = watchingManager;
        this.selectionHandler = selectionHandler;
    }

    public GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder> createClickListener(
            final BaseBetslipActivity act,
            final BaseFragment frag,
            final StickyRecyclerView recyclerView,
            final GroupListAdapter adapter,
            final DrawUpdateListener drawItemClickListener) {

        // Each call makes a new listener that captures the activity, fragment, list, adapter and
        // draw listener passed in.
        return new GroupListAdapter.OnItemClickListener<BuilderListItemOddsetDraw.ViewHolder>() {
            @Override
            public void onItemClicked(BuilderListItemOddsetDraw.ViewHolder view, View v) {
                this.handleClick(view, v);
            }

            public void handleClick(BuilderListItemOddsetDraw.ViewHolder holder, View clickedView) {

                final BuilderListItemOddsetDraw.DrawItemModel item = holder.getDataHolder();
                final ApiOddsetDraw draw = item.getModel().getDraw();
                logger.debug("clicked draw: " + holder + ", " + item + ", " + clickedView);

                // Views are compared by identity and checked in this order, so a view matching
                // more than one branch takes the first; taps on any other view do nothing.
                if (holder.getMinistatToggle() == clickedView) {
                    openDetails(item);

                } else if (clickedView == holder.itemView || clickedView == holder.getEventCount()) {
                    if (allowNavigation) {
                        if (drawItemClickListener != null) {
                            // Cleared before calling the listener, so a second tap that arrives
                            // before the new screen opens is refused.
                            allowNavigation = false;
                            drawItemClickListener.onDrawChanged(holder, draw, act);
                        } else {
                            // With no listener, the flag is left unchanged and the tap is only
                            // logged.
                            logger.verbose("DrawItemClickListener is null in OddsetDrawItemClickListenerBuilder", new IllegalStateException("drawItemClickListener is null"));
                        }
                    } else {
                        logger.error("DrawItemClickListener, not allowed to navigate until resumed with isAllowedToNavigate=true");
                    }

                } else if (clickedView == holder.getBetButton1() || clickedView == holder.getBetButton2() || clickedView == holder.getBetButton3()) {
                    // The bet buttons act on the draw's flagged event.
                    ApiOddsetEvent event = drawLookup.findFlaggedEvent(draw);
                    // Button 1 maps to outcome 0 and button 2 to 1; any other matching view, here
                    // button 3, maps to 2.
                    int outcomeIndex = (clickedView == holder.getBetButton1()) ? 0 : (clickedView == holder.getBetButton2()) ? 1 : 2;
                    ApiOddsetEventOutcomeItem outcome = outcomeLookup.getOutcomeItem(event, outcomeIndex);
                    // The button's selected state is flipped before the betslip is checked, and it
                    // is flipped whether the outcome is then added or removed.
                    clickedView.setSelected(!clickedView.isSelected());
                    // If the betslip already matches this outcome, the tap removes it; otherwise
                    // the tap adds it. Each path records its own analytics event.
                    if (selectionHandler.matchesOutcome(draw, event, outcome)) {
                        selectionHandler.onOutcomeRemoved(draw, event, outcome);
                        oddsetTracker.trackRemoveFromCoupon();
                    } else {
                        selectionHandler.onOutcomeAdded(draw, event, outcome);
                        oddsetTracker.trackAddToCoupon();
                    }
                    // Runs after both the add path and the remove path.
                    sessionManager.updateBalanceIfNeeded();
                } else if (clickedView == holder.getWatchIndicator()) {
                    watchingManager.toggleWatch(draw, clickedView.getContext());
                    // The indicator's activated state is flipped locally, right after the watch
                    // manager is asked to toggle.
                    clickedView.setActivated(!clickedView.isActivated());
                }
            }

            // Looks up the draw's match and sport, then shows mini stats for them, passing the
            // captured fragment, list and adapter along with the row's item.
            private void openDetails(BuilderListItemOddsetDraw.DrawItemModel item) {
                ApiOddsetDraw draw = item.getModel().getDraw();
                ApiDrawMatch match = drawLookup.getMatch(draw);
                ApiSport sport = drawLookup.getSport(draw);
                miniStatsPresenter.showForMatch(frag, recyclerView, adapter, match, sport, item);
            }
        };
    }

    public GroupListAdapter.OnItemLongPressListener<BuilderListItemOddsetDraw.ViewHolder> createLongClickListener() {
        return (holder, clickedView) -> handleLongPress(holder, clickedView);
    }

    /**
     * Returns true only for the three bet buttons, which consumes the press; any other view gets
     * false. Unlike a tap, a long press calls onOutcomeSelected instead of the add or remove pair.
     * It also does not flip the button's selected state or update the balance.
     */
    private boolean handleLongPress(BuilderListItemOddsetDraw.ViewHolder holder, View clickedView) {
        if (clickedView == holder.getBetButton1() || clickedView == holder.getBetButton2() || clickedView == holder.getBetButton3()) {
            logger.debug("Bet button long-pressed");
            final BuilderListItemOddsetDraw.DrawItemModel item = holder.getDataHolder();
            final ApiOddsetDraw draw = item.getModel().getDraw();
            final ApiOddsetEvent event = drawLookup.findFlaggedEvent(draw);
            final int outcomeIndex = (clickedView == holder.getBetButton1()) ? 0 : (clickedView == holder.getBetButton2()) ? 1 : 2;
            final ApiOddsetEventOutcomeItem outcome = outcomeLookup.getOutcomeItem(event, outcomeIndex);
            selectionHandler.onOutcomeSelected(draw, event, outcome);
            oddsetTracker.trackQuickAddToCoupon();
            return true;
        }
        return false;
    }
}
