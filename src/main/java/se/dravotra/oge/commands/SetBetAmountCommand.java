package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

/**
 * Sets the bet amount of one coupon (or of all coupons when the coupon id is null) on the
 * quick or the normal betslip object.
 */
public class SetBetAmountCommand extends OgeCommand<BetslipResponseWrapper> {
    private final Integer couponId;
    private final Integer amount;
    private final boolean quick;

    public SetBetAmountCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, Integer couponId, Integer amount, boolean quick) {
        super(gson, logger, subject, "SetBetAmount");
        this.couponId = couponId;
        this.amount = amount;
        this.quick = quick;
    }

    @Override
    public String getScript() {
        // With coupon id 3, amount 100 and quick true this builds
        // JSON.stringify(ogeQuick.setBetAmount(3,100)). A null value appears as null.
        return wrapJson((quick ? "ogeQuick" : "oge") + ".setBetAmount(" + couponId + "," + amount + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, quick);
    }
}
