/*
 * Mirrors AddToCouponCommand: it calls oge.removeFromCoupon on the normal betslip with the draw,
 * the event and the outcome item, each serialized by gson in that order. The stringified result is
 * wrapped in a BetslipResponseWrapper with the flag false. The three selection fields are public
 * and final, so holders of the command can see which outcome it removes.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.tools.logging.Logger;

public class RemoveFromCouponCommand extends OgeCommand<BetslipResponseWrapper> {
    public final ApiOddsetDraw draw;
    public final ApiOddsetEvent event;
    public final ApiOddsetEventOutcomeItem outcomeItem;

    public RemoveFromCouponCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, ApiOddsetDraw draw, ApiOddsetEvent event, ApiOddsetEventOutcomeItem outcomeItem) {
        super(gson, logger, subject, "RemoveFromCoupon");
        this.draw = draw;
        this.event = event;
        this.outcomeItem = outcomeItem;
    }

    @Override
    public String getScript() {
        return wrapJson("oge.removeFromCoupon(" + gson.toJson(draw) + "," + gson.toJson(event) + "," + gson.toJson(outcomeItem) + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, false);
    }
}
