package se.dravotra.oge;

import java.util.List;

import se.dravotra.nassaumodels.WagerResponse;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.betslip.Betslip;

/**
 * Betslip that also receives draw, outcome and wager notifications from the game engine.
 */
public interface BetslipEngineCallback<Holder extends BetslipHolder<?>, Response> extends Betslip<Holder, Response> {
    /**
     * Respond to a draw being changed.
     *
     * @param draw      the draw with new data
     * @param isCurrent is this the currently selected draw
     */
    void onDrawChanged(ApiOddsetDraw draw, boolean isCurrent);

    /**
     * An event outcome was added
     */
    void onOutcomeAdded(ApiOddsetDraw draw, ApiOddsetEvent event, ApiOddsetEventOutcomeItem outcome);

    /**
     * An event outcome was removed
     */
    void onOutcomeRemoved(ApiOddsetDraw draw, ApiOddsetEvent event, ApiOddsetEventOutcomeItem outcome);

    /**
     * Notify that the list of active draws changed
     *
     * @param draws     the new list of draws
     */
    void onDrawsChanged(List<ApiOddsetDraw> draws, boolean isQuickBet);

    /**
     * Notify that the current selection of outcomes has changed
     */
    void onOutcomeSelected(ApiOddsetDraw draw, ApiOddsetEvent event, ApiOddsetEventOutcomeItem selection);

    /**
     * Notify that the betslip has been cleared
     */
    void onBetslipCleared();

    /**
     * Notify that a wager was placed
     */
    void onWagerPlaced(WagerResponse response);

    /**
     * @return the download version of the engine
     */
    String getDownloadVersion();
}
