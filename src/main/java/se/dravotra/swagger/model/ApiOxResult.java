package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The result of a draw, keyed by draw number in the wager views.
 */
public class ApiOxResult implements Serializable {

    @SerializedName("drawNumber")
    private Integer drawNumber;

    @SerializedName("cancelled")
    private Boolean cancelled;

    @SerializedName("events")
    private List<ApiOxEventResult> events;

    public Integer getDrawNumber() {
        return drawNumber;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public List<ApiOxEventResult> getEvents() {
        return events;
    }

}
