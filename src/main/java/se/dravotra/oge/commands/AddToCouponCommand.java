/*
 * Builds the script that adds one outcome of an event in a draw to the normal oge betslip. It also
 * turns the script's result into a BetslipResponseWrapper. OgeCommand.run executes getScript, and
 * emit passes the returned value through execute to the subject.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.tools.logging.Logger;

public class AddToCouponCommand extends OgeCommand<BetslipResponseWrapper> {
    /**
     * The three selection fields are public and final, so code holding the command can read which
     * outcome it adds.
     */
    public final ApiOddsetDraw draw;
    public final ApiOddsetEvent event;
    public final ApiOddsetEventOutcomeItem outcomeItem;

    public AddToCouponCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, ApiOddsetDraw draw, ApiOddsetEvent event, ApiOddsetEventOutcomeItem outcomeItem) {
        super(gson, logger, subject, "AddToCoupon");
        this.draw = draw;
        this.event = event;
        this.outcomeItem = outcomeItem;
    }

    @Override
    public String getScript() {
        // The arguments go in the order draw, event, outcome item, and each one passes through
        // gson.toJson.
        return wrapJson("oge.addToCoupon(" + gson.toJson(draw) + "," + gson.toJson(event) + "," + gson.toJson(outcomeItem) + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    /**
     * The last argument is false, as in the other commands that target only oge. Commands with a
     * quick flag pass that flag instead.
     */
    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger, result, false);
    }
}
