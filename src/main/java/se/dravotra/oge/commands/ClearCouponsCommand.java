/*
 * Clears every coupon on either ogeQuick or oge, as the quick flag chooses. The reply is wrapped
 * in a BetslipResponseWrapper that gets the same flag, so the wrapper's flag matches the object
 * the script called.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

public class ClearCouponsCommand extends OgeCommand<BetslipResponseWrapper> {
    private final boolean quick;

    public ClearCouponsCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, boolean quick) {
        super(gson, logger, subject, "ClearCoupons");
        this.quick = quick;
    }

    @Override
    public String getScript() {
        // With quick true this builds JSON.stringify(ogeQuick.clearCoupons()).
        return wrapJson((quick ? "ogeQuick" : "oge") + ".clearCoupons()");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, quick);
    }
}
