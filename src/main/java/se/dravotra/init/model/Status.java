/*
 * Gson model of one status definition: its number, names, and flags saying what a match in that
 * status shows and whether it has started, finished or is live.
 */
package se.dravotra.init.model;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("status")
    private Integer status;
    @SerializedName("name")
    private String name;
    @SerializedName("display")
    private String display;
    @SerializedName("shouldDisplayStartTime")
    private Boolean shouldDisplayStartTime = false;
    /**
     * Each flag starts as a copy of the one above it, which is still false at that point, so all
     * five start false, and a flag absent from the JSON stays false when Gson builds the object
     * through its no-arg constructor.
     */
    @SerializedName("shouldDisplayMatchMinute")
    private Boolean shouldDisplayMatchMinute = shouldDisplayStartTime;
    @SerializedName("isStarted")
    private Boolean isStarted = shouldDisplayMatchMinute;
    @SerializedName("isFinished")
    private Boolean isFinished = isStarted;
    @SerializedName("isLive")
    private Boolean isLive = isFinished;


    public Integer getStatus() {
        return status;
    }

    public Boolean getShouldDisplayMatchMinute() {
        return shouldDisplayMatchMinute;
    }

    public String getDisplay() {
        return display;
    }

    public Boolean getIsStarted() {
        return isStarted;
    }

    public Boolean getIsFinished() {
        return isFinished;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    @Override
    public String toString() {
        return "Status{" + "\n" +
                "  status=" + status + "\n" +
                "  name='" + name + "\'" + "\n" +
                "  display='" + display + "\'" + "\n" +
                "  shouldDisplayStartTime=" + shouldDisplayStartTime + "\n" +
                "  shouldDisplayMatchMinute=" + shouldDisplayMatchMinute + "\n" +
                "  isStarted=" + isStarted + "\n" +
                "  isFinished=" + isFinished + "\n" +
                "  isLive=" + isLive + "\n" +
                "}";
    }
}
