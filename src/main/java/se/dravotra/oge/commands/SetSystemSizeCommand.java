/*
 * Sets the system size on the normal oge object and wraps the stringified reply in a
 * BetslipResponseWrapper with the flag false.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

public class SetSystemSizeCommand extends OgeCommand<BetslipResponseWrapper> {
    private final Integer systemSize;

    public SetSystemSizeCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, Integer systemSize) {
        super(gson, logger, subject, "SetSystemSize");
        this.systemSize = systemSize;
    }

    @Override
    public String getScript() {
        // A size of 3 gives JSON.stringify(oge.setSystemSize(3)). A null size is written as null.
        return wrapJson("oge.setSystemSize(" + systemSize + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, false);
    }
}
