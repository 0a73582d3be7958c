/*
 * Calls setPaymentOngoing(false) on ogeQuick or oge, as the quick flag selects. No subject is
 * passed, so emit never publishes. execute still builds a BetslipResponseWrapper, always with the
 * flag false, even for ogeQuick.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

public class SetPaymentOngoingFalseCommand extends OgeCommand<BetslipResponseWrapper> {
    private final boolean quick;

    public SetPaymentOngoingFalseCommand(Gson gson, Logger logger, boolean quick) {
        super(gson, logger, null, "setPaymentOngoingFalse");
        this.quick = quick;
    }

    @Override
    public String getScript() {
        return wrapJson((quick ? "ogeQuick" : "oge") + ".setPaymentOngoing(false)");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, false);
    }
}
