/*
 * Holds one status change: an id, a Joda DateTime realTime, a txTime string, and the new status as
 * both an Integer code and its text. There are no setters. A JSON string for realTime only becomes
 * a DateTime if the Gson instance has an adapter for that type.
 */
package se.dravotra.api.sport.model.matchesevents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

public class StatusChange implements Serializable {
    @SerializedName("id")
    private Integer id;

    @SerializedName("realTime")
    private DateTime realTime;

    @SerializedName("txTime")
    private String txTime;

    @SerializedName("newStatus")
    private Integer newStatus;

    @SerializedName("newStatusText")
    private String newStatusText;

    public Integer getId() {
        return id;
    }

    public Integer getNewStatus() {
        return newStatus;
    }

    public String getNewStatusText() {
        return newStatusText;
    }

    public DateTime getRealTime() {
        return realTime;
    }

    public String getTxTime() {
        return txTime;
    }
}
