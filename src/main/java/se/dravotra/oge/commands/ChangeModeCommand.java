/*
 * Calls oge.changeMode with the given mode and wraps the stringified reply in a
 * BetslipResponseWrapper with the flag false.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

public class ChangeModeCommand extends OgeCommand<BetslipResponseWrapper> {
    private final Integer mode;

    public ChangeModeCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, Integer mode) {
        super(gson, logger, subject, "ChangeMode");
        this.mode = mode;
    }

    @Override
    public String getScript() {
        // A mode of 2 gives JSON.stringify(oge.changeMode(2)). A null mode is concatenated as the
        // JavaScript literal null.
        return wrapJson("oge.changeMode(" + mode + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger, result, false);
    }
}
