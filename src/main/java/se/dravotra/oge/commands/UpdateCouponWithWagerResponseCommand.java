/*
 * Feeds a WagerResponse into ogeQuick or oge through updateWithWagerResponse, with the quick flag
 * choosing the object. The result is wrapped in a BetslipResponseWrapper carrying that same flag,
 * so the wrapper's flag always matches the object the script called. The wager response is
 * embedded in the script as JSON built by gson.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.nassaumodels.WagerResponse;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

public class UpdateCouponWithWagerResponseCommand extends OgeCommand<BetslipResponseWrapper> {
    private final WagerResponse wagerResponse;
    private final boolean quick;

    public UpdateCouponWithWagerResponseCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, WagerResponse wagerResponse, boolean quick) {
        super(gson, logger, subject, "UpdateCouponWithWagerResponse");
        this.wagerResponse = wagerResponse;
        this.quick = quick;
    }

    @Override
    public String getScript() {
        // The wager response passes through gson.toJson and becomes the only argument of
        // updateWithWagerResponse.
        return wrapJson((quick ? "ogeQuick" : "oge") + ".updateWithWagerResponse(" + gson.toJson(wagerResponse) + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, quick);
    }
}
