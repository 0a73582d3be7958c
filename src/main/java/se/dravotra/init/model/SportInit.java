/*
 * Gson model of one group of status definitions, tagged with its sport; the same shape serves as
 * the defaults group, which DefaultSportInitRepository reads without looking at sportId.
 */
package se.dravotra.init.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SportInit {

    @SerializedName("defaults")
    private boolean defaults = false;
    @SerializedName("sportId")
    private Integer sportId;
    @SerializedName("sportName")
    private String sportName;
    @SerializedName("statuses")
    private List<Status> statuses = new ArrayList<Status>();

    public Integer getSportId() {
        return sportId;
    }

    public List<Status> getStatuses() {
        return statuses;
    }

    @Override
    public String toString() {
        return "SportInit{" + "\n" +
                "  defaults=" + defaults + "\n" +
                "  sportId=" + sportId + "\n" +
                "  sportName='" + sportName + "\'" + "\n" +
                "  statuses=" + statuses + "\n" +
                "}";
    }
}
