/*
 * Fetches save data through oge.getSaveData(). Instead of building a BetslipResponseWrapper, it
 * parses the stringified result into SaveBetslipData with SaveBetslipDataParser and gson. Results
 * are published on a PublishSubject.
 */
package se.dravotra.oge.commands;

import com.google.gson.Gson;
import io.reactivex.subjects.PublishSubject;
import se.dravotra.ogemodels.SaveBetslipData;
import se.dravotra.tools.logging.Logger;

public class GetSaveDataCommand extends OgeCommand<SaveBetslipData> {
    public GetSaveDataCommand(Gson gson, Logger logger, PublishSubject<SaveBetslipData> subject) {
        super(gson, logger, subject, "GetSaveData");
    }

    @Override
    public String getScript() {
        return wrapJson("oge.getSaveData()");
    }

    @Override
    public SaveBetslipData execute(Object result) {
        return toSaveData(result);
    }

    public SaveBetslipData toSaveData(Object result) {
        return new SaveBetslipData.SaveBetslipDataParser(gson, result).parse();
    }
}
