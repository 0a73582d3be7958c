package se.dravotra.api.oddset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

/**
 * The oddset part of a wager: the odds items, the sales channel and the draw time.
 */
public class Properties {

    @SerializedName(value = "oddsItems")
    @Expose
    private List<OddsItem> oddsItems;

    @SerializedName(value = "channel")
    @Expose
    private String channel;

    @SerializedName(value = "time")
    @Expose
    private DateTime time;

    public List<OddsItem> getOddsItems() {
        return oddsItems;
    }

    public String getChannel() {
        return channel;
    }

    public DateTime getTime() {
        return time;
    }
}
