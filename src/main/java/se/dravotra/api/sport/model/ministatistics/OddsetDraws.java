/*
 * Gson-mapped description of a draw: a count, text, number and state, plus two live-draw flags,
 * all reached through getters and setters.
 */
package se.dravotra.api.sport.model.ministatistics;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OddsetDraws implements Serializable {
    @SerializedName("eventCount") private Integer eventCount;
    @SerializedName("description") private String description;
    @SerializedName("drawNumber") private Integer drawNumber;
    @SerializedName("drawState") private String drawState;
    /**
     * Both flags are boxed Booleans and stay null when their key is absent, while their getters
     * return primitive boolean.
     */
    @SerializedName("hasLiveDraw") private Boolean hasLiveDraw;
    @SerializedName("isLiveDraw") private Boolean isLiveDraw;

    /**
     * Unboxes hasLiveDraw, which throws NullPointerException while the field is null; read it only
     * once the JSON or setHasLiveDraw has supplied a value, and the same holds for getIsLiveDraw.
     */
    public boolean getHasLiveDraw() {
        return hasLiveDraw;
    }

    public void setHasLiveDraw(boolean hasLiveDraw) {
        this.hasLiveDraw = hasLiveDraw;
    }

    public boolean getIsLiveDraw() {
        return isLiveDraw;
    }

    public void setIsLiveDraw(boolean isLiveDraw) {
        this.isLiveDraw = isLiveDraw;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    /**
     * Takes a primitive int, so this setter can never put eventCount back to null, although
     * getEventCount still returns null before any value is set.
     */
    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDrawState() {
        return drawState;
    }

    public void setDrawState(String drawState) {
        this.drawState = drawState;
    }

    public Integer getDrawNumber() {
        return drawNumber;
    }

    public void setDrawNumber(int drawNumber) {
        this.drawNumber = drawNumber;
    }
}
