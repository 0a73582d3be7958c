/*
 * Updates a single draw on ogeQuick or oge by handing it to updateDraws as a one-element array.
 * The reply is wrapped with the same quick flag.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.logging.Logger;

public class UpdateDrawCommand extends OgeCommand<BetslipResponseWrapper> {
    public final ApiOddsetDraw draw;
    private final boolean quick;


    public UpdateDrawCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, ApiOddsetDraw draw, boolean quick) {
        super(gson, logger, subject, "UpdateDraw");
        this.draw = draw;
        this.quick = quick;
    }

    @Override
    public String getScript() {
        // The brackets make the argument an array, the same shape UpdateDrawsCommand sends. A
        // serialized draw {...} becomes updateDraws([{...}]).
        return wrapJson((quick ? "ogeQuick" : "oge") + ".updateDraws([" + gson.toJson(draw) + "])");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, quick);
    }
}
