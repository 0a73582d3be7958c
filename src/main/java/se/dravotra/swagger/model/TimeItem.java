package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A time limit for one period and the minutes remaining of it, as text.
 */
public class TimeItem implements Serializable {

    @SerializedName("limit")
    private String limit;

    @SerializedName("remaining")
    private String remaining;

    public String getLimit() {
        return limit;
    }

    public String getRemaining() {
        return remaining;
    }

}
