/*
 * Gson fills it from JSON with the event number, a cancelled flag and the list of winning
 * outcomes. The flag is a boxed Boolean that stays null when its key is missing, so check it
 * before unboxing.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The result of one event of a draw.
 */
public class ApiOxEventResult implements Serializable {

    @SerializedName("eventNumber")
    private Integer eventNumber;

    @SerializedName("cancelled")
    private Boolean cancelled;

    @SerializedName("outcomes")
    private List<ApiOxEventResultOutcome> outcomes;

    public Integer getEventNumber() {
        return eventNumber;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public List<ApiOxEventResultOutcome> getOutcomes() {
        return outcomes;
    }

}
