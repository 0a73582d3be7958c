/*
 * Identifies one saved selection by draw id, event id, event number, outcome description and odds,
 * all filled by Gson from the annotated keys.
 */
package se.dravotra.ogemodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Event and outcome data of a saved coupon game.
 */
public class SaveCouponGame implements Serializable {
    @SerializedName("drawId")
    private Integer drawId;
    @SerializedName("eventId")
    private String eventId;
    @SerializedName("eventNumber")
    private Integer eventNumber;
    @SerializedName("outcomeDescription")
    private String outcomeDescription;
    /**
     * Odds are kept as a string. Only the draw id has a getter; the other fields show only in
     * toString.
     */
    @SerializedName("odds")
    private String odds;

    public Integer getDrawId() {
        return drawId;
    }

    @Override
    public String toString() {
        return "SaveCouponGame{" +
                "\n  drawId=" + drawId +
                "\n  eventId='" + eventId + '\'' +
                "\n  eventNumber=" + eventNumber +
                "\n  outcomeDescription='" + outcomeDescription + '\'' +
                "\n  odds='" + odds + '\'' +
                "\n}";
    }
}
