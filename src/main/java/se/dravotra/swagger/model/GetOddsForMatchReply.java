/*
 * Wraps the odds of a match as the sport model's OddsInfo, which Gson reads from the key oddsInfo.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import se.dravotra.api.sport.model.odds.OddsInfo;

public class GetOddsForMatchReply implements Serializable {

    @SerializedName("oddsInfo")
    private OddsInfo oddsInfo;

    public OddsInfo getOddsInfo() {
        return oddsInfo;
    }

}
