/*
 * Groups the day, week and month limits of a time reply, each a TimeItem read by Gson; a period
 * missing from the JSON stays null.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TimeReply implements Serializable {

    @SerializedName("day")
    private TimeItem day;

    @SerializedName("week")
    private TimeItem week;

    @SerializedName("month")
    private TimeItem month;

    public TimeItem getDay() {
        return day;
    }

    public TimeItem getWeek() {
        return week;
    }

    public TimeItem getMonth() {
        return month;
    }

}
