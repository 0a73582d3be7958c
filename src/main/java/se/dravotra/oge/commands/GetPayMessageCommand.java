/*
 * Requests the pay message from ogeQuick or oge, as the quick flag picks, and wraps the reply with
 * that same flag. Unlike the commands that demand a BehaviorSubject, its constructor accepts any
 * Subject.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.Subject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.tools.logging.Logger;

public class GetPayMessageCommand extends OgeCommand<BetslipResponseWrapper> {
    private final boolean quick;

    public GetPayMessageCommand(Gson gson,Logger logger, Subject<BetslipResponseWrapper> subject, boolean quick) {
        super(gson, logger, subject, "GetPayMessage");
        this.quick = quick;
    }

    @Override
    public String getScript() {
        return wrapJson((quick ? "ogeQuick" : "oge") + ".getPayMessage()");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, quick);
    }
}
