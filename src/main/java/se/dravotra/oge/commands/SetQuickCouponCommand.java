/*
 * Replaces the quick betslip's content with one selection. The script clears ogeQuick's coupons
 * and then adds the given draw, event and outcome item. Only the add call is wrapped in
 * JSON.stringify, and as the last statement its value is what the runtime returns.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.tools.logging.Logger;

public class SetQuickCouponCommand extends OgeCommand<BetslipResponseWrapper> {
    public final ApiOddsetDraw draw;
    public final ApiOddsetEvent event;
    public final ApiOddsetEventOutcomeItem outcomeItem;

    public SetQuickCouponCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, ApiOddsetDraw draw, ApiOddsetEvent event, ApiOddsetEventOutcomeItem outcomeItem) {
        super(gson, logger, subject, "SetQuickCoupon");
        this.draw = draw;
        this.event = event;
        this.outcomeItem = outcomeItem;
    }

    @Override
    public String getScript() {
        // Both statements run in one executeScript call, so the clear always comes before the add.
        // If the clear throws, the add does not run, and run rethrows the error.
        return "ogeQuick.clearCoupons();" + wrapJson("ogeQuick.addToCoupon(" + gson.toJson(draw) + "," + gson.toJson(event) + "," + gson.toJson(outcomeItem) + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        // The flag is fixed to true because this command touches only ogeQuick.
        return new BetslipResponseWrapper(gson, logger,result, true);
    }
}
