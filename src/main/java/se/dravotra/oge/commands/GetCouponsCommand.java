/*
 * Asks the normal oge object for its coupons through oge.getCoupons(), which takes no arguments.
 * The stringified result is wrapped in a BetslipResponseWrapper with the flag false, and emit then
 * pushes it to the subject.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

public class GetCouponsCommand extends OgeCommand<BetslipResponseWrapper> {

    public GetCouponsCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject) {
        super(gson, logger, subject, "GetCoupons");
    }

    @Override
    public String getScript() {
        return wrapJson("oge.getCoupons()");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, false);
    }

}
