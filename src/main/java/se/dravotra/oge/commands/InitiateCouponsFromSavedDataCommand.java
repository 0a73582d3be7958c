/*
 * Restores coupons on the normal oge object from SaveBetslipData and a list of draws, and wraps
 * the reply with the flag false. SaveBetslipData is the type GetSaveDataCommand produces, so that
 * command's output can be fed back here.
 */
package se.dravotra.oge.commands;

import java.util.List;

import com.google.gson.Gson;
import io.reactivex.subjects.BehaviorSubject;
import se.dravotra.oge.BetslipResponseWrapper;
import se.dravotra.ogemodels.SaveBetslipData;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.logging.Logger;

public class InitiateCouponsFromSavedDataCommand extends OgeCommand<BetslipResponseWrapper> {
    private final SaveBetslipData saveData;
    /**
     * Sent as one JSON array. An empty list gives [], and a null list makes gson.toJson yield
     * null.
     */
    private final List<ApiOddsetDraw> draws;

    public InitiateCouponsFromSavedDataCommand(Gson gson, Logger logger, BehaviorSubject<BetslipResponseWrapper> subject, SaveBetslipData saveData, List<ApiOddsetDraw> draws) {
        super(gson, logger, subject, "InitiateCouponsFromSavedData");
        this.saveData = saveData;
        this.draws = draws;
    }

    @Override
    public String getScript() {
        // The saved data comes first and the draw list second. Both pass through gson.toJson
        // before they are placed in the call.
        return wrapJson("oge.initiateCouponsFromSavedData(" + gson.toJson(saveData) + "," + gson.toJson(draws) + ")");
    }

    @Override
    public BetslipResponseWrapper execute(Object result) {
        return toResponse(result);
    }

    public BetslipResponseWrapper toResponse(Object result) {
        return new BetslipResponseWrapper(gson, logger,result, false);
    }
}
