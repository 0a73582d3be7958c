/*
 * Sends a whole list of draws to updateDraws on ogeQuick or oge, as chosen by the quick flag. The
 * reply is wrapped in a BetslipResponseWrapper with that same flag.
 */
package se.dravotra.oge.commands;

import java.util.List;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.logging.Logger;

public class UpdateDrawsCommand extends OgeCommand<BetslipResponseWrapper> {
    /**
     * Serialized as one JSON array. An empty list sends [], and a null list sends null rather than
     * an empty array.
     */
    public final List<ApiOddsetDraw> draws;
    private final boolean quick;

    public UpdateDrawsCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, List<ApiOddsetDraw> draws, boolean quick) {
        super(gson, logger, subject, "UpdateDraws");
        this.draws = draws;
        this.quick = quick;
    }

    @Override
    public String getScript() {
        // The whole list passes through gson.toJson, without the extra brackets that
        // UpdateDrawCommand adds.
        return wrapJson((quick ? "ogeQuick" : "oge") + ".updateDraws(" + gson.toJson(draws) + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, quick);
    }
}
