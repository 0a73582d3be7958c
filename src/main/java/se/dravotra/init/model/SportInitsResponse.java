/*
 * Gson model of the full inits payload, from the network or inits.json, and the object
 * PreferenceStore saves: per-sport groups plus one default group.
 */
package se.dravotra.init.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SportInitsResponse {

    @SerializedName("sportInits")
    private List<SportInit> sportInits = new ArrayList<SportInit>();
    @SerializedName("defaultInits")
    private SportInit defaultInits;

    public List<SportInit> getSportInits() {
        return sportInits;
    }

    public SportInit getDefaultInits() {
        return defaultInits;
    }

    @Override
    public String toString() {
        return "SportInitsResponse{" + "\n" +
                "  sportInits=" + sportInits + "\n" +
                "  defaultInits=" + defaultInits + "\n" +
                "}";
    }
}
