/*
 * Gson model for one selection. It holds a draw number, event number, outcome number and odds,
 * each read from the JSON key of the same name.
 */
package se.dravotra.api.oddset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Selection {

    /**
     * All four fields are boxed Integers, so a key missing from the JSON leaves the field null
     * rather than 0, and unboxing it without a check throws NullPointerException.
     */
    @SerializedName(value = "drawNumber")
    @Expose
    private Integer drawNumber;

    @SerializedName(value = "eventNumber")
    @Expose
    private Integer eventNumber;

    @SerializedName(value = "outcomeNumber")
    @Expose
    private Integer outcomeNumber;

    @SerializedName(value = "odds")
    @Expose
    private Integer odds;

    public Integer getDrawNumber() {
        return drawNumber;
    }

    public void setDrawNumber(Integer drawNumber) {
        this.drawNumber = drawNumber;
    }

    public Integer getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(Integer eventNumber) {
        this.eventNumber = eventNumber;
    }

    public Integer getOutcomeNumber() {
        return outcomeNumber;
    }

    public void setOutcomeNumber(Integer outcomeNumber) {
        this.outcomeNumber = outcomeNumber;
    }

    public Integer getOdds() {
        return odds;
    }

    public void setOdds(Integer odds) {
        this.odds = odds;
    }
}
