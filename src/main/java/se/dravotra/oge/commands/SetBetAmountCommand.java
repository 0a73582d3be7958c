package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

/**
 * Sets the minimum and maximum bet amount on the quick or the normal betslip object.
 */
public class SetBetAmountCommand extends OgeCommand<BetslipResponseWrapper> {
    private final Integer minAmount;
    private final Integer maxAmount;
    private final boolean quick;

    public SetBetAmountCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, Integer minAmount, Integer maxAmount, boolean quick) {
        super(gson, logger, subject, "SetBetAmount");
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.quick = quick;
    }

    @Override
    public String getScript() {
        // With min 10, max 100 and quick true this builds
        // JSON.stringify(ogeQuick.setBetAmount(10,100)). A null bound appears as null.
        return wrapJson((quick ? "ogeQuick" : "oge") + ".setBetAmount(" + minAmount + "," + maxAmount + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, quick);
    }
}
