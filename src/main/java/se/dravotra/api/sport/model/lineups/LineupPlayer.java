package se.dravotra.api.sport.model.lineups;

import com.google.gson.annotations.SerializedName;

/**
 * One player of a lineup list; shirtNumber and name stay null when absent.
 */
public class LineupPlayer {

    @SerializedName("shirtNumber")
    private Integer shirtNumber;
    @SerializedName("name")
    private String name;

    public Integer getShirtNumber() {
        return shirtNumber;
    }

    public String getName() {
        return name;
    }
}
